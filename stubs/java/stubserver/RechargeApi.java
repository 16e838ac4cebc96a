// Stand-in for the app's backend, which cannot be had: recharge and bill payment, DTH customer lookups and the plan API,
// computed from the Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import static stubserver.StubServer.generic;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.s;
import static stubserver.StubServer.str;

/** Endpoints of the recharge screens: /api/getOperator, recharge, fetchBill, dthCustomerInfo and the plan API /plans/*. */
final class RechargeApi {

    /** The recharge area's seed (seed.json "recharge"). */
    static final class Seed {
        /** Number prefixes: {prefix, providercode, circle}; a DTH operator's prefixes are of its customer ids. */
        List<JsonObject> numberSeries = new ArrayList<>();
        /** Plans by the operator's plan-API name: {type, rs, validity, desc, circles?}, DTH {plan_name, desc, rs: {period: amount}}. */
        Map<String, List<JsonObject>> plans = new LinkedHashMap<>();
        /** Offers an operator makes to its numbers (R-Offer): {rs, desc}. */
        Map<String, List<JsonObject>> roffers = new LinkedHashMap<>();
        /** DTH subscribers: {customerid, providercode, mobile, customerName, balance, monthly, planname}; balance grows by recharges. */
        List<JsonObject> dthCustomers = new ArrayList<>();
        /** Bills due: {providercode, mn, customername, amount, dueDate, billnumber, billdate, billperiod}; amount shrinks by payments. */
        List<JsonObject> bills = new ArrayList<>();
    }

    private final Supplier<Store> stores;

    private RechargeApi(Supplier<Store> stores) { this.stores = stores; }

    /** Full paths to handlers. */
    static Map<String, StubServer.Endpoint> routes(Supplier<Store> stores) {
        RechargeApi a = new RechargeApi(stores);
        Map<String, StubServer.Endpoint> r = new LinkedHashMap<>();
        r.put("/api/getOperator", a::getOperator);
        r.put("/api/recharge", a::recharge);
        r.put("/api/fetchBill", a::fetchBill);
        r.put("/api/dthCustomerInfo", a::dthCustomerInfo);
        r.put("/plans/simple", a::simplePlans);
        r.put("/plans/roffer", a::roffers);
        r.put("/plans/dth", a::dthPlans);
        r.put("/plans/dthinfo", a::dthInfo);
        r.put("/plans/dthheavy", a::dthHeavy);
        return r;
    }

    // =====================================================================================================
    // /api endpoints
    // =====================================================================================================

    /** {apiToken, mn, providerType?="dth"}: the operator of the number (its last recharge, else its series) and circle. */
    private JsonElement getOperator(Map<String, String> p) {
        Store st = stores.get();
        if (st.session(p.get("apiToken")) == null) return generic("FAILED", "Session expired");
        String mn = str(p.get("mn"));
        boolean dth = "dth".equals(p.get("providerType"));
        JsonObject series = null;
        for (JsonObject row : st.recharge.numberSeries) {
            if (mn.startsWith(s(row, "prefix")) && isDth(st.operatorByCode(s(row, "providercode"))) == dth
                    && (series == null || s(row, "prefix").length() > s(series, "prefix").length())) series = row;
        }
        String code = series == null ? null : s(series, "providercode");
        for (Store.Transaction t : st.transactions) {
            if (t.mn.equals(mn) && isDth(st.operatorByCode(t.providercode)) == dth) code = t.providercode;
        }
        if (code == null) return new JsonArray();
        JsonObject op = st.operatorByCode(code);
        String circle = series == null ? "" : s(series, "circle");
        for (JsonObject c : st.circles) if (s(c, "code").equals(circle)) circle = s(c, "circle");
        return obj("code", s(op, "providersmscode"), "provider", s(op, "providername"), "state", circle, "opid", code);
    }

    /**
     * {apiToken, mn, operator, amount, customerMobile?, field1..10, requestId?, pin?, responseToken}: checks the request token,
     * the operator's number length, mandatory fields and amount limits, the PIN where the provider type asks for it, repeats
     * and the wallet; then debits the user and records the transaction. Refusals answer FAILED with the reason as remark.
     */
    private JsonElement recharge(Map<String, String> p) {
        Store st = stores.get();
        Store.Session session = st.session(p.get("apiToken"));
        if (session == null) return answer("FAILED", "Session expired", "", p, "");
        Store.User u = st.user(session.username);
        JsonObject op = st.operatorByCode(str(p.get("operator")));
        JsonObject type = op == null ? null : providerType(st, s(op, "providertype"));
        boolean main = type == null || !"false".equals(s(type, "usemainwallet"));
        String balance = Store.money(main ? u.balance : u.dmrbalance);
        if (!st.requestTokens.remove(p.get("responseToken"))) return answer("FAILED", "Request could not be verified", balance, p, "");
        if (op == null || !"true".equals(s(op, "isenabled"))) return answer("FAILED", "Operator not available", balance, p, "");
        String mn = str(p.get("mn"));
        if (mn.length() < op.get("mnlengthmin").getAsInt() || mn.length() > op.get("mnlengthmax").getAsInt())
            return answer("FAILED", "Invalid " + s(op, "mnlabel"), balance, p, "");
        for (int n = 1; n <= 10; n++) {
            if ("true".equals(s(op, "showfield" + n)) && op.get("field" + n + "ismandatory").getAsBoolean()
                    && str(p.get("field" + n)).trim().isEmpty())
                return answer("FAILED", s(op, "field" + n + "label") + " is required", balance, p, "");
        }
        double amt;
        try {
            amt = Double.parseDouble(str(p.get("amount")));
        } catch (NumberFormatException e) {
            amt = -1;
        }
        if (amt < op.get("minamt").getAsInt() || amt > op.get("maxamt").getAsInt())
            return answer("FAILED", "Amount should be from " + s(op, "minamt") + " to " + s(op, "maxamt"), balance, p, "");
        if (type != null && "true".equals(s(type, "enablepin")) && !u.mpin.equals(p.get("pin")))
            return answer("FAILED", "Invalid transaction PIN", balance, p, "");
        String recent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 120_000));
        for (Store.Transaction t : st.transactionsOf(u.username)) {
            if (s(op, "providercode").equals(t.providercode) && t.mn.equals(mn) && t.amt == amt && t.timestamp.compareTo(recent) >= 0)
                return answer("FAILED", "Same recharge already done, try again after 2 minutes", balance, p, "");
        }
        if ((main ? u.balance : u.dmrbalance) < amt) return answer("FAILED", "Insufficient balance", balance, p, "");

        if (main) u.balance -= amt; else u.dmrbalance -= amt;
        Store.Transaction t = new Store.Transaction();
        t.tranid = "TX" + (1001 + st.transactions.size());
        t.username = u.username;
        t.providercode = s(op, "providercode");
        t.mn = mn;
        t.amt = amt;
        t.status = "SUCCESS";
        t.timestamp = Store.now();
        t.wallet = main ? "main" : "dmr";
        t.deduction = amt;
        t.balance = main ? u.balance : u.dmrbalance;
        t.summary = s(op, "providername") + " " + mn;
        t.isrefundprocessed = "Complain";
        st.transactions.add(t);
        for (JsonObject c : st.recharge.dthCustomers) {
            if (s(c, "customerid").equals(mn) && s(c, "providercode").equals(t.providercode))
                c.addProperty("balance", Store.money(c.get("balance").getAsDouble() + amt));
        }
        JsonObject bill = bill(st, t.providercode, mn);
        if (bill != null) bill.addProperty("amount", Store.money(Math.max(0, bill.get("amount").getAsDouble() - amt)));
        return answer("SUCCESS", "Transaction successful, " + s(op, "providername") + " " + mn + " Rs " + Store.money(amt),
                Store.money(main ? u.balance : u.dmrbalance), p, t.tranid);
    }

    /** {apiToken, mn, operator, field1..}: the bill due of that account, as BillRequest reads it. */
    private JsonElement fetchBill(Map<String, String> p) {
        Store st = stores.get();
        if (st.session(p.get("apiToken")) == null) return generic("FAILED", "Session expired");
        JsonObject bill = bill(st, str(p.get("operator")), str(p.get("mn")));
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        boolean due = bill != null && bill.get("amount").getAsDouble() > 0;
        o.addProperty("success", due ? "true" : "false");
        JsonObject row = obj("dueDate", "", "billAmount", "0.00", "statusMessage", bill == null ? "No bill found for " + p.get("mn")
                : "No bill due", "acceptPayment", "false", "acceptPartPay", "false", "maxBillAmount", "0.00", "customername", "",
                "billnumber", "", "billdate", "", "billperiod", "");
        if (due) {
            row = obj("dueDate", s(bill, "dueDate"), "billAmount", s(bill, "amount"), "statusMessage", "Bill fetched",
                    "acceptPayment", "true", "acceptPartPay", "true", "maxBillAmount", s(bill, "amount"),
                    "customername", s(bill, "customername"), "billnumber", s(bill, "billnumber"), "billdate", s(bill, "billdate"),
                    "billperiod", s(bill, "billperiod"));
            JsonArray info = new JsonArray();
            info.add(obj("name", s(st.operatorByCode(s(bill, "providercode")), "mnlabel"), "value", s(bill, "mn")));
            row.add("AddInfo", info);
        }
        data.add(row);
        o.add("data", data);
        return o;
    }

    /** {apiToken, offer, tel, operatorName = providercode}: the operator's DTH customer ids registered to that mobile. */
    private JsonElement dthCustomerInfo(Map<String, String> p) {
        Store st = stores.get();
        if (st.session(p.get("apiToken")) == null) return generic("FAILED", "Session expired");
        JsonObject op = st.operatorByCode(str(p.get("operatorName")));
        JsonObject o = obj("tel", p.get("tel"), "operator", op == null ? "" : s(op, "providername"));
        JsonArray records = new JsonArray();
        for (JsonObject c : st.recharge.dthCustomers) {
            if (s(c, "mobile").equals(p.get("tel")) && s(c, "providercode").equals(p.get("operatorName")))
                records.add(obj("Custmerid", s(c, "customerid"), "customerName", s(c, "customerName")));
        }
        if (records.size() > 0) o.add("records", records);
        return o;
    }

    // =====================================================================================================
    // the plan API: GET rootUrl + the Remote Config paths, token = the user's apiToken
    // =====================================================================================================

    /** {token, operator, circle}: the operator's plans in that circle, grouped by type. */
    private JsonElement simplePlans(Map<String, String> p) {
        Store st = stores.get();
        if (st.session(p.get("token")) == null) return obj("status", "0", "message", "Invalid token");
        JsonObject groups = new JsonObject();
        for (JsonObject plan : plansOf(st, p.get("operator"))) {
            if (plan.has("circles") && !plan.getAsJsonArray("circles").toString().contains("\"" + p.get("circle") + "\"")) continue;
            if (!groups.has(s(plan, "type"))) groups.add(s(plan, "type"), new JsonArray());
            groups.getAsJsonArray(s(plan, "type")).add(obj("rs", s(plan, "rs"), "validity", s(plan, "validity"), "desc", s(plan, "desc")));
        }
        JsonObject o = obj("status", "1", "operator", p.get("operator"), "circle", p.get("circle"));
        o.add("records", groups);
        return o;
    }

    /** {token, mn, operator}: the operator's offers, and a repeat of the number's last recharge with it. */
    private JsonElement roffers(Map<String, String> p) {
        Store st = stores.get();
        if (st.session(p.get("token")) == null) return obj("status", "0", "message", "Invalid token");
        JsonArray records = new JsonArray();
        List<JsonObject> offers = st.recharge.roffers.get(str(p.get("operator")));
        if (offers != null) offers.forEach(records::add);
        Store.Transaction last = null;
        for (Store.Transaction t : st.transactions) {
            JsonObject op = st.operatorByCode(t.providercode);
            if (t.mn.equals(p.get("mn")) && op != null && op.has("mplan") && s(op.getAsJsonObject("mplan"), "roffer").equals(p.get("operator")))
                last = t;
        }
        if (last != null) records.add(obj("rs", String.valueOf((long) last.amt), "desc", "Repeat your last recharge of " + last.timestamp));
        JsonObject o = obj("status", "1", "tel", p.get("mn"), "operator", p.get("operator"));
        o.add("records", records);
        return o;
    }

    /** {token, operator}: the DTH operator's plans, an amount per period. */
    private JsonElement dthPlans(Map<String, String> p) {
        Store st = stores.get();
        if (st.session(p.get("token")) == null) return obj("status", "0", "message", "Invalid token");
        JsonArray plans = new JsonArray();
        plansOf(st, p.get("operator")).forEach(plans::add);
        JsonObject records = new JsonObject();
        records.add("Plan", plans);
        JsonObject o = obj("status", "1", "operator", p.get("operator"));
        o.add("records", records);
        return o;
    }

    /** {token, mn = customer id, operator = custinfo name}: the subscriber's name, balance, plan and next recharge date. */
    private JsonElement dthInfo(Map<String, String> p) {
        Store st = stores.get();
        JsonObject c = st.session(p.get("token")) == null ? null : dthCustomer(st, p.get("mn"), p.get("operator"));
        JsonObject o = obj("tel", p.get("mn"), "operator", p.get("operator"), "status", c == null ? "0" : "1");
        if (c == null) return o;
        double balance = c.get("balance").getAsDouble(), monthly = c.get("monthly").getAsDouble();
        long days = (long) Math.floor(balance / (monthly / 30));
        String next = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() + days * 86_400_000L));
        JsonArray records = new JsonArray();
        records.add(obj("customerName", s(c, "customerName"), "Balance", Store.money(balance), "NextRechargeDate", next,
                "planname", s(c, "planname"), "status", days > 0 ? "Active" : "Inactive", "MonthlyRecharge", s(c, "monthly")));
        o.add("records", records);
        return o;
    }

    /** {token, mn = customer id, operator = custinfo name}: sends the subscriber's box a refresh of its channels. */
    private JsonElement dthHeavy(Map<String, String> p) {
        Store st = stores.get();
        JsonObject c = st.session(p.get("token")) == null ? null : dthCustomer(st, p.get("mn"), p.get("operator"));
        if (c == null) return obj("status", "0", "tel", p.get("mn"), "operator", p.get("operator"));
        c.addProperty("lastRefresh", Store.now());
        JsonObject o = obj("status", "1", "tel", p.get("mn"), "operator", p.get("operator"));
        o.add("records", obj("desc", "Heavy refresh sent to " + s(c, "customerName") + " (" + s(c, "customerid")
                + "): channels are restored within 15 minutes"));
        return o;
    }

    // =====================================================================================================
    // helpers
    // =====================================================================================================

    /** The RechargeBean answer. */
    private static JsonObject answer(String status, String remark, String balance, Map<String, String> p, String tranid) {
        return obj("status", status, "remark", remark, "balance", balance, "mn", p.get("mn"),
                "reqid", p.containsKey("requestId") ? p.get("requestId") : tranid, "ec", status.equals("SUCCESS") ? "0" : "1",
                "field1", tranid.isEmpty() ? "" : "OP" + tranid);
    }

    private static boolean isDth(JsonObject op) { return op != null && "dth".equals(s(op, "providertype")); }

    private static JsonObject providerType(Store st, String name) {
        for (JsonObject t : st.providerTypes) if (s(t, "providertype").equals(name)) return t;
        return null;
    }

    private static JsonObject bill(Store st, String providercode, String mn) {
        for (JsonObject b : st.recharge.bills) if (s(b, "providercode").equals(providercode) && s(b, "mn").equals(mn)) return b;
        return null;
    }

    private static List<JsonObject> plansOf(Store st, String operator) {
        List<JsonObject> plans = st.recharge.plans.get(str(operator));
        return plans == null ? new ArrayList<>() : plans;
    }

    /** The subscriber with that customer id whose operator goes by that custinfo name at the plan API. */
    private static JsonObject dthCustomer(Store st, String customerid, String custinfo) {
        for (JsonObject c : st.recharge.dthCustomers) {
            JsonObject op = st.operatorByCode(s(c, "providercode"));
            if (s(c, "customerid").equals(customerid) && op != null && op.has("mplan")
                    && s(op.getAsJsonObject("mplan"), "custinfo").equals(custinfo)) return c;
        }
        return null;
    }
}
