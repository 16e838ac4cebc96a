// Stand-in for the app's backend, which cannot be had: the account endpoints (password, MPIN, notifications).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import static stubserver.StubServer.generic;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.s;

/** Password change, MPIN verify/reset and the user's notifications, from Store's users and notifications. */
final class AccountApi {

    private AccountApi() {
    }

    /** The routes, each reading the server's current store. */
    static Map<String, StubServer.Endpoint> routes(Supplier<Store> store) {
        Map<String, StubServer.Endpoint> r = new LinkedHashMap<>();
        r.put("change", p -> change(store.get(), p));
        r.put("verifyPin", p -> verifyPin(store.get(), p));
        r.put("resetPin", p -> resetPin(store.get(), p));
        r.put("resetPinVerify", p -> resetPinVerify(store.get(), p));
        r.put("notificationsV2", p -> notifications(store.get(), p));
        r.put("readNotifications", p -> readNotifications(store.get(), p));
        r.put("clearNotifications", p -> clearNotifications(store.get(), p));
        return r;
    }

    /** /api/change {apiToken, oldPassword, newPassword}: the old password must be the user's. */
    static JsonElement change(Store store, Map<String, String> p) {
        Store.User u = store.caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        if (!u.password.equals(p.get("oldPassword"))) return generic("FAILED", "Old password is wrong");
        String pwd = p.get("newPassword");
        if (pwd == null || pwd.trim().isEmpty()) return generic("FAILED", "Enter a new password");
        u.password = pwd;
        return generic("SUCCESS", "Password changed successfully");
    }

    /** /api/verifyPin {apiToken, pin, responseToken}: {isvalid}. */
    static JsonElement verifyPin(Store store, Map<String, String> p) {
        if (!store.requestTokens.remove(p.get("responseToken"))) return generic("FAILED", "Request could not be verified");
        Store.User u = store.caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        return obj("isvalid", StubServer.bool(u.mpin.equals(p.get("pin"))));
    }

    /** /api/resetPin {apiToken, pin (new), responseToken}: keeps the new MPIN until its OTP (in otps, as login's) comes back. */
    static JsonElement resetPin(Store store, Map<String, String> p) {
        if (!store.requestTokens.remove(p.get("responseToken"))) return generic("FAILED", "Request could not be verified");
        Store.User u = store.caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        String pin = p.get("pin");
        if (pin == null || !pin.matches("\\d{4}")) return generic("FAILED", "MPIN must be 4 digits");
        store.pinResets.put(u.username, pin);
        store.otps.put(u.username, store.otp());
        return generic("SUCCESS", "OTP has been sent to your registered mobile number");
    }

    /** /api/resetPinVerify {apiToken, pin, otp}: the MPIN becomes the new one when the OTP and the MPIN are the ones of resetPin. */
    static JsonElement resetPinVerify(Store store, Map<String, String> p) {
        Store.User u = store.caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        String pin = store.pinResets.get(u.username), otp = store.otps.get(u.username);
        if (pin == null || !pin.equals(p.get("pin")) || otp == null || !otp.equals(p.get("otp"))) return generic("FAILED", "Invalid OTP");
        store.pinResets.remove(u.username);
        store.otps.remove(u.username);
        u.mpin = pin;
        return generic("SUCCESS", "MPIN changed successfully");
    }

    /** /api/notificationsV2 {apiToken}: {unreadcount, data: the user's notifications, newest first}. */
    static JsonElement notifications(Store store, Map<String, String> p) {
        Store.User u = store.caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        JsonArray data = new JsonArray();
        int unread = 0;
        for (JsonObject n : store.notifications) {
            if (!s(n, "username").equals(u.username)) continue;
            if (!s(n, "read").equals("true")) unread++;
            data.add(obj("id", s(n, "id"), "message", s(n, "message"), "timestamp", s(n, "timestamp"), "opname", s(n, "opname")));
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) newestFirst.add(data.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("unreadcount", String.valueOf(unread));
        o.add("data", newestFirst);
        return o;
    }

    /** /api/readNotifications {apiToken}: every notification of the user is read. */
    static JsonElement readNotifications(Store store, Map<String, String> p) {
        Store.User u = store.caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        for (JsonObject n : store.notifications) if (s(n, "username").equals(u.username)) n.addProperty("read", "true");
        return generic("SUCCESS", "Notifications read");
    }

    /** /api/clearNotifications {apiToken, id}: deletes that notification of the user, or all of them when id is "". */
    static JsonElement clearNotifications(Store store, Map<String, String> p) {
        Store.User u = store.caller(p);
        if (u == null) return generic("FAILED", "Session expired");
        String id = StubServer.str(p.get("id"));
        boolean removed = store.notifications.removeIf(n -> s(n, "username").equals(u.username) && (id.isEmpty() || s(n, "id").equals(id)));
        return removed ? generic("SUCCESS", "Notifications cleared") : generic("FAILED", "No notifications");
    }
}
