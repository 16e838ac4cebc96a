// Stand-in for the app's backend, which cannot be had: a JDK HttpServer on 127.0.0.1 answering from in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend. Every app endpoint is {@code <url()>/api/<name>} (POST form or GET query), answering JSON computed
 * from {@link Store}. Routes live in one map: a later endpoint is one {@code api("name", this::handler)} line.
 */
public final class StubServer {

    /** One endpoint: request parameters in, JSON out. */
    @FunctionalInterface
    interface Endpoint {
        JsonElement handle(Map<String, String> p);
    }

    /** Every key of the login answer that LoginHandler/LoginRequester read with getString (besides statuscode/status). */
    static final String[] LOGIN_KEYS = {
            "balance", "dmrbalance", "lastlogin", "lastactivity", "email", "showad", "addunitid", "apiToken",
            "enablemobile", "enabledth", "enabledatacard", "enablepostpaid", "enableelectricity", "enablegas",
            "enablebroadband", "enableinsurance", "enablemoneytransferimps", "enabledthconnection", "enablebusbooking",
            "enablelandline", "enablewaterbill", "enabletrafficchallan", "enablewalletrecharge", "enablepancardapplication",
            "enablejiophonebooking", "enableloan", "enablefastag", "enablecabletv", "enableclubsandassociations",
            "enablecreditcard", "enableeducationfees", "enablehealthinsurance", "enablehospital", "enablehousingsociety",
            "enablelifeinsurance", "enablelpggas", "enablemunicipalservices", "enablemunicipaltaxes", "enablemutualfund",
            "enablesubscriptionfees", "firstname", "lastname", "outletname", "pincode", "address", "district", "state",
            "dob", "role", "allowaddbalance", "allowreversebalance", "allowrequestpayment", "allowupdatepaymentrequests",
            "otpstatus", "showbackground", "backgroundimagepath", "enableclareimps", "separatedmrbalance", "iconpath",
            "enablemembers", "aadhaarnumber", "pancard", "gstin", "isaadharverified", "ispancardverified",
            "isgstinverified", "aadhaarfilepath", "pancardfilepath", "validateaadharandpan",
            "showcustomermobileinelectricity", "enabletranservedmr", "downlinemasterdistpackage",
            "downlinedistributorpackage", "downlineretailerpackage", "enableinstantpaydmr", "enableekoimps",
            "allowcreatevendor", "allowcreatedealer", "allowcreatemdealer", "allowcreatesdealer", "saletarget",
            "totalsales", "remainingtarget", "totalsuccess", "totalfailed", "totalpending", "totalrefund", "enablemplan",
            "enablepg", "pgminamt", "pgmaxamt", "enablepgmain", "enablepgdmr", "razorpay_key", "razorpay_key_dmr",
            "enableaeps", "enableaepssettlement", "enableekosettlement", "stbalance", "ekostbalance", "enableupinative", "enablerazorpayupiintent",
            "enablescantopay", "upinativeapi", "showqrcode", "pgupinativeminamt", "pgupinativemaxamt", "utiusername",
            "utipassword", "pancardbookingopcode", "pancardbookingamount", "jiophonebookingopcode",
            "jiophonebookingamount", "bulkpaytoken", "filesdomain", "fingpay_merchantLoginPin", "enableipayaeps",
            "enablefingpayaeps", "enablevoicenotification", "referralcode", "referralmessage", "createpin",
            "isekokycapproved", "isipaykycapproved", "ipaydmrkycmandatory", "enablekyc", "kycstatus", "kycremark"};

    /** The settings keys SettingsHandler reads (in saveSettings' order). */
    static final String[] SETTINGS_KEYS = {"website", "contact", "email", "address", "hrs", "backtext", "backimagepath",
            "checkgst", "forcegst", "gstreadonly", "allowgstskip", "isusername", "spname", "ekoname", "clarename",
            "ipaydmrname", "supportcall", "whatsappnumber"};

    /** The plan-path keys SessionStore.saveUrls reads from the Remote Config value "mplanUrl". */
    static final String[] PLAN_PATH_KEYS = {"URL_ROFFER", "URL_SIMPLE", "URL_DTHINFO", "URL_DTH", "URL_DTHCHANNEL",
            "URL_DTHHEAVY", "URL_DTHROFFER", "URL_JIONAMECHECK", "URL_JIOOTP", "URL_JIOCHECK", "URL_BSNL", "URL_BSNLPOST",
            "URL_BSNLPP", "URL_VALIDITYCHECK"};

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile Store store;
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private volatile boolean verbose;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        routes.put("/remoteconfig", this::remoteConfig);
        api("responseToken", this::responseToken);
        api("login", this::login);
        api("loginOtp", this::loginOtp);
        api("verifyToken", this::verifyToken);
        api("settings", this::settings);
        api("forgot", this::forgot);
        api("logout", this::logout);
        api("logoutAllDevices", this::logoutAllDevices);
        api("operators", this::operators);
        api("providerTypes", this::providerTypes);
        new AepsApi(this::store).addTo(routes);
        AccountApi.routes(this::store).forEach(this::api);
        RechargeApi.routes(this::store).forEach(routes::put);
        new HomeApi(this).register(routes, http);
        new ReportsApi(this).routes().forEach(this::api);
        new DownlineApi(this).routes().forEach(this::api);
        new DmrApi(this).register(this::api);
        new PaymentsApi(this).addTo(routes);
    }

    private void api(String name, Endpoint e) { routes.put("/api/" + name, e); }

    // =====================================================================================================
    // life cycle and test-facing accessors
    // =====================================================================================================

    /** Starts a server on 127.0.0.1:port (0 = ephemeral) with fresh state from seed.json. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer s = new StubServer(http, Store.load());
            http.createContext("/", s::dispatch);
            http.setExecutor(s.executor);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops every change and session: the state is fresh from seed.json again (tests call it before each test). */
    public void reset() { store = Store.load(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The whole state, for tests that alter operators, settings, transactions... Lock on it while the server runs. */
    public Store store() { return store; }

    /** The user record (mutable: balance, password, otpRequired, flags...), or null. */
    public Store.User user(String username) { synchronized (store) { return store.user(username); } }

    /** The settings answered by /api/settings (mutable). */
    public Map<String, String> settings() { return store.settings; }

    /** The OTP the last /api/login or /api/resetPin issued to this user and not yet used, or null. */
    public String pendingOtp(String username) { synchronized (store) { return store.otps.get(username); } }

    /** The user's current password (changes on /api/forgot). */
    public String password(String username) {
        synchronized (store) { Store.User u = store.user(username); return u == null ? null : u.password; }
    }

    /** The live apiTokens of a user. */
    public List<String> tokensOf(String username) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Store.Session s : store.sessions.values())
                if (s.username.equals(username) && s.expiresAt > now) out.add(s.token);
            return out;
        }
    }

    /** Makes every issued apiToken expired (the next call with it gets FAILED "Session expired"). */
    public void expireTokens() {
        synchronized (store) { for (Store.Session s : store.sessions.values()) s.expiresAt = 0; }
    }

    /** Makes one apiToken expired. */
    public void expireToken(String token) {
        synchronized (store) { Store.Session s = store.sessions.get(token); if (s != null) s.expiresAt = 0; }
    }

    /** Lifetime of tokens issued from now on. */
    public void setSessionTtlMinutes(long minutes) { synchronized (store) { store.sessionTtlMinutes = minutes; } }

    /** Logs each request (method, path, HTTP status) and the would-be SMS texts (OTP, new password) to stdout. */
    public StubServer verbose(boolean on) { verbose = on; return this; }

    /** {@code java stubserver.StubServer [port]} (default 8080). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port).verbose(true);
        System.out.println(s.url());
    }

    // =====================================================================================================
    // endpoints
    // =====================================================================================================

    /** /api/login {uid, pwd, ip, location, regId, responseToken, format, version}. */
    /** /api/responseToken {format}: a one-time token that the next guarded call sends as responseToken. */
    private JsonElement responseToken(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("token", store.issueRequestToken());
        return o;
    }

    private JsonElement login(Map<String, String> p) {
        if (!store.requestTokens.remove(p.get("responseToken"))) return generic("FAILED", "Request could not be verified");
        Store.User u = store.user(p.get("uid"));
        if (u == null || !u.password.equals(p.get("pwd"))) return generic("FAILED", "Invalid user id or password");
        if (u.otpRequired) {
            store.otps.put(u.username, store.otp());
            sms(u, "OTP " + store.otps.get(u.username));
            return loginAnswer(u, "LOGINOTP", "OTP has been sent to your registered mobile number", "");
        }
        return loginSuccess(u, p);
    }

    /** /api/loginOtp {uid = stored USER_NAME, pwd = the password (OTPActivity's extra keyPwd), ip, otp, format}. */
    private JsonElement loginOtp(Map<String, String> p) {
        Store.User u = store.user(p.get("uid"));
        if (u == null || !u.password.equals(p.get("pwd"))) return generic("FAILED", "Invalid user id or password");
        String otp = store.otps.get(u.username);
        if (otp == null || !otp.equals(p.get("otp"))) return generic("FAILED", "Invalid OTP");
        store.otps.remove(u.username);
        return loginSuccess(u, p);
    }

    /** /api/verifyToken {apiToken, format, ip, regId, version}: the login answer with current balances. */
    private JsonElement verifyToken(Map<String, String> p) {
        Store.Session s = store.session(p.get("apiToken"));
        if (s == null) return generic("FAILED", "Session expired");
        Store.User u = store.user(s.username);
        u.lastactivity = Store.now();
        return loginAnswer(u, "SUCCESS", "Token verified", s.token);
    }

    /** /api/settings {format}. */
    private JsonElement settings(Map<String, String> p) {
        JsonObject o = generic("SUCCESS", "Settings");
        for (String k : SETTINGS_KEYS) o.addProperty(k, str(store.settings.get(k)));
        return o;
    }

    /** /api/forgot {uid, format}: a new random password (the real service would SMS it). */
    private JsonElement forgot(Map<String, String> p) {
        Store.User u = store.user(p.get("uid"));
        if (u == null) return generic("FAILED", "User not found");
        u.password = store.password();
        sms(u, "new password " + u.password);
        return generic("SUCCESS", "Password has been sent to your registered mobile number");
    }

    /** /api/logout {apiToken, responseToken, format}: ends that session. */
    private JsonElement logout(Map<String, String> p) {
        Store.Session s = store.session(p.get("apiToken"));
        if (s == null) return generic("FAILED", "Session expired");
        store.sessions.remove(s.token);
        return generic("SUCCESS", "Logout successfully");
    }

    /** /api/logoutAllDevices {apiToken, responseToken, format}: ends every session of that user. */
    private JsonElement logoutAllDevices(Map<String, String> p) {
        Store.Session s = store.session(p.get("apiToken"));
        if (s == null) return generic("FAILED", "Session expired");
        int n = store.closeSessionsOf(s.username);
        return generic("SUCCESS", "Logout successfully from " + n + (n == 1 ? " device" : " devices"));
    }

    /** /api/operators {apiToken}: every operator row, as SessionStore.parseOperators reads them. */
    private JsonElement operators(Map<String, String> p) {
        if (store.session(p.get("apiToken")) == null) return generic("FAILED", "Session expired");
        JsonArray rows = new JsonArray();
        store.operatorRows().forEach(rows::add);
        return rows;
    }

    /** /api/providerTypes {apiToken}: {statuscode, status, data: the provider types}. */
    private JsonElement providerTypes(Map<String, String> p) {
        if (store.session(p.get("apiToken")) == null) return generic("FAILED", "Session expired");
        JsonObject o = generic("SUCCESS", "Provider types");
        JsonArray rows = new JsonArray();
        store.providerTypes.forEach(rows::add);
        o.add("data", rows);
        return o;
    }

    /** GET /remoteconfig: the Firebase Remote Config stand-in's values, a flat object of strings. */
    private JsonElement remoteConfig(Map<String, String> p) {
        JsonObject urls = new JsonObject();
        for (String k : PLAN_PATH_KEYS) urls.addProperty(k, str(store.planPaths.get(k)));
        JsonArray circles = new JsonArray();
        store.circles.forEach(circles::add);
        JsonArray mobileOps = new JsonArray(), dthOps = new JsonArray(), dthAlt = new JsonArray();
        for (JsonObject op : store.operators) {
            JsonObject names = op.has("mplan") ? op.getAsJsonObject("mplan") : null;
            if (names == null) continue;
            String type = op.get("providertype").getAsString();
            if (type.equals("prepaid")) {
                mobileOps.add(obj("operator", s(op, "providername"), "code", s(op, "providercode"),
                        "simple", s(names, "simple"), "roffer", s(names, "roffer")));
            } else if (type.equals("dth")) {
                dthOps.add(obj("operator", s(op, "providername"), "code", s(op, "providercode"),
                        "custinfo", s(names, "custinfo"), "plan", s(names, "plan")));
                dthAlt.add(obj("code", s(op, "providercode"), "custinfo", s(names, "custinfo")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("authToken", str(store.remoteConfig.get("authToken")));
        o.addProperty("apiKey", str(store.remoteConfig.get("apiKey")));
        o.addProperty("mplanUrl", GSON.toJson(urls));
        o.addProperty("mplanCircle", GSON.toJson(circles));
        o.addProperty("mplanOp", GSON.toJson(mobileOps));
        o.addProperty("mplanOpAlt", GSON.toJson(dthAlt));
        o.addProperty("mplanDthOp", GSON.toJson(dthOps));
        return o;
    }

    // =====================================================================================================
    // the login answer
    // =====================================================================================================

    /** The real service would send an SMS; run from main (verbose) the text goes to stdout, tests read it by method. */
    private void sms(Store.User u, String text) {
        if (verbose) System.out.println("SMS to " + u.mobile + " (" + u.username + "): " + text);
    }

    private JsonElement loginSuccess(Store.User u, Map<String, String> p) {
        Store.Session s = store.openSession(u, p.get("ip"), p.get("regId"));
        u.lastlogin = Store.now();
        u.lastactivity = u.lastlogin;
        return loginAnswer(u, "SUCCESS", "Login successfully", s.token);
    }

    /** Every key of the login answer as a string: seed defaults < role-derived < user flags < the record and computed values. */
    private JsonObject loginAnswer(Store.User u, String statuscode, String status, String apiToken) {
        Map<String, String> v = new LinkedHashMap<>(store.loginDefaults);

        boolean upline = !u.role.equals("Vendor");
        v.put("enablemembers", bool(upline));
        v.put("allowaddbalance", bool(upline));
        v.put("allowreversebalance", bool(upline));
        v.put("allowupdatepaymentrequests", bool(upline));
        v.put("allowcreatesdealer", "false");
        v.put("allowcreatemdealer", bool(u.role.equals("SDealer")));
        v.put("allowcreatedealer", bool(u.role.equals("SDealer") || u.role.equals("MDealer")));
        v.put("allowcreatevendor", bool(upline));
        v.putAll(u.flags);

        v.put("apiToken", apiToken);
        v.put("otpstatus", bool(statuscode.equals("LOGINOTP")));
        v.put("balance", Store.money(u.balance));
        v.put("dmrbalance", Store.money(u.dmrbalance));
        v.put("lastlogin", u.lastlogin);
        v.put("lastactivity", u.lastactivity);
        v.put("email", u.email);
        v.put("firstname", u.firstname);
        v.put("lastname", u.lastname);
        v.put("outletname", u.outletname);
        v.put("pincode", u.pincode);
        v.put("address", u.address);
        v.put("district", u.district);
        v.put("state", u.state);
        v.put("dob", u.dob);
        v.put("role", u.role);
        v.put("aadhaarnumber", u.aadhaarnumber);
        v.put("pancard", u.pancard);
        v.put("gstin", u.gstin);
        boolean approved = "APPROVED".equals(u.kycstatus);
        v.put("isaadharverified", bool(approved && !u.aadhaarnumber.isEmpty()));
        v.put("ispancardverified", bool(approved && !u.pancard.isEmpty()));
        v.put("isgstinverified", bool(approved && !u.gstin.isEmpty()));
        v.put("aadhaarfilepath", u.aadhaarfilepath);
        v.put("pancardfilepath", u.pancardfilepath);
        v.put("kycstatus", u.kycstatus);
        v.put("kycremark", u.kycremark);
        v.put("downlinemasterdistpackage", u.downlinemasterdistpackage);
        v.put("downlinedistributorpackage", u.downlinedistributorpackage);
        v.put("downlineretailerpackage", u.downlineretailerpackage);
        v.put("referralcode", "REF" + u.username);
        v.put("filesdomain", url() + "/files");
        String back = str(store.settings.get("backimagepath"));
        v.put("showbackground", bool(!back.isEmpty()));
        v.put("backgroundimagepath", back);

        // totals from the user's transactions
        double success = 0, failed = 0, pending = 0, refund = 0;
        int successCount = 0;
        Store.Transaction last = null;
        for (Store.Transaction t : store.transactionsOf(u.username)) {
            switch (t.status) {
                case "SUCCESS": success += t.amt; successCount++; break;
                case "FAILED": failed += t.amt; break;
                case "PENDING": pending += t.amt; break;
                case "REFUND": refund += t.amt; break;
                default: break;
            }
            if (last == null || t.timestamp.compareTo(last.timestamp) >= 0) last = t;
        }
        v.put("totalsuccess", Store.money(success));
        v.put("totalfailed", Store.money(failed));
        v.put("totalpending", Store.money(pending));
        v.put("totalrefund", Store.money(refund));
        v.put("saletarget", String.valueOf((long) u.saletarget));
        v.put("totalsales", String.valueOf(successCount));
        v.put("remainingtarget", String.valueOf(Math.max(0, (long) u.saletarget - successCount)));

        // settlement balances: what the user's successful AEPS transactions brought in, less what is settled (Eko's apart)
        double st = 0, ekoSt = 0;
        for (JsonObject a : store.aepsTransactions) {
            if (!s(a, "username").equals(u.username) || !s(a, "status").equals("SUCCESS")) continue;
            double open = Double.parseDouble(s(a, "amt")) - Double.parseDouble(s(a, "settledamt"));
            if (s(a, "gateway").equals("eko")) ekoSt += open; else st += open;
        }
        v.put("stbalance", Store.money(st));
        v.put("ekostbalance", Store.money(ekoSt));

        JsonObject o = generic(statuscode, status);
        for (String k : LOGIN_KEYS) o.addProperty(k, str(v.get(k)));
        o.add("lastrecharge", last == null ? JsonNull.INSTANCE : lastRecharge(last));
        o.add("kyc", obj("aadhaarnumber", u.aadhaarnumber, "pancard", u.pancard, "gstin", u.gstin,
                "aadhaarfilepath", u.aadhaarfilepath, "aadhaarfile2path", u.aadhaarfile2path,
                "pancardfilepath", u.pancardfilepath, "profilepicturepath", u.profilepicturepath,
                "shoppicturepath", u.shoppicturepath, "gstfilepath", u.gstfilepath));
        JsonArray notices = new JsonArray();
        for (JsonObject n : store.notices) notices.add(obj("message", s(n, "message"), "type", s(n, "type")));
        o.add("notices", notices);
        return o;
    }

    private JsonObject lastRecharge(Store.Transaction t) {
        JsonObject op = store.operatorByCode(t.providercode);
        return obj("providername", op == null ? t.providercode : s(op, "providername"), "mn", t.mn,
                "amt", Store.money(t.amt), "timestamp", t.timestamp, "status", t.status);
    }

    // =====================================================================================================
    // HTTP plumbing: params in, JSON out
    // =====================================================================================================

    private void dispatch(HttpExchange ex) throws IOException {
        int code;
        String body;
        try {
            String method = ex.getRequestMethod();
            Endpoint e = routes.get(ex.getRequestURI().getPath());
            if (e == null) {
                code = 404;
                body = GSON.toJson(generic("ERROR", "Not found"));
            } else if (!method.equals("GET") && !method.equals("POST")) {
                code = 405;
                body = GSON.toJson(generic("ERROR", "Method not allowed"));
            } else {
                Map<String, String> p = params(ex);
                JsonElement out;
                synchronized (store) { out = e.handle(p); }
                code = 200;
                body = GSON.toJson(out);
            }
        } catch (RuntimeException | IOException x) {
            code = 500;
            x.printStackTrace();
            body = GSON.toJson(generic("ERROR", String.valueOf(x)));
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + code);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Query parameters, then form-body parameters (the body wins). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (raw.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded")))
            parseForm(new String(raw, StandardCharsets.UTF_8), p);
        else if (raw.length > 0) p.put("body", new String(raw, StandardCharsets.UTF_8));
        return Collections.unmodifiableMap(p);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- JSON helpers ----
    static JsonObject generic(String statuscode, String status) {
        return obj("statuscode", statuscode, "status", status);
    }

    /** An object of string properties from alternating keys and values. */
    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], str(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String str(String v) { return v == null ? "" : v; }

    /** A number sent in a field, or -1 when it is none. */
    static double amount(String v) {
        try {
            double d = Double.parseDouble(str(v).trim());
            return Double.isFinite(d) ? d : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String bool(boolean b) { return b ? "true" : "false"; }
}
