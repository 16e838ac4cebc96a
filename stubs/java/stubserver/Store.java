// Stand-in for the app's backend, which cannot be had: the server's in-memory state, seeded from stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All server state. Field names match seed.json; StubServer synchronizes on this object around every request. */
public final class Store {

    /** A user account (field names = seed keys). */
    public static final class User {
        public String username, password, mpin, role, parent;
        public String firstname, lastname, outletname, email, mobile, dob, address, district, state, pincode;
        public double balance, dmrbalance, saletarget;
        public boolean otpRequired;
        public String aadhaarnumber = "", pancard = "", gstin = "";
        public String aadhaarfilepath = "", aadhaarfile2path = "", pancardfilepath = "", profilepicturepath = "",
                shoppicturepath = "", gstfilepath = "";
        public String kycstatus = "", kycremark = "";
        public String lastlogin = "", lastactivity = "";
        public String downlinemasterdistpackage = "null", downlinedistributorpackage = "null", downlineretailerpackage = "null";
        /** Overrides of login-answer keys (enable*, allow*, ...) for this user. */
        public Map<String, String> flags = new LinkedHashMap<>();
    }

    /** A recharge / bill payment of a user; provider name and type come from the operator row. */
    public static final class Transaction {
        public String tranid, username, providercode, mn, status, timestamp;
        public double amt;
        /** Wallet charged ("main" or "dmr"), amount taken from it (amt less commission, or plus charges), balance after. */
        public String wallet = "main";
        public double deduction, balance;
        /** opname names a row with no operator (a DMR transfer's mode); isrefundprocessed "Complain" offers a complaint. */
        public String summary = "", optranid = "", reqid = "", opname = "", isrefundrequest = "false", isrefundprocessed = "",
                complaint = "";
    }

    /** A payment order (add money through the gateway or a UPI app): credited to its wallet once, when the money is in. */
    public static final class Order {
        public String orderid, username, type, mode, status = "PENDING";
        public double amount, chargePercent;
        /** The gateway or bank has the money: only a test's own call sets it (the payment stand-ins never pay). */
        public boolean paid;
    }

    /** An issued apiToken. */
    public static final class Session {
        public String token, username, ip, regId;
        public long expiresAt;
    }

    // ---- seeded state ----
    long sessionTtlMinutes = 1440;
    List<User> users = new ArrayList<>();
    Map<String, String> loginDefaults = new LinkedHashMap<>();
    Map<String, String> settings = new LinkedHashMap<>();
    List<JsonObject> notices = new ArrayList<>();
    Map<String, String> remoteConfig = new LinkedHashMap<>();
    Map<String, String> planPaths = new LinkedHashMap<>();
    List<JsonObject> circles = new ArrayList<>();
    List<JsonObject> providerTypes = new ArrayList<>();
    List<JsonObject> operators = new ArrayList<>();
    List<JsonObject> banks = new ArrayList<>();
    List<JsonObject> paymentModes = new ArrayList<>();
    List<JsonObject> packages = new ArrayList<>();
    List<Transaction> transactions = new ArrayList<>();
    List<AepsApi.Account> aepsAccounts = new ArrayList<>();
    List<JsonObject> notifications = new ArrayList<>();
    RechargeApi.Seed recharge = new RechargeApi.Seed();
    /** The home screen's banners, offer, AePS gateway keys, commissions and pages (HomeApi). */
    JsonObject home = new JsonObject();
    List<JsonObject> winners = new ArrayList<>();
    /** The AEPS report's rows; "gateway": "eko" marks Eko's. Each success counts to its settlement balance until settled. */
    List<JsonObject> aepsTransactions = new ArrayList<>();
    List<DownlineApi.FundTransfer> fundTransfers = new ArrayList<>();
    List<DownlineApi.PaymentRequest> paymentRequests = new ArrayList<>();
    /** PaymentsApi's settings: gateway charges, the merchant account, the UPI ids that verify. */
    JsonObject payments = new JsonObject();

    // ---- runtime state (not in the seed) ----
    final transient Map<String, Session> sessions = new LinkedHashMap<>();
    final transient Map<String, String> otps = new LinkedHashMap<>();
    final transient Set<String> requestTokens = new HashSet<>();
    final transient Map<String, AepsApi.Initiation> aepsInitiations = new LinkedHashMap<>();
    final transient Map<String, String> pinResets = new LinkedHashMap<>();
    final transient Map<String, Order> orders = new LinkedHashMap<>();
    /** Wallet moves that leave no record of their own (payments, wallet to wallet, paid orders, AEPS credits), newest last. */
    final transient List<Transaction> moves = new ArrayList<>();
    private final transient SecureRandom random = new SecureRandom();

    /** Reads the seed from the classpath (stubs/resources/stubserver/seed.json). */
    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json not on the classpath");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Store s = new Gson().fromJson(r, Store.class);
                for (JsonObject op : s.operators) completeOperator(op);
                return s;
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ---- users ----
    public User user(String username) {
        if (username == null) return null;
        for (User u : users) if (u.username.equals(username.trim())) return u;
        return null;
    }

    public List<User> users() { return users; }

    /** Recharges/payments of all users (mutable: a test can add one to change lastrecharge and the totals). */
    public List<Transaction> transactions() { return transactions; }

    /** The users' notifications {id, username, message, timestamp, opname, read} (mutable). */
    public List<JsonObject> notifications() { return notifications; }
    /** Payment orders by id (mutable: a test marks one paid). */
    public Map<String, Order> orders() { return orders; }

    String issueRequestToken() {
        String token = UUID.randomUUID().toString();
        requestTokens.add(token);
        return token;
    }

    // ---- sessions ----
    Session openSession(User u, String ip, String regId) {
        Session s = new Session();
        s.token = hex(16);
        s.username = u.username;
        s.ip = ip;
        s.regId = regId;
        s.expiresAt = System.currentTimeMillis() + sessionTtlMinutes * 60_000L;
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a token, or null if unknown or expired (expired ones are dropped). */
    Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expiresAt <= System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    /** The signed-in user of the call's apiToken, or null. */
    User caller(Map<String, String> p) {
        Session s = session(p.get("apiToken"));
        return s == null ? null : user(s.username);
    }

    int closeSessionsOf(String username) {
        int n = 0;
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().username.equals(username)) { it.remove(); n++; }
        }
        return n;
    }

    /** Fills an operator row up to every GetOperatorBean field (ints and booleans typed as the app reads them). */
    static void completeOperator(JsonObject op) {
        String[][] text = {{"providersmscode", ""}, {"isenabled", "true"}, {"mnlabel", "Number"}, {"mndatatype", "NUMERIC"},
                {"amtlabel", "Amount"}, {"amttype", "textbox"}, {"amtcontent", ""}, {"isfixedprice", "false"}, {"price", "0"},
                {"note", ""}};
        for (String[] kv : text) if (!op.has(kv[0])) op.addProperty(kv[0], kv[1]);
        String[][] ints = {{"mnlengthmin", "10"}, {"mnlengthmax", "10"}, {"minamt", "10"}, {"maxamt", "10000"}};
        for (String[] kv : ints) if (!op.has(kv[0])) op.addProperty(kv[0], Integer.parseInt(kv[1]));
        if (!op.has("enablefetchbill")) op.addProperty("enablefetchbill", false);
        for (int n = 1; n <= 10; n++) {
            String f = "field" + n;
            if (!op.has("show" + f)) op.addProperty("show" + f, "false");
            if (!op.has(f + "label")) op.addProperty(f + "label", "");
            if (!op.has(f + "type")) op.addProperty(f + "type", "textbox");
            if (!op.has(f + "content")) op.addProperty(f + "content", "");
            if (!op.has(f + "datatype")) op.addProperty(f + "datatype", "ALPHANUMERIC");
            if (!op.has(f + "ismandatory")) op.addProperty(f + "ismandatory", false);
        }
    }

    /** The operator list as the app's operator list wants it (complete rows, without the server-only "mplan" names). */
    public List<JsonObject> operatorRows() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject op : operators) {
            JsonObject row = op.deepCopy();
            row.remove("mplan");
            out.add(row);
        }
        return out;
    }

    // ---- lookups ----
    JsonObject operatorByCode(String providercode) {
        for (JsonObject o : operators) if (o.get("providercode").getAsString().equals(providercode)) return o;
        return null;
    }

    /** A customer's bank account (AEPS), or null (mutable: balance, statement). */
    public AepsApi.Account aepsAccount(String bankiin, String mobile) {
        for (AepsApi.Account a : aepsAccounts) if (a.bankiin.equals(bankiin) && a.mobile.equals(mobile)) return a;
        return null;
    }

    /** Records a move of the user's wallet, once its balance has moved: status CREDIT or DEBIT, the amount as deduction. */
    void record(User u, String wallet, String status, double amount, String summary) {
        Transaction t = ReportsApi.move("MV" + hex(5).toUpperCase(), now(), status, 0, amount,
                wallet.equals("dmr") ? u.dmrbalance : u.balance, summary);
        t.username = u.username;
        t.wallet = wallet;
        moves.add(t);
    }

    List<Transaction> transactionsOf(String username) {
        List<Transaction> out = new ArrayList<>();
        for (Transaction t : transactions) if (t.username.equals(username)) out.add(t);
        return out;
    }

    // ---- small generators ----
    String otp() { return String.valueOf(100000 + random.nextInt(900000)); }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String password() {
        String chars = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }

    static String money(double v) { return String.format(Locale.US, "%.2f", v); }
}
