package payment;

import java.util.Map;

import app.session.SessionStore;

// Told after a payment made on the transaction PIN screen, so the form that started it shows the new balance.
public interface PaymentHelper {
    void notifyUpdate(SessionStore session, String type, String message, Map<String, String> query);
}
