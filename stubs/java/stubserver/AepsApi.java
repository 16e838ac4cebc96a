// Stand-in for the AEPS SDK's server (the SDK's domain), which cannot be had: the endpoints of network.ApiService,
// answered from Store. The agent is the apiToken's user; a customer's bank account is found by bank IIN and mobile
// number (the SDK sends no Aadhaar number), seeded as "aepsAccounts" in seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

final class AepsApi {

    /** A customer's bank account as the AEPS switch sees it (field names = seed keys). */
    public static final class Account {
        /** bank: the bank's name; aadhaar: the customer's Aadhaar number, masked as the report shows it. */
        public String bankiin, mobile, bank, aadhaar;
        public double balance;
        public List<Entry> statement = new ArrayList<>();
    }

    /** A line of the account's statement. */
    public static final class Entry {
        public String date, txnType, amount, narration;
    }

    /** A transaction opened by "initiate" and run by "process". */
    static final class Initiation {
        String id, username, spKey;
        double amt;
    }

    /** The services (sp_key) and the transaction mode the app sends with each. */
    static final Map<String, String> MODES = Map.of("WAP", "2", "DAP", "3", "BAP", "4", "SAP", "5");

    /** The services' names in the AEPS report. */
    static final Map<String, String> TYPES = Map.of("WAP", "Cash Withdrawal", "DAP", "Aadhaar Pay", "BAP", "Balance Enquiry",
            "SAP", "Mini Statement");

    /** The server's current state (StubServer.reset() replaces it). */
    private final Supplier<Store> stores;

    AepsApi(Supplier<Store> stores) { this.stores = stores; }

    /** ApiService's base is <scheme>://<domain>/ws/mobile/v5/. */
    void addTo(Map<String, StubServer.Endpoint> routes) {
        routes.put("/ws/mobile/v5/initiate", this::initiate);
        routes.put("/ws/mobile/v5/process", this::process);
    }

    /** form {apiToken, format, amt, sp_key} -> {statuscode, status, transactions:[{agent_id}]}. */
    private JsonElement initiate(Map<String, String> p) {
        Store store = stores.get();
        Store.Session s = store.session(p.get("apiToken"));
        if (s == null) return StubServer.generic("FAILED", "Session expired");
        Store.User agent = store.user(s.username);
        if (!"true".equals(agent.flags.getOrDefault("enableaeps", store.loginDefaults.get("enableaeps"))))
            return StubServer.generic("FAILED", "AEPS is not enabled for this account");
        String spKey = StubServer.str(p.get("sp_key"));
        if (!MODES.containsKey(spKey)) return StubServer.generic("FAILED", "Unknown service " + spKey);
        Initiation i = new Initiation();
        i.id = "AG" + store.hex(6);
        i.username = agent.username;
        i.spKey = spKey;
        i.amt = Double.parseDouble(p.getOrDefault("amt", "0"));
        store.aepsInitiations.put(i.id, i);
        JsonObject o = StubServer.generic("SUCCESS", "Transaction initiated");
        JsonArray transactions = new JsonArray();
        transactions.add(StubServer.obj("agent_id", i.id));
        o.add("transactions", transactions);
        return o;
    }

    /**
     * JSON {apiToken, request:{agent_id, bankiin, mobilenumber, sp_key, PID fields...}, param} -> {statuscode ("TXN" = done),
     * status, data:{amount, balance, wallet_txn_id, ministatement}}. A withdrawal (WAP) or Aadhaar Pay (DAP) debits the
     * customer's account and credits the agent's balance; an enquiry (BAP) or mini statement (SAP) moves no money. Each
     * transaction the bank answers is a row of the agent's AEPS report.
     */
    private JsonElement process(Map<String, String> p) {
        Store store = stores.get();
        JsonObject body = JsonParser.parseString(StubServer.str(p.get("body"))).getAsJsonObject();
        Store.Session s = store.session(StubServer.s(body, "apiToken"));
        if (s == null) return StubServer.generic("FAILED", "Session expired");
        JsonObject r = body.getAsJsonObject("request");
        Initiation i = store.aepsInitiations.remove(StubServer.s(r, "agent_id"));
        if (i == null || !i.username.equals(s.username) || !i.spKey.equals(StubServer.s(r, "sp_key")))
            return StubServer.generic("FAILED", "Transaction not initiated");
        if (!MODES.get(i.spKey).equals(StubServer.s(r, "transactionmode")))
            return StubServer.generic("FAILED", "Invalid transaction mode");
        if (StubServer.s(r, "pIdData").isEmpty() || StubServer.s(r, "sessionKey").isEmpty())
            return StubServer.generic("FAILED", "Biometric data missing");
        Account a = store.aepsAccount(StubServer.s(r, "bankiin"), StubServer.s(r, "mobilenumber"));
        if (a == null) return StubServer.generic("FAILED", "No account of this customer in the selected bank");
        String txnId = "AEPS" + store.hex(5).toUpperCase();
        boolean debit = i.spKey.equals("WAP") || i.spKey.equals("DAP");
        if (debit) {
            if (i.amt <= 0) return StubServer.generic("FAILED", "Invalid amount");
            if (i.amt > a.balance) {
                report(store, i, a, i.amt, "FAILED", "");
                return StubServer.generic("FAILED", "Insufficient funds in the customer's account");
            }
            a.balance -= i.amt;
            Store.User agent = store.user(i.username);
            agent.balance += i.amt;
            store.record(agent, "main", "CREDIT", i.amt, TYPES.get(i.spKey) + " " + txnId + ", " + a.bank);
            Entry e = new Entry();
            e.date = Store.now();
            e.txnType = "Dr";
            e.amount = Store.money(i.amt);
            e.narration = (i.spKey.equals("WAP") ? "AEPS CASH WDL " : "AADHAAR PAY ") + txnId;
            a.statement.add(e);
        }
        report(store, i, a, debit ? i.amt : 0, "SUCCESS", txnId);
        JsonObject data = StubServer.obj("amount", Store.money(debit ? i.amt : 0), "balance", Store.money(a.balance),
                "wallet_txn_id", txnId);
        if (i.spKey.equals("SAP")) {
            JsonArray rows = new JsonArray();
            for (int k = a.statement.size() - 1; k >= Math.max(0, a.statement.size() - 10); k--)
                rows.add(StubServer.obj("date", a.statement.get(k).date, "txnType", a.statement.get(k).txnType,
                        "amount", a.statement.get(k).amount, "narration", a.statement.get(k).narration));
            data.add("ministatement", rows);
        }
        JsonObject o = StubServer.generic("TXN", "Transaction Successful");
        o.add("data", data);
        return o;
    }

    /** Adds the transaction to the agent's AEPS report (a success counts to the settlement balance until settled). */
    private static void report(Store store, Initiation i, Account a, double amount, String status, String txnId) {
        store.aepsTransactions.add(StubServer.obj("username", i.username, "amt", Store.money(amount), "settledamt", "0.00",
                "status", status, "pgrefno", txnId, "aeps_matm_bank", a.bank, "aeps_aadhaar_matm_card", a.aadhaar,
                "aeps_matm_type", TYPES.get(i.spKey), "aeps_matm_mobile", a.mobile, "ist", Store.now()));
    }
}
