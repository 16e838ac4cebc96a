// Stand-in for the app's backend, which cannot be had: the money-transfer (DMR) endpoints (Eko, Clare, iPay/DMR6 screens).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;

/**
 * Money transfer: senders (remitters) known by mobile, their beneficiaries, the transfers. A transfer is checked against
 * the service's amount range, the sender's monthly limit and the user's DMR balance, then debited (amount + fee) from the
 * user's {@code dmrbalance} and recorded. The state lives beside the server's {@link Store} and is fresh with it
 * (seed.json, key "dmr"); handlers run under the store lock.
 */
public final class DmrApi {

    static final class Beneficiary {
        String id, name, account, ifsc, bank, mobile, status;
    }

    static final class Sender {
        String mobile, name;
        boolean verified;
        List<Beneficiary> beneficiaries = new ArrayList<>();
    }

    static final class Transfer {
        String tranid, username, sender, beneficiary, name, account, bank, mode, status, timestamp;
        double amt, fee, balance;
    }

    /** The seeded and running state of one Store. */
    static final class State {
        double monthlyLimit, fee;
        JsonObject config;
        List<JsonObject> banks = new ArrayList<>();
        List<Sender> senders = new ArrayList<>();
        List<Transfer> transfers = new ArrayList<>();
        /** "sender:<mobile>" or an iPay OTP reference -> the OTP sent (an iPay reference's OTP is "otp|beneficiary|type"). */
        transient Map<String, String> otps = new LinkedHashMap<>();
        transient int next = 1;

        Sender sender(String mobile) {
            for (Sender s : senders) if (s.mobile.equals(mobile)) return s;
            return null;
        }
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private final StubServer server;

    DmrApi(StubServer server) { this.server = server; }

    void register(BiConsumer<String, StubServer.Endpoint> api) {
        api.accept("ekoGetCustomers", this::customer);
        api.accept("dmtCustomer", this::customer);
        api.accept("ekoCreateCustomer", this::createCustomer);
        api.accept("ekoVerifyCustomer", this::verifyCustomer);
        api.accept("ekoGetAllRecipients", this::recipients);
        api.accept("ekoBankList", this::banks);
        api.accept("dmtAddBeneficiary", this::addBeneficiary);
        api.accept("ekoDeleteRecipient", this::deleteRecipient);
        api.accept("dmtInitiateImps", this::transfer);
        api.accept("dmtTransactions", this::transactions);
        api.accept("ipayBeneficiaries", this::ipayBeneficiaries);
        api.accept("ipayBeneficiaryRemove", this::ipayRemove);
        api.accept("dmr6BeneficiaryRemove", this::dmr6Remove);
        api.accept("ipayBeneficiaryOtp", this::ipayOtp);
    }

    /** The money-transfer state beside this store (read from seed.json the first time). */
    static State state(Store store) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(store, s -> seed());
        }
    }

    /** The OTP last sent for a sender's registration ("sender:<mobile>") or an iPay OTP reference, for tests. */
    public static String otp(StubServer server, String key) {
        synchronized (server.store()) {
            String otp = state(server.store()).otps.get(key);
            return otp == null ? null : otp.split("\\|")[0];
        }
    }

    private static State seed() {
        try (InputStream in = DmrApi.class.getResourceAsStream("/stubserver/seed.json");
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(JsonParser.parseReader(r).getAsJsonObject().get("dmr"), State.class);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // =====================================================================================================
    // senders
    // =====================================================================================================

    /** /api/ekoGetCustomers, /api/dmtCustomer {apiToken, custId}: "00" with the sender's limit, settings, beneficiaries; "463" = unknown. */
    private JsonElement customer(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        Sender s = state().sender(str(p.get("custId")));
        if (s == null || !s.verified) return StubServer.generic("463", "Sender not registered");
        return senderAnswer(s, "Sender " + s.name);
    }

    /** /api/ekoCreateCustomer {apiToken, custId, name}: a new sender, confirmed by the OTP sent to its mobile. */
    private JsonElement createCustomer(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        String mobile = str(p.get("custId")), name = str(p.get("name")).trim();
        if (!mobile.matches("[6-9][0-9]{9}")) return StubServer.generic("FAILED", "Invalid mobile number");
        if (name.isEmpty()) return StubServer.generic("FAILED", "Enter the sender's name");
        State st = state();
        Sender s = st.sender(mobile);
        if (s != null && s.verified) return StubServer.generic("FAILED", "Sender already registered");
        if (s == null) {
            s = new Sender();
            s.mobile = mobile;
            st.senders.add(s);
        }
        s.name = name;
        st.otps.put("sender:" + mobile, store().otp());
        return StubServer.generic("00", "OTP sent to " + mobile);
    }

    /** /api/ekoVerifyCustomer {apiToken, custId, otp}: the registration OTP; then as ekoGetCustomers. */
    private JsonElement verifyCustomer(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        State st = state();
        String mobile = str(p.get("custId"));
        Sender s = st.sender(mobile);
        String otp = st.otps.get("sender:" + mobile);
        if (s == null || otp == null || !otp.equals(p.get("otp"))) return StubServer.generic("FAILED", "Invalid OTP");
        st.otps.remove("sender:" + mobile);
        s.verified = true;
        return senderAnswer(s, "Sender registered");
    }

    private JsonObject senderAnswer(Sender s, String status) {
        JsonObject o = StubServer.generic("00", status);
        o.addProperty("name", s.name);
        JsonArray limit = new JsonArray();
        limit.add(StubServer.obj("pipe", "1", "status", "1", "limit", Store.money(remaining(s.mobile))));
        o.add("limit", limit);
        o.add("config", state().config);
        o.add("recipient_list", recipientList(s));
        return o;
    }

    /** What the sender may still send this month: the limit less this month's SUCCESS and PENDING transfers. */
    private double remaining(String mobile) {
        String month = Store.now().substring(0, 7);
        double used = 0;
        for (Transfer t : state().transfers)
            if (t.sender.equals(mobile) && t.timestamp.startsWith(month) && !t.status.equals("FAILED")) used += t.amt;
        return Math.max(0, state().monthlyLimit - used);
    }

    // =====================================================================================================
    // beneficiaries
    // =====================================================================================================

    /** /api/ekoGetAllRecipients {apiToken, custId}: "0" with recipient_list. */
    private JsonElement recipients(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        Sender s = state().sender(str(p.get("custId")));
        if (s == null || !s.verified) return StubServer.generic("463", "Sender not registered");
        JsonObject o = StubServer.generic("0", "Beneficiaries");
        o.add("recipient_list", recipientList(s));
        return o;
    }

    private JsonArray recipientList(Sender s) {
        JsonArray list = new JsonArray();
        for (Beneficiary b : s.beneficiaries)
            list.add(StubServer.obj("recipient_id", b.id, "recipient_name", b.name, "account", b.account, "ifsc", b.ifsc,
                    "bank", b.bank, "recipient_mobile", b.mobile, "is_imps_scheduled", "0"));
        return list;
    }

    /** /api/ekoBankList {apiToken}: "0" with the banks a beneficiary may hold. */
    private JsonElement banks(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        JsonObject o = StubServer.generic("0", "Banks");
        JsonArray banks = new JsonArray();
        state().banks.forEach(banks::add);
        o.add("banks", banks);
        return o;
    }

    /** /api/dmtAddBeneficiary {apiToken, transferer, bankEko, ifscEko, acNoEko, acNameEko, mob}: "0" with the new list. */
    private JsonElement addBeneficiary(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        Sender s = state().sender(str(p.get("transferer")));
        if (s == null || !s.verified) return StubServer.generic("463", "Sender not registered");
        String ifsc = str(p.get("ifscEko")).trim().toUpperCase(), account = str(p.get("acNoEko")).trim();
        String name = str(p.get("acNameEko")).trim(), bank = str(p.get("bankEko")).trim();
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return StubServer.generic("FAILED", "Invalid IFSC code");
        if (!account.matches("[0-9]{6,18}")) return StubServer.generic("FAILED", "Invalid account number");
        if (name.isEmpty() || bank.isEmpty()) return StubServer.generic("FAILED", "Enter the bank and the beneficiary's name");
        for (Beneficiary b : s.beneficiaries)
            if (b.account.equals(account) && b.ifsc.equals(ifsc)) return StubServer.generic("FAILED", "Beneficiary already added");
        Beneficiary b = new Beneficiary();
        b.id = "B" + s.mobile.substring(6) + (state().next++);
        b.name = name;
        b.account = account;
        b.ifsc = ifsc;
        b.bank = bank;
        b.mobile = str(p.get("mob")).trim();
        b.status = "1";
        s.beneficiaries.add(b);
        JsonObject o = StubServer.generic("0", "Beneficiary " + name + " added");
        o.add("recipient_list", recipientList(s));
        return o;
    }

    /** /api/ekoDeleteRecipient {apiToken, custId, recipientId}. */
    private JsonElement deleteRecipient(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        Sender s = state().sender(str(p.get("custId")));
        if (s == null || !s.beneficiaries.removeIf(b -> b.id.equals(p.get("recipientId"))))
            return StubServer.generic("FAILED", "Beneficiary not found");
        return StubServer.generic("SUCCESS", "Beneficiary deleted");
    }

    // =====================================================================================================
    // transfers
    // =====================================================================================================

    /** /api/dmtInitiateImps {apiToken, transferer, bidDmt, amountValue, type, idProofType, idProofNumber}: "00" when sent. */
    private JsonElement transfer(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        State st = state();
        Sender s = st.sender(str(p.get("transferer")));
        if (s == null || !s.verified) return StubServer.generic("FAILED", "Sender not registered");
        Beneficiary b = null;
        for (Beneficiary x : s.beneficiaries) if (x.id.equals(p.get("bidDmt"))) b = x;
        if (b == null) return StubServer.generic("FAILED", "Beneficiary not found");
        if (!b.status.equals("1")) return StubServer.generic("FAILED", "Beneficiary not verified");
        String mode = str(p.get("type")).isEmpty() ? "IMPS" : p.get("type");
        if (!("," + s(st.config, "paymentmodes") + ",").contains("," + mode + ","))
            return StubServer.generic("FAILED", mode + " transfers are not available");
        double amt;
        try {
            amt = Double.parseDouble(str(p.get("amountValue")));
        } catch (NumberFormatException e) {
            return StubServer.generic("FAILED", "Invalid amount");
        }
        if (amt < Double.parseDouble(s(st.config, "minamt")) || amt > Double.parseDouble(s(st.config, "maxamt")))
            return StubServer.generic("FAILED", s(st.config, "validationmessage"));
        double left = remaining(s.mobile);
        if (amt > left) return StubServer.generic("FAILED", "Monthly limit exceeded: " + Store.money(left) + " left for this sender");
        if (u.dmrbalance < amt + st.fee) return StubServer.generic("FAILED", "Insufficient DMR balance");
        u.dmrbalance -= amt + st.fee;
        Transfer t = new Transfer();
        t.tranid = "DMT" + (2000 + st.transfers.size());
        t.username = u.username;
        t.sender = s.mobile;
        t.beneficiary = b.id;
        t.name = b.name;
        t.account = b.account;
        t.bank = b.bank;
        t.mode = mode;
        t.amt = amt;
        t.fee = st.fee;
        t.balance = u.dmrbalance;
        t.status = "SUCCESS";
        t.timestamp = Store.now();
        st.transfers.add(t);
        return StubServer.generic("00", "Sent " + Store.money(amt) + " to " + b.name + " by " + mode + ", txn id " + t.tranid);
    }

    /** /api/dmtTransactions {apiToken, transferer}: the user's transfers for this sender, newest first (DMRHistoryBean rows). */
    private JsonElement transactions(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        JsonArray rows = new JsonArray();
        List<Transfer> all = state().transfers;
        for (int i = all.size() - 1; i >= 0; i--) {
            Transfer t = all.get(i);
            if (!t.username.equals(u.username) || !t.sender.equals(p.get("transferer"))) continue;
            rows.add(StubServer.obj("summary", t.mode + " to " + t.bank, "deduction", Store.money(t.amt + t.fee),
                    "amt", Store.money(t.amt), "balance", Store.money(t.balance), "status", t.status, "timestamp", t.timestamp,
                    "isrefundrequest", "false", "isrefundprocessed", "0", "opname", t.name, "mn", t.account,
                    "tranid", t.tranid, "optranid", "UTR" + t.tranid.substring(3)));
        }
        return rows;
    }

    // =====================================================================================================
    // iPay / DMR6 beneficiaries (remitter = sender)
    // =====================================================================================================

    /** /api/ipayBeneficiaries {apiToken, remitter_id}: "0" with data = the beneficiaries and their status. */
    private JsonElement ipayBeneficiaries(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        Sender s = state().sender(str(p.get("remitter_id")));
        if (s == null || !s.verified) return StubServer.generic("463", "Remitter not registered");
        JsonObject o = StubServer.generic("0", "Beneficiaries");
        JsonArray data = new JsonArray();
        for (Beneficiary b : s.beneficiaries)
            data.add(StubServer.obj("id", b.id, "name", b.name, "bank", b.bank, "ifsc", b.ifsc, "account", b.account, "status", b.status));
        o.add("data", data);
        return o;
    }

    /** /api/ipayBeneficiaryRemove {apiToken, remitter_id, beneficiary_id}: an OTP to the remitter confirms it ("SEND"). */
    private JsonElement ipayRemove(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        if (beneficiary(p) == null) return StubServer.generic("FAILED", "Beneficiary not found");
        return sendOtp(p.get("beneficiary_id"), "DEL");
    }

    /** /api/dmr6BeneficiaryRemove {apiToken, remitter_id, beneficiary_id}: deleted at once ("0"). */
    private JsonElement dmr6Remove(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        Beneficiary b = beneficiary(p);
        if (b == null) return StubServer.generic("FAILED", "Beneficiary not found");
        state().sender(p.get("remitter_id")).beneficiaries.remove(b);
        return StubServer.generic("0", "Beneficiary deleted");
    }

    /**
     * /api/ipayBeneficiaryOtp {apiToken, remitter_id, beneficiary_id, otpReference, otp, type VAL_BEN|DEL}: without an otp a
     * new one is sent ("SEND"); with the right one the beneficiary is verified or deleted ("0").
     */
    private JsonElement ipayOtp(Map<String, String> p) {
        if (store().caller(p) == null) return StubServer.generic("FAILED", "Session expired");
        Beneficiary b = beneficiary(p);
        String type = str(p.get("type"));
        if (b == null) return StubServer.generic("FAILED", "Beneficiary not found");
        if (str(p.get("otp")).isEmpty()) return sendOtp(b.id, type);
        String sent = state().otps.get(str(p.get("otpReference")));
        if (sent == null || !sent.equals(p.get("otp") + "|" + b.id + "|" + type)) return StubServer.generic("FAILED", "Invalid OTP");
        state().otps.remove(p.get("otpReference"));
        if (type.equals("DEL")) {
            state().sender(p.get("remitter_id")).beneficiaries.remove(b);
            return StubServer.generic("0", "Beneficiary deleted");
        }
        b.status = "1";
        return StubServer.generic("0", "Beneficiary " + b.name + " verified");
    }

    private JsonObject sendOtp(String beneficiaryId, String type) {
        String reference = "REF" + store().hex(4);
        state().otps.put(reference, store().otp() + "|" + beneficiaryId + "|" + type);
        JsonObject o = StubServer.generic("SEND", "OTP sent to the remitter's mobile");
        o.addProperty("otpReference", reference);
        return o;
    }

    private Beneficiary beneficiary(Map<String, String> p) {
        Sender s = state().sender(str(p.get("remitter_id")));
        if (s == null) return null;
        for (Beneficiary b : s.beneficiaries) if (b.id.equals(p.get("beneficiary_id"))) return b;
        return null;
    }

    // ---- helpers ----
    private Store store() { return server.store(); }

    private State state() { return state(store()); }

    private static String str(String v) { return v == null ? "" : v; }

    private static String s(JsonObject o, String key) { return StubServer.s(o, key); }
}
