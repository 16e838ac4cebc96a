// Stand-in for the app's backend, which cannot be had: the payment endpoints (add money through the gateway or a UPI
// app, UPI QR and UPI id payments, wallet to wallet), computed from Store. Money moves only between the users'
// balance/dmrbalance; an order is credited once, and only after a test's own call marked it paid.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.amount;
import static stubserver.StubServer.generic;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.s;
import static stubserver.StubServer.str;

final class PaymentsApi {

    private static final String VPA = "[A-Za-z0-9._-]{2,256}@[A-Za-z]{2,64}";

    private final StubServer server;

    PaymentsApi(StubServer server) { this.server = server; }

    void addTo(Map<String, StubServer.Endpoint> routes) {
        routes.put("/api/paytmCharges", this::paytmCharges);
        routes.put("/api/paytmchecksum", this::paytmChecksum);
        routes.put("/api/paytmchecksumupiintent", this::paytmUpiIntent);
        routes.put("/api/paytmCallback", this::paytmCallback);
        routes.put("/api/generateUpiOrderV3", this::generateUpiOrder);
        routes.put("/api/upiOrderStatus", this::upiOrderStatus);
        routes.put("/api/generateQrIcici", this::generateQr);
        routes.put("/api/dmtVerifyUpi", this::verifyUpi);
        routes.put("/api/vpaTransfer", this::vpaTransfer);
        routes.put("/api/nameByUsername", this::nameByUsername);
        routes.put("/api/walletTransfer", this::walletTransfer);
    }

    private Store store() { return server.store(); }

    /** A login-answer value of the user (its flags over the seed defaults). */
    private String loginValue(Store.User u, String key) {
        String v = u.flags.get(key);
        return v != null ? v : str(store().loginDefaults.get(key));
    }

    private JsonObject merchant() { return store().payments.getAsJsonObject("merchant"); }

    // =====================================================================================================
    // add money: the gateway (Paytm) and UPI apps
    // =====================================================================================================

    /** /api/paytmCharges {apiToken}: the gateway charge (percent) of each mode. */
    private JsonElement paytmCharges(Map<String, String> p) {
        if (store().caller(p) == null) return generic("FAILED", "Session expired");
        JsonObject charges = store().payments.getAsJsonObject("charges");
        JsonObject o = generic("SUCCESS", "Charges");
        for (String mode : new String[]{"dcupi", "ccwallet", "netbanking"}) o.addProperty(mode, s(charges, mode));
        return o;
    }

    /** /api/paytmchecksum ?apiToken&type&mode, body TXN_AMOUNT: a new order and the signed parameters the SDK takes. */
    private JsonElement paytmChecksum(Map<String, String> p) {
        Object made = newOrder(p, "TXN_AMOUNT", "pgminamt", "pgmaxamt");
        if (made instanceof JsonObject) return (JsonObject) made;
        Store.Order order = (Store.Order) made;
        Store.User u = store().user(order.username);
        JsonObject m = merchant();
        Map<String, String> params = new TreeMap<>();
        params.put("MID", s(m, "mid"));
        params.put("ORDER_ID", order.orderid);
        params.put("CUST_ID", u.username);
        params.put("MOBILE_NO", u.mobile);
        params.put("EMAIL", u.email);
        params.put("CHANNEL_ID", s(m, "channel"));
        params.put("TXN_AMOUNT", Store.money(order.amount));
        params.put("WEBSITE", s(m, "website"));
        params.put("INDUSTRY_TYPE_ID", s(m, "industry"));
        params.put("CALLBACK_URL", server.url() + "/api/paytmCallback?orderId=" + order.orderid);
        params.put("CHECKSUMHASH", sha256(String.join("|", params.values()) + "|" + s(m, "key")));
        JsonObject o = new JsonObject();
        params.forEach(o::addProperty);
        return o;
    }

    /** /api/paytmchecksumupiintent: the same order, paid through a UPI app (deep link). */
    private JsonElement paytmUpiIntent(Map<String, String> p) {
        Object made = newOrder(p, "TXN_AMOUNT", "pgminamt", "pgmaxamt");
        if (made instanceof JsonObject) return (JsonObject) made;
        Store.Order order = (Store.Order) made;
        JsonObject info = obj("deepLink", deepLink(order), "orderId", order.orderid);
        JsonObject body = new JsonObject();
        body.add("deepLinkInfo", info);
        JsonObject intent = new JsonObject();
        intent.add("body", body);
        JsonObject o = generic("SUCCESS", "Order created");
        o.add("paytmintent_response", intent);
        return o;
    }

    /** /api/paytmCallback ?orderId&response: the order's state; an order the gateway did not pay is closed as failed. */
    private JsonElement paytmCallback(Map<String, String> p) {
        Store.Order order = store().orders.get(str(p.get("orderId")));
        if (order == null) return generic("FAILED", "Order not found");
        if (order.paid) return credit(order);
        order.status = "FAILED";
        return generic("FAILED", "Payment not received: the transaction was cancelled or failed");
    }

    /** /api/generateUpiOrderV3 {apiToken, type, amount}: an order paid by any UPI app, its deep link, status URL and QR. */
    private JsonElement generateUpiOrder(Map<String, String> p) {
        Object made = newOrder(p, "amount", "pgupinativeminamt", "pgupinativemaxamt");
        if (made instanceof JsonObject) return (JsonObject) made;
        Store.Order order = (Store.Order) made;
        JsonObject o = generic("SUCCESS", "Order created");
        o.add("status", obj("orderid", order.orderid, "deeplink", deepLink(order),
                "callback", server.url() + "/api/upiOrderStatus?orderid=" + order.orderid,
                "qrcodelink", server.url() + "/files/qr/" + order.orderid + ".png"));
        return o;
    }

    /** /api/upiOrderStatus ?orderid (the order's callback; the app posts {"orderId"} as JSON): PENDING until paid. */
    private JsonElement upiOrderStatus(Map<String, String> p) {
        Store.Order order = store().orders.get(str(p.get("orderid")));
        if (order == null) return generic("FAILED", "Order not found");
        if (order.paid) return credit(order);
        return generic("PENDING", "Payment not received yet for order " + order.orderid);
    }

    /** Checks the caller, the wallet and the amount within the user's limits; the new order, or the refusal. */
    private Object newOrder(Map<String, String> p, String amountKey, String minKey, String maxKey) {
        Store.User u = store().caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        String type = str(p.get("type"));
        if (!type.equals("main") && !type.equals("dmr")) return generic("FAILED", "Invalid wallet");
        double amount = amount(p.get(amountKey));
        double min = amount(loginValue(u, minKey)), max = amount(loginValue(u, maxKey));
        if (amount <= 0 || amount < min || amount > max)
            return generic("FAILED", "Amount must be between \u20B9" + Store.money(min) + " and \u20B9" + Store.money(max));
        Store.Order order = new Store.Order();
        order.orderid = "ORD" + System.currentTimeMillis() + store().otp();
        order.username = u.username;
        order.type = type;
        order.mode = str(p.getOrDefault("mode", "upi"));
        order.amount = amount;
        JsonObject charges = store().payments.getAsJsonObject("charges");
        order.chargePercent = charges.has(order.mode) ? amount(s(charges, order.mode)) : 0;
        store().orders.put(order.orderid, order);
        return order;
    }

    /** A paid order: its wallet gets the amount less the charge, once. */
    private JsonObject credit(Store.Order order) {
        double net = order.amount - Math.round(order.amount * order.chargePercent) / 100.0;
        if (!order.status.equals("SUCCESS")) {
            Store.User u = store().user(order.username);
            if (order.type.equals("dmr")) u.dmrbalance += net;
            else u.balance += net;
            order.status = "SUCCESS";
            store().record(u, order.type, "CREDIT", net, "Money added, order " + order.orderid + " (" + order.mode + ")");
        }
        return generic("SUCCESS", "\u20B9" + Store.money(net) + " added to your " + (order.type.equals("dmr") ? "DMR" : "Main")
                + " wallet (order " + order.orderid + ")");
    }

    private String deepLink(Store.Order order) {
        return upiLink(order.orderid, "&am=" + Store.money(order.amount));
    }

    /** A UPI payment to the merchant with this reference (an order, or a user's wallet), the amount part if fixed. */
    private String upiLink(String reference, String amount) {
        JsonObject m = merchant();
        return "upi://pay?pa=" + s(m, "vpa") + "&pn=" + enc(s(m, "name")) + "&tr=" + reference + amount + "&cu=INR";
    }

    /** What the QR image /files/qr/{name}.png stands for: an order's deep link, a wallet's ({user}-main/-dmr) payment link. */
    String qrLink(String name) {
        Store.Order order = store().orders.get(name);
        if (order != null) return deepLink(order);
        int dash = name.lastIndexOf('-');
        if (dash < 0 || store().user(name.substring(0, dash)) == null) return null;
        String type = name.substring(dash + 1);
        return type.equals("main") || type.equals("dmr") ? upiLink(name, "") : null;
    }

    // =====================================================================================================
    // the user's QR, UPI id payments
    // =====================================================================================================

    /** /api/generateQrIcici {apiToken, type}: the image URL of the user's static UPI QR for that wallet. */
    private JsonElement generateQr(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        String type = str(p.get("type"));
        if (!type.equals("main") && !type.equals("dmr")) return generic("FAILED", "Invalid wallet");
        return generic("SUCCESS", server.url() + "/files/qr/" + u.username + "-" + type + ".png");
    }

    /** /api/dmtVerifyUpi {apiToken, transferer, upiHandle, latLong}: {status, remark, acname} of a UPI id. */
    private JsonElement verifyUpi(Map<String, String> p) {
        if (store().caller(p) == null) return obj("status", "FAILED", "remark", "Session expired", "acname", "");
        String vpa = str(p.get("upiHandle")).trim();
        if (!vpa.matches(VPA)) return obj("status", "FAILED", "remark", "Invalid UPI ID", "acname", "");
        String name = knownName(vpa);
        if (name == null) return obj("status", "FAILED", "remark", "UPI ID not found", "acname", "");
        return obj("status", "SUCCESS", "remark", "UPI ID verified", "acname", name);
    }

    /** /api/vpaTransfer {apiToken, upiData (a UPI id or a scanned upi://pay text), amountValue, latLong, paymentInfo}. */
    private JsonElement vpaTransfer(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        String data = str(p.get("upiData")).trim(), vpa = data, name = null;
        if (data.startsWith("upi://pay?")) {
            vpa = "";
            for (String kv : data.substring("upi://pay?".length()).split("&")) {
                if (kv.startsWith("pa=")) vpa = dec(kv.substring(3));
                if (kv.startsWith("pn=")) name = dec(kv.substring(3));
            }
        }
        if (!vpa.matches(VPA)) return generic("FAILED", "Invalid UPI ID");
        if (name == null) name = knownName(vpa);
        double amount = amount(p.get("amountValue"));
        if (amount <= 0) return generic("FAILED", "Invalid amount");
        if (amount > u.balance) return generic("FAILED", "Insufficient balance");
        u.balance -= amount;
        String payee = name == null ? vpa : name + " (" + vpa + ")";
        store().record(u, "main", "DEBIT", amount, "Paid to " + payee);
        return generic("SUCCESS", "\u20B9" + Store.money(amount) + " paid to " + payee + ". UTR " + store().otp() + store().otp());
    }

    private String knownName(String vpa) {
        for (JsonElement e : store().payments.getAsJsonArray("vpas")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "vpa").equalsIgnoreCase(vpa)) return s(o, "name");
        }
        return null;
    }

    // =====================================================================================================
    // wallet to wallet
    // =====================================================================================================

    /** /api/nameByUsername {apiToken, uid = username or mobile}: "200" with the payee, "201" when there is none. */
    private JsonElement nameByUsername(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        Store.User payee = userByUid(p.get("uid"));
        if (payee == null) return generic("201", "No user found with this number");
        if (payee == u) return generic("FAILED", "You cannot pay yourself");
        JsonObject o = generic("200", "");
        o.add("status", obj("username", payee.username, "name", payee.firstname + " " + payee.lastname,
                "outletname", payee.outletname, "mobile", payee.mobile));
        return o;
    }

    /** /api/walletTransfer {apiToken, uid, amount}: moves the amount from the caller's main wallet to the payee's. */
    private JsonElement walletTransfer(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        Store.User payee = userByUid(p.get("uid"));
        if (payee == null) return generic("FAILED", "User not found");
        if (payee == u) return generic("FAILED", "You cannot pay yourself");
        double amount = amount(p.get("amount"));
        if (amount <= 0) return generic("FAILED", "Invalid amount");
        if (amount > u.balance) return generic("FAILED", "Insufficient balance");
        u.balance -= amount;
        payee.balance += amount;
        store().record(u, "main", "DEBIT", amount, "Paid to " + payee.firstname + " " + payee.lastname + " (" + payee.username + ")");
        store().record(payee, "main", "CREDIT", amount, "Received from " + u.firstname + " " + u.lastname + " (" + u.username + ")");
        return generic("SUCCESS", "\u20B9" + Store.money(amount) + " sent to " + payee.firstname + " " + payee.lastname
                + " (" + payee.username + ")");
    }

    private Store.User userByUid(String uid) {
        Store.User found = store().user(uid);
        if (found != null || uid == null) return found;
        for (Store.User x : store().users()) if (x.mobile.equals(uid.trim())) return x;
        return null;
    }

    // ---- helpers ----
    private static String enc(String v) { return URLEncoder.encode(v, StandardCharsets.UTF_8).replace("+", "%20"); }

    private static String dec(String v) { return URLDecoder.decode(v, StandardCharsets.UTF_8); }

    private static String sha256(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
