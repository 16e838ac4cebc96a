// Stand-in for the app's backend, which cannot be had: the downline, users and funds endpoints, computed from Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.amount;
import static stubserver.StubServer.generic;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.s;

/**
 * Users under users (parent links), balance transfers between a user and one of the downline (both sides recorded, the
 * statements read from those records), and payment requests that a parent accepts (crediting) or rejects.
 */
final class DownlineApi {

    /** A balance move between two users' wallets (type "main" or "dmr"); the balances are the ones after the move. */
    static final class FundTransfer {
        String tranid, from, to, type, paymentmode, info, timestamp;
        double amount, fromBalance, toBalance;
    }

    /** A downline user's request for balance: status "0" pending, "1" accepted, "2" rejected. */
    static final class PaymentRequest {
        String prid, username, paymentmodeid, bankid, type, info, slip, status, timestamp;
        double amount;
    }

    private final StubServer server;

    DownlineApi(StubServer server) {
        this.server = server;
    }

    Map<String, StubServer.Endpoint> routes() {
        Map<String, StubServer.Endpoint> r = new LinkedHashMap<>();
        r.put("downlineUsers", this::downlineUsers);
        r.put("downlineTransactions", this::downlineTransactions);
        r.put("users", this::users);
        r.put("searchUser", this::searchUser);
        r.put("packages", this::packages);
        r.put("createUser", this::createUser);
        r.put("banks", this::banks);
        r.put("paymentModes", this::paymentModes);
        r.put("addBalance", this::addBalance);
        r.put("fundTransferStatement", p -> statement(p, "main", true));
        r.put("fundTransferStatementDmr", p -> statement(p, "dmr", true));
        r.put("fundReceivedStatement", p -> statement(p, "main", false));
        r.put("fundReceivedStatementDmr", p -> statement(p, "dmr", false));
        r.put("paymentRequest", this::paymentRequest);
        r.put("paymentRequests", this::paymentRequests);
        r.put("updatePaymentRequestStatus", this::updatePaymentRequestStatus);
        return r;
    }

    private Store store() { return server.store(); }

    private static final JsonObject EXPIRED = generic("FAILED", "Session expired");

    /** Every user below u (children, their children...). */
    List<Store.User> downline(Store.User u) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User c : store().users)
            if (u.username.equals(c.parent)) {
                out.add(c);
                out.addAll(downline(c));
            }
        return out;
    }

    private boolean isBelow(Store.User child, Store.User parent) {
        return child != null && downline(parent).contains(child);
    }

    private static String name(Store.User u) { return (u.firstname + " " + u.lastname).trim(); }

    // ---- downline statement ----

    /** /api/downlineUsers {apiToken}: [{username, name}] of the caller's downline. */
    private JsonElement downlineUsers(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        JsonArray rows = new JsonArray();
        for (Store.User u : downline(me)) rows.add(obj("username", u.username, "name", name(u)));
        return rows;
    }

    /** /api/downlineTransactions {offset, rows, date1, date2, username ("0" = all)}: the downline's recharges, newest first. */
    private JsonElement downlineTransactions(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        String only = p.getOrDefault("username", "0");
        List<Store.Transaction> found = new ArrayList<>();
        for (Store.User u : downline(me)) {
            if (!only.equals("0") && !only.equals(u.username)) continue;
            for (Store.Transaction t : store().transactionsOf(u.username))
                if (inRange(t.timestamp, p)) found.add(t);
        }
        found.sort((a, b) -> b.timestamp.compareTo(a.timestamp));
        JsonArray rows = new JsonArray();
        for (Store.Transaction t : page(found, p)) {
            JsonObject op = store().operatorByCode(t.providercode);
            rows.add(obj("username", t.username, "uname", name(store().user(t.username)) + " ( " + t.username + " )",
                    "amountcharged", Store.money(t.amt), "mn", t.mn, "amt", Store.money(t.amt), "status", t.status,
                    "providername", op == null ? t.providercode : s(op, "providername"),
                    "providertype", op == null ? "" : s(op, "providertype"),
                    "optranid", t.status.equals("SUCCESS") ? "OP" + t.tranid : "", "timestamp", t.timestamp.replace(' ', 'T'),
                    "reqid", "", "tranid", t.tranid));
        }
        return rows;
    }

    // ---- users ----

    /** /api/users {role}: the caller's downline users of that role. */
    private JsonElement users(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        JsonArray rows = new JsonArray();
        for (Store.User u : downline(me)) if (u.role.equals(p.get("role"))) rows.add(userRow(u));
        return rows;
    }

    /** /api/searchUser {input}: the caller's downline users whose id, name or outlet contains the input. */
    private JsonElement searchUser(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        String q = p.getOrDefault("input", "").toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (Store.User u : downline(me))
            if (!q.isEmpty() && (u.username.contains(q) || name(u).toLowerCase(Locale.ROOT).contains(q)
                    || u.outletname.toLowerCase(Locale.ROOT).contains(q))) rows.add(userRow(u));
        return rows;
    }

    private JsonObject userRow(Store.User u) {
        return obj("username", u.username, "name", name(u), "balance", Store.money(u.balance),
                "dmrbalance", Store.money(u.dmrbalance), "userid", u.username, "outletname", u.outletname);
    }

    /** /api/packages: [{id, name}]. */
    private JsonElement packages(Map<String, String> p) {
        if (store().caller(p) == null) return EXPIRED;
        JsonArray rows = new JsonArray();
        for (JsonObject k : store().packages) rows.add(obj("id", s(k, "id"), "name", s(k, "name")));
        return rows;
    }

    /** The roles a user of this role may create (as the login answer's allowcreate* flags say). */
    static boolean mayCreate(String parentRole, String role) {
        switch (role) {
            case "MDealer": return parentRole.equals("SDealer");
            case "Dealer": return parentRole.equals("SDealer") || parentRole.equals("MDealer");
            case "Vendor": return !parentRole.equals("Vendor");
            default: return false;
        }
    }

    /** /api/createUser {role, packageId, mobile, name, email, address, pin, district, aadhaarNumber, panCard}: a user under the caller. */
    private JsonElement createUser(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        String role = p.getOrDefault("role", ""), mobile = p.getOrDefault("mobile", "");
        if (!mayCreate(me.role, role)) return generic("FAILED", "You can not create a user of this role");
        boolean known = false;
        for (JsonObject k : store().packages) known |= s(k, "id").equals(p.get("packageId"));
        if (!known) return generic("FAILED", "Invalid package");
        if (!mobile.matches("[0-9]{10}")) return generic("FAILED", "Invalid mobile number");
        if (store().user(mobile) != null) return generic("FAILED", "Mobile number already registered");
        Store.User u = new Store.User();
        u.username = mobile;
        u.mobile = mobile;
        u.password = store().password();
        u.mpin = "";
        u.role = role;
        u.parent = me.username;
        String[] names = p.getOrDefault("name", "").trim().split(" ", 2);
        u.firstname = names[0];
        u.lastname = names.length > 1 ? names[1] : "";
        u.outletname = "";
        u.email = p.getOrDefault("email", "");
        u.address = p.getOrDefault("address", "");
        u.pincode = p.getOrDefault("pin", "");
        u.district = p.getOrDefault("district", "");
        u.state = me.state;
        u.dob = "";
        u.aadhaarnumber = p.getOrDefault("aadhaarNumber", "");
        u.pancard = p.getOrDefault("panCard", "");
        u.kycstatus = "PENDING";
        store().users.add(u);
        return generic("SUCCESS", "User created successfully, the password is sent to " + mobile);
    }

    // ---- company banks and payment modes ----

    /** /api/banks: the company's accounts. */
    private JsonElement banks(Map<String, String> p) {
        if (store().caller(p) == null) return EXPIRED;
        JsonArray rows = new JsonArray();
        store().banks.forEach(rows::add);
        return rows;
    }

    /** /api/paymentModes: [{id, paymentmode}]. */
    private JsonElement paymentModes(Map<String, String> p) {
        if (store().caller(p) == null) return EXPIRED;
        JsonArray rows = new JsonArray();
        store().paymentModes.forEach(rows::add);
        return rows;
    }

    // ---- balance transfers ----

    /**
     * /api/addBalance {uid, amount, paymentModeId, paymentInfo, type (main|dmr), status ("DR" = take back, else give)}:
     * moves the amount between the caller's and a downline user's wallet of that type and records it.
     */
    private JsonElement addBalance(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        Store.User to = store().user(p.get("uid"));
        if (!isBelow(to, me)) return generic("FAILED", "User not found in your downline");
        double amount = amount(p.get("amount"));
        if (amount <= 0) return generic("FAILED", "Invalid amount");
        String type = "dmr".equals(p.get("type")) ? "dmr" : "main";
        boolean debit = "DR".equals(p.get("status"));
        if (debit && "false".equals(me.flags.get("allowreversebalance")))
            return generic("FAILED", "You can not take back balance");
        Store.User from = debit ? to : me, dest = debit ? me : to;
        if (wallet(from, type) < amount) return generic("FAILED", "Insufficient balance");
        FundTransfer t = transfer(from, dest, amount, type, modeName(p.get("paymentModeId")),
                debit ? "Reverse: " + p.getOrDefault("paymentInfo", "") : p.getOrDefault("paymentInfo", ""));
        return generic("SUCCESS", (debit ? "Debited " : "Credited ") + Store.money(amount) + " ("
                + t.tranid + "), balance " + Store.money(wallet(me, type)));
    }

    private static double wallet(Store.User u, String type) { return type.equals("dmr") ? u.dmrbalance : u.balance; }

    private static void setWallet(Store.User u, String type, double v) {
        if (type.equals("dmr")) u.dmrbalance = v; else u.balance = v;
    }

    private String modeName(String id) {
        for (JsonObject m : store().paymentModes) if (s(m, "id").equals(id)) return s(m, "paymentmode");
        return "Fund Transfer";
    }

    FundTransfer transfer(Store.User from, Store.User to, double amount, String type, String mode, String info) {
        setWallet(from, type, Math.round((wallet(from, type) - amount) * 100) / 100.0);
        setWallet(to, type, Math.round((wallet(to, type) + amount) * 100) / 100.0);
        FundTransfer t = new FundTransfer();
        t.tranid = "FT" + (1001 + store().fundTransfers.size());
        t.from = from.username;
        t.to = to.username;
        t.type = type;
        t.amount = amount;
        t.paymentmode = mode;
        t.info = info;
        t.timestamp = isoNow();
        t.fromBalance = wallet(from, type);
        t.toBalance = wallet(to, type);
        store().fundTransfers.add(t);
        return t;
    }

    /** The caller's transfers out (sent) or in (received) of one wallet type in the date range, newest first, paged. */
    private JsonElement statement(Map<String, String> p, String type, boolean sent) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        List<FundTransfer> found = new ArrayList<>();
        for (FundTransfer t : store().fundTransfers)
            if (t.type.equals(type) && me.username.equals(sent ? t.from : t.to) && inRange(t.timestamp, p)) found.add(0, t);
        JsonArray rows = new JsonArray();
        for (FundTransfer t : page(found, p)) {
            Store.User other = store().user(sent ? t.to : t.from);
            rows.add(obj("paymentby", name(other) + " ( " + other.username + " )",
                    "CREDIT", sent ? "" : Store.money(t.amount), "DEBIT", sent ? Store.money(t.amount) : "",
                    "balance", Store.money(sent ? t.fromBalance : t.toBalance), "tranid", t.tranid,
                    "paymentinfo", t.info, "paymentmode", t.paymentmode, "timestamp", t.timestamp));
        }
        return rows;
    }

    // ---- payment requests ----

    /** /api/paymentRequest {amount, paymentModeId, bankId, type, paymentInfo, slip}: a request to the caller's parent. */
    private JsonElement paymentRequest(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        double amount = amount(p.get("amount"));
        if (amount <= 0) return generic("FAILED", "Invalid amount");
        if (modeName(p.get("paymentModeId")).equals("Fund Transfer")) return generic("FAILED", "Select a payment mode");
        if (store().user(me.parent) == null) return generic("FAILED", "No parent to request from");
        PaymentRequest r = new PaymentRequest();
        r.prid = String.valueOf(1 + store().paymentRequests.size());
        r.username = me.username;
        r.amount = amount;
        r.paymentmodeid = p.get("paymentModeId");
        r.bankid = p.getOrDefault("bankId", "");
        r.type = "dmr".equals(p.get("type")) ? "dmr" : "main";
        r.info = p.getOrDefault("paymentInfo", "");
        r.slip = p.getOrDefault("slip", "");
        r.status = "0";
        r.timestamp = isoNow();
        store().paymentRequests.add(r);
        return generic("SUCCESS", "Payment request of " + Store.money(amount) + " sent");
    }

    /** /api/paymentRequests: the pending requests of the caller's children, as RequestsListBean reads them. */
    private JsonElement paymentRequests(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        JsonArray rows = new JsonArray();
        for (PaymentRequest r : store().paymentRequests) {
            Store.User u = store().user(r.username);
            if (!r.status.equals("0") || !me.username.equals(u.parent)) continue;
            JsonObject bank = null;
            for (JsonObject b : store().banks) if (s(b, "id").equals(r.bankid)) bank = b;
            rows.add(obj("prid", r.prid, "username", r.username, "name", name(u), "paymentmode", modeName(r.paymentmodeid),
                    "paymentmodeid", r.paymentmodeid, "timestamp", r.timestamp, "type", r.type, "amt", Store.money(r.amount),
                    "bankid", r.bankid, "bank", bank == null ? "" : s(bank, "bankname"),
                    "accountnumber", bank == null ? "" : s(bank, "accountnumber")));
        }
        return rows;
    }

    /** /api/updatePaymentRequestStatus {prid, status "1" accepted | "2" rejected}: closes a child's pending request. */
    private JsonElement updatePaymentRequestStatus(Map<String, String> p) {
        Store.User me = store().caller(p);
        if (me == null) return EXPIRED;
        for (PaymentRequest r : store().paymentRequests) {
            if (!r.prid.equals(p.get("prid")) || !me.username.equals(store().user(r.username).parent)) continue;
            if (!r.status.equals("0")) return generic("FAILED", "Request already processed");
            if (!"1".equals(p.get("status")) && !"2".equals(p.get("status"))) return generic("FAILED", "Invalid status");
            r.status = p.get("status");
            return generic("SUCCESS", r.status.equals("1") ? "Request accepted" : "Request rejected");
        }
        return generic("FAILED", "Request not found");
    }

    // ---- dates and paging ----

    static String isoNow() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()); }

    /** True when the timestamp's day lies within date1..date2 (dd-MM-yyyy, as the app sends them). */
    static boolean inRange(String timestamp, Map<String, String> p) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.US), day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String d = timestamp.substring(0, 10);
            return d.compareTo(day.format(in.parse(p.get("date1")))) >= 0 && d.compareTo(day.format(in.parse(p.get("date2")))) <= 0;
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    /** rows[offset, offset + rows) of the list. */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int offset = Math.max(0, (int) amount(p.getOrDefault("offset", "0"))), rows = (int) amount(p.getOrDefault("rows", "50"));
        return all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + Math.max(0, rows)));
    }
}
