// Stand-in for the app's backend, which cannot be had: the report endpoints, computed from the transactions the server recorded.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * History, day book, statement, search, complaints, cashback and AEPS report of the signed-in user. Lists take
 * date1/date2 ("dd-MM-yyyy", both days included) and offset/rows; they answer newest first, "[]" past the last row.
 */
final class ReportsApi {

    private final StubServer server;

    ReportsApi(StubServer server) { this.server = server; }

    Map<String, StubServer.Endpoint> routes() {
        Map<String, StubServer.Endpoint> r = new LinkedHashMap<>();
        r.put("transactions", p -> history(p, "main"));
        r.put("transactionsDmr", p -> history(p, "dmr"));
        r.put("todaysReport", p -> dayBook(p, "main"));
        r.put("todaysReportDmr", p -> dayBook(p, "dmr"));
        r.put("myStatementNew", p -> statement(p, "main"));
        r.put("myStatementDmr", p -> statement(p, "dmr"));
        r.put("transactionSearch", this::search);
        r.put("complaint", this::complaint);
        r.put("winnersData", this::winners);
        r.put("aepsReport", this::aeps);
        return r;
    }

    private Store store() { return server.store(); }

    /** The day's start of date1 and the next day's start after date2 (none when reversed); null when either is not a date. */
    static long[] range(Map<String, String> p) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        f.setLenient(false);
        try {
            long from = f.parse(p.getOrDefault("date1", "")).getTime();
            long to = f.parse(p.getOrDefault("date2", "")).getTime() + 86_400_000L;
            return new long[]{from, Math.max(from, to)};
        } catch (ParseException e) {
            return null;
        }
    }

    static long time(String timestamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(timestamp).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String iso(String timestamp) { return timestamp.replace(' ', 'T'); }

    static int number(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The page offset..offset+rows of rows already sorted newest first. */
    static <T> List<T> page(List<T> rows, Map<String, String> p) {
        int offset = Math.max(0, number(p.get("offset"), 0)), count = Math.max(0, number(p.get("rows"), 50));
        return offset >= rows.size() ? new ArrayList<>() : rows.subList(offset, Math.min(rows.size(), offset + count));
    }

    /** The user's transactions of a wallet, oldest first. */
    private List<Store.Transaction> walletRows(Store.User u, String wallet) {
        List<Store.Transaction> out = new ArrayList<>();
        for (Store.Transaction t : store().transactionsOf(u.username)) if (wallet.equals(t.wallet)) out.add(t);
        out.sort(Comparator.comparingLong(t -> time(t.timestamp)));
        return out;
    }

    /**
     * Every movement of a wallet as transaction rows, oldest first: its recharges and DMR rows, the recorded moves, the DMR
     * transfers, and the fund transfers to the user (status CREDIT; accepted payment requests among them) and from the user (DEBIT).
     */
    private List<Store.Transaction> moves(Store.User u, String wallet) {
        List<Store.Transaction> out = walletRows(u, wallet);
        for (Store.Transaction t : store().moves) if (t.username.equals(u.username) && t.wallet.equals(wallet)) out.add(t);
        for (DownlineApi.FundTransfer f : store().fundTransfers) {
            boolean in = f.to.equals(u.username);
            if (f.type.equals(wallet) && (in || f.from.equals(u.username)))
                out.add(move(f.tranid, f.timestamp.replace('T', ' '), in ? "CREDIT" : "DEBIT", 0, f.amount,
                        in ? f.toBalance : f.fromBalance, (in ? "Fund received from " + f.from : "Fund transferred to " + f.to)
                        + " (" + f.paymentmode + ")"));
        }
        for (DmrApi.Transfer d : DmrApi.state(store()).transfers) {
            if (wallet.equals("dmr") && d.username.equals(u.username))
                out.add(move(d.tranid, d.timestamp, d.status, d.amt, d.amt + d.fee, d.balance, d.mode + " to " + d.name + ", " + d.bank));
        }
        out.sort(Comparator.comparingLong(t -> time(t.timestamp)));
        return out;
    }

    static Store.Transaction move(String tranid, String timestamp, String status, double amt, double deduction, double balance,
                                  String summary) {
        Store.Transaction t = new Store.Transaction();
        t.tranid = tranid;
        t.timestamp = timestamp;
        t.status = status;
        t.amt = amt;
        t.deduction = deduction;
        t.balance = balance;
        t.summary = summary;
        return t;
    }

    private List<Store.Transaction> newestInRange(List<Store.Transaction> rows, long[] range, Predicate<Store.Transaction> keep) {
        List<Store.Transaction> out = new ArrayList<>();
        for (Store.Transaction t : rows) {
            long at = time(t.timestamp);
            if (at >= range[0] && at < range[1] && keep.test(t)) out.add(0, t);
        }
        return out;
    }

    private String operatorName(Store.Transaction t) {
        JsonObject op = t.providercode == null ? null : store().operatorByCode(t.providercode);
        return op != null ? StubServer.s(op, "providername") : t.opname;
    }

    /** /api/transactions, /api/transactionsDmr {apiToken, offset, rows, date1, date2, mn, status ("" or ALL = all)}. */
    private JsonElement history(Map<String, String> p, String wallet) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        long[] range = range(p);
        if (range == null) return StubServer.generic("FAILED", "Invalid date range");
        String mn = p.getOrDefault("mn", ""), status = p.getOrDefault("status", "");
        JsonArray out = new JsonArray();
        for (Store.Transaction t : page(newestInRange(walletRows(u, wallet), range, t -> t.mn.contains(mn)
                && (status.isEmpty() || status.equals("ALL") || status.equals(t.status))), p)) {
            JsonObject op = t.providercode == null ? null : store().operatorByCode(t.providercode);
            JsonObject row = StubServer.obj("summary", t.summary, "deduction", Store.money(t.deduction), "amt", Store.money(t.amt),
                    "balance", Store.money(t.balance), "status", t.status, "timestamp", iso(t.timestamp),
                    "isrefundrequest", t.isrefundrequest, "isrefundprocessed", t.isrefundprocessed, "opname", operatorName(t),
                    "mn", t.mn, "tranid", t.tranid, "optranid", t.optranid);
            if (wallet.equals("main")) {
                row.addProperty("providertype", op == null ? "" : StubServer.s(op, "providertype"));
                row.addProperty("serviceproviderid", op == null ? "" : StubServer.s(op, "id"));
            }
            out.add(row);
        }
        return out;
    }

    /** Money a movement took from its wallet (negative: given back or credited). */
    static double taken(Store.Transaction t) {
        return t.status.equals("REFUND") || t.status.equals("CREDIT") ? -t.deduction : t.status.equals("FAILED") ? 0 : t.deduction;
    }

    /** The wallet's balance at a moment: its balance now with the movements since then undone. */
    private static double balanceAt(List<Store.Transaction> moves, long moment, double now) {
        for (Store.Transaction t : moves) if (time(t.timestamp) >= moment) now += taken(t);
        return now;
    }

    /** /api/todaysReport, /api/todaysReportDmr {apiToken, date1, date2}: the day book of the range. */
    private JsonElement dayBook(Map<String, String> p, String wallet) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        long[] range = range(p);
        if (range == null) return StubServer.generic("FAILED", "Invalid date range");
        List<Store.Transaction> all = moves(u, wallet);
        double now = wallet.equals("dmr") ? u.dmrbalance : u.balance;
        double opening = balanceAt(all, range[0], now), closing = balanceAt(all, range[1], now);
        double added = 0, transferred = 0, recharge = 0, commission = 0, surcharge = 0, refund = 0;
        for (Store.Transaction t : newestInRange(all, range, t -> !t.status.equals("FAILED"))) {
            if (t.status.equals("REFUND")) refund += t.deduction;
            else if (t.status.equals("CREDIT")) added += t.deduction;
            else if (t.status.equals("DEBIT")) transferred += t.deduction;
            else {
                recharge += t.amt;
                commission += Math.max(0, t.amt - t.deduction);
                surcharge += Math.max(0, t.deduction - t.amt);
            }
        }
        double expected = opening + added - transferred + refund - recharge + commission - surcharge;
        return StubServer.obj("user", u.username, "Rolename", u.role, "openingbal", Store.money(opening), "addbalance", Store.money(added),
                "baltransfer", Store.money(transferred), "addoldrefund", Store.money(refund), "commission", Store.money(commission),
                "surcharge", Store.money(surcharge), "totalrecharge", Store.money(recharge), "closingbalance", Store.money(closing),
                "expectedclosing", Store.money(expected), "diff", Store.money(closing - expected));
    }

    /** /api/myStatementNew, /api/myStatementDmr {apiToken, date1, date2, offset, rows}: the wallet's debits and credits. */
    private JsonElement statement(Map<String, String> p, String wallet) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        long[] range = range(p);
        if (range == null) return StubServer.generic("FAILED", "Invalid date range");
        JsonArray out = new JsonArray();
        for (Store.Transaction t : page(newestInRange(moves(u, wallet), range, t -> taken(t) != 0), p)) {
            double taken = taken(t);
            out.add(StubServer.obj("id", t.tranid, "credit", Store.money(Math.max(0, -taken)), "debit", Store.money(Math.max(0, taken)),
                    "balance", Store.money(t.balance), "summary", t.summary, "timestamp", iso(t.timestamp)));
        }
        return out;
    }

    /** /api/transactionSearch {apiToken, mn}: the user's transactions whose number contains the text, or of that id. */
    private JsonElement search(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        String q = p.getOrDefault("mn", "").trim();
        JsonArray out = new JsonArray();
        for (Store.Transaction t : newestInRange(walletRows(u, "main"), new long[]{Long.MIN_VALUE, Long.MAX_VALUE},
                t -> !q.isEmpty() && (t.mn.contains(q) || q.equals(t.tranid) || q.equals(t.reqid)))) {
            out.add(StubServer.obj("amt", Store.money(t.amt), "isrefundprocessed", t.isrefundprocessed,
                    "isrefundrequest", t.isrefundrequest, "mn", t.mn, "optranid", t.optranid, "providername", operatorName(t),
                    "reqid", t.reqid, "status", t.status, "timestamp", t.timestamp, "tranid", t.tranid));
        }
        return out;
    }

    /** /api/complaint {apiToken, requestId = tranid, reason}: records a refund request on a transaction that offers one. */
    private JsonElement complaint(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        for (Store.Transaction t : store().transactionsOf(u.username)) {
            if (!t.tranid.equals(p.get("requestId"))) continue;
            if (!t.isrefundprocessed.equals("Complain")) return StubServer.generic("FAILED", "A complaint is already registered");
            t.isrefundrequest = "true";
            t.isrefundprocessed = "Under review";
            t.complaint = p.getOrDefault("reason", "");
            return StubServer.generic("SUCCESS", "Complaint registered for " + t.tranid);
        }
        return StubServer.generic("FAILED", "Transaction not found");
    }

    /** /api/winnersData {apiToken}: the user's cashback awards, by scheme. */
    private JsonElement winners(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : store().winners) if (StubServer.s(w, "user").equals(u.username)) mine.add(w);
        mine.sort(Comparator.comparing((JsonObject w) -> StubServer.s(w, "schemename")).thenComparing(w -> StubServer.s(w, "timestamp")));
        JsonArray out = new JsonArray();
        mine.forEach(out::add);
        return out;
    }

    /** /api/aepsReport {apiToken, date1, date2, offset, rows}: {statuscode, status, data: the user's AEPS transactions}. */
    private JsonElement aeps(Map<String, String> p) {
        Store.User u = store().caller(p);
        if (u == null) return StubServer.generic("FAILED", "Session expired");
        long[] range = range(p);
        if (range == null) return StubServer.generic("FAILED", "Invalid date range");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : store().aepsTransactions) {
            long at = time(StubServer.s(a, "ist"));
            if (StubServer.s(a, "username").equals(u.username) && at >= range[0] && at < range[1]) mine.add(a);
        }
        mine.sort(Comparator.comparing((JsonObject a) -> StubServer.s(a, "ist")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject a : page(mine, p)) {
            JsonObject row = a.deepCopy();
            row.addProperty("ist", iso(StubServer.s(a, "ist")));
            row.addProperty("FirstName", u.firstname);
            row.addProperty("MiddleName", "");
            row.addProperty("LastName", u.lastname);
            row.addProperty("outletname", u.outletname);
            data.add(row);
        }
        if (data.size() == 0) return StubServer.generic("FAILED", "No record found");
        JsonObject o = StubServer.generic("SUCCESS", data.size() + " transactions");
        o.add("data", data);
        return o;
    }
}
