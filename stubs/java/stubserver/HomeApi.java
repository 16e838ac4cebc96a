// Stand-in for the app's backend, which cannot be had: the home screen's endpoints and the files domain.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The home screen's calls (last ten, banners, offers, Eko AePS keys, commissions), computed from {@link Store} (seed key "home"),
 * and the files domain {@code <url()>/files/}: any image (.png/.jpg) is one solid shape in a colour of its own (operator
 * icons, banners, logo), a policy page is the seed's HTML.
 */
final class HomeApi {

    private final StubServer server;

    HomeApi(StubServer server) { this.server = server; }

    /** Adds the endpoints to the server's routes and serves /files/. */
    void register(Map<String, StubServer.Endpoint> routes, HttpServer http) {
        routes.put("/api/lastTenTxns", this::lastTenTxns);
        routes.put("/api/sliderImages", p -> banners(p, "topBanners"));
        routes.put("/api/sliderImages2", p -> banners(p, "bottomBanners"));
        routes.put("/api/offerData", this::offerData);
        routes.put("/api/initiateEkoAeps", this::initiateEkoAeps);
        routes.put("/api/commission", this::commission);
        http.createContext("/files/", this::file);
    }

    private Store store() { return server.store(); }

    private JsonObject home() { return store().home; }

    /** /api/lastTenTxns {apiToken}: the user's ten newest main-wallet transactions (recharges and bills), newest first. */
    JsonElement lastTenTxns(Map<String, String> p) {
        Store.Session s = store().session(p.get("apiToken"));
        if (s == null) return StubServer.generic("FAILED", "Session expired");
        List<Store.Transaction> mine = store().transactionsOf(s.username);
        mine.removeIf(t -> !t.wallet.equals("main"));
        mine.sort((a, b) -> b.timestamp.compareTo(a.timestamp));
        JsonArray rows = new JsonArray();
        for (Store.Transaction t : mine.subList(0, Math.min(10, mine.size()))) {
            JsonObject op = store().operatorByCode(t.providercode);
            rows.add(StubServer.obj("providername", op == null ? t.providercode : StubServer.s(op, "providername"),
                    "mn", t.mn, "amt", Store.money(t.amt), "status", t.status, "timestamp", t.timestamp));
        }
        return rows;
    }

    /** /api/sliderImages, /api/sliderImages2 {apiToken}: [{bannerurl}] on the files domain. */
    JsonElement banners(Map<String, String> p, String which) {
        if (store().session(p.get("apiToken")) == null) return StubServer.generic("FAILED", "Session expired");
        JsonArray rows = new JsonArray();
        for (JsonElement name : home().getAsJsonArray(which))
            rows.add(StubServer.obj("bannerurl", server.url() + "/files/banners/" + name.getAsString()));
        return rows;
    }

    /** /api/offerData {apiToken}: {enableoffer, title, content}. */
    JsonElement offerData(Map<String, String> p) {
        if (store().session(p.get("apiToken")) == null) return StubServer.generic("FAILED", "Session expired");
        return home().getAsJsonObject("offer").deepCopy();
    }

    /**
     * /api/initiateEkoAeps {apiToken}: the Eko gateway's keys for this user; secret_key is Eko's
     * Base64(HMAC-SHA256(Base64(authenticator key), timestamp)). FAILED when AePS is off for the user or has no Eko code.
     */
    JsonElement initiateEkoAeps(Map<String, String> p) {
        Store.Session s = store().session(p.get("apiToken"));
        if (s == null) return StubServer.generic("FAILED", "Session expired");
        Store.User u = store().user(s.username);
        String enabled = u.flags.containsKey("enableaeps") ? u.flags.get("enableaeps") : store().loginDefaults.get("enableaeps");
        JsonObject eko = home().getAsJsonObject("ekoAeps");
        JsonObject codes = eko.getAsJsonObject("userCodes");
        if (!"true".equals(enabled)) return StubServer.generic("FAILED", "AePS is not enabled for your account");
        if (!codes.has(u.username)) return StubServer.generic("FAILED", "AePS onboarding is pending for your account");
        String timestamp = String.valueOf(System.currentTimeMillis());
        JsonObject o = StubServer.generic("SUCCESS", "AePS initiated");
        o.addProperty("environment", StubServer.s(eko, "environment"));
        o.addProperty("product", StubServer.s(eko, "product"));
        o.addProperty("secret_key_timestamp", timestamp);
        o.addProperty("secret_key", secretKey(StubServer.s(eko, "authenticator_key"), timestamp));
        o.addProperty("developer_key", StubServer.s(eko, "developer_key"));
        o.addProperty("initiator_id", StubServer.s(eko, "initiator_id"));
        o.addProperty("callback_url", server.url() + "/api/ekoAepsCallback");
        o.addProperty("user_code", codes.get(u.username).getAsString());
        o.addProperty("initiator_logo_url", server.url() + "/files/logo.png");
        o.addProperty("partner_name", StubServer.str(store().settings.get("spname")));
        return o;
    }

    static String secretKey(String authenticatorKey, String timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = Base64.getEncoder().encode(authenticatorKey.getBytes(StandardCharsets.UTF_8));
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** /api/commission {apiToken}: per provider type, each operator's commission (seed "home.commissions", else none). */
    JsonElement commission(Map<String, String> p) {
        if (store().session(p.get("apiToken")) == null) return StubServer.generic("FAILED", "Session expired");
        Map<String, JsonObject> rates = new LinkedHashMap<>();
        for (JsonElement c : home().getAsJsonArray("commissions"))
            rates.put(c.getAsJsonObject().get("providercode").getAsString(), c.getAsJsonObject());
        Map<String, List<JsonObject>> byType = new LinkedHashMap<>();
        for (JsonObject op : store().operators) {
            JsonObject rate = rates.getOrDefault(StubServer.s(op, "providercode"), new JsonObject());
            JsonArray slab = rate.has("slab") ? rate.getAsJsonArray("slab") : new JsonArray();
            JsonObject row = StubServer.obj("providername", StubServer.s(op, "providername"),
                    "providercode", StubServer.s(op, "providercode"), "commission", rate.has("commission") ? StubServer.s(rate, "commission") : "0");
            row.addProperty("ispercent", rate.has("ispercent") && rate.get("ispercent").getAsBoolean());
            row.addProperty("isslab", slab.size() > 0);
            row.addProperty("slabcount", slab.size());
            row.add("slab", slab.deepCopy());
            byType.computeIfAbsent(StubServer.s(op, "providertype"), k -> new ArrayList<>()).add(row);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byType.entrySet()) {
            JsonObject type = StubServer.obj("providertype", e.getKey(), "icon", server.url() + "/files/icons/" + e.getKey() + ".png");
            type.addProperty("providerscount", e.getValue().size());
            JsonArray data = new JsonArray();
            e.getValue().forEach(data::add);
            type.add("data", data);
            out.add(type);
        }
        return out;
    }

    /** GET /files/...: a payment's QR under qr/, a placeholder for any other .png/.jpg, a policy page by name, else 404. */
    void file(HttpExchange ex) throws IOException {
        String path = URI.create(ex.getRequestURI().getRawPath()).getPath().substring("/files/".length());
        byte[] body;
        String type;
        synchronized (store()) {
            JsonObject pages = home().getAsJsonObject("pages");
            String qr = path.matches("qr/[^/]+\\.png") ? new PaymentsApi(server).qrLink(path.substring(3, path.length() - 4)) : null;
            if (qr != null) {
                body = qrPng(qr);
                type = "image/png";
            } else if (path.matches(".*\\.(png|jpe?g)")) {
                body = placeholderPng(path);
                type = "image/png";
            } else if (pages.has(path)) {
                body = ("<html><body>" + pages.get(path).getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = "Not found".getBytes(StandardCharsets.UTF_8);
                type = null;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "text/plain" : type);
        ex.sendResponseHeaders(type == null ? 404 : 200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** A PNG for the image at this path: a banner is a wide rectangle, any other image a circle, in a colour of the path's own. */
    static byte[] placeholderPng(String path) throws IOException {
        boolean banner = path.startsWith("banners/");
        int width = banner ? 720 : 96, height = banner ? 240 : 96, colour = java.awt.Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (banner || Math.hypot(x - (width - 1) / 2.0, y - (height - 1) / 2.0) <= width / 2.0 - 2) image.setRGB(x, y, colour);
        return png(image);
    }

    /** A PNG of the QR code (zxing) of this text, black on white. */
    static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < matrix.getHeight(); y++)
                for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            return png(image);
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** The image as PNG bytes. */
    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
