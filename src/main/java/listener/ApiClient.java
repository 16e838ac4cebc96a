package listener;

import com.raldelix.model.RechargeBean;

import app.session.SessionStore;

// Told when a screen changed the user's balances, so that the screens showing them refresh.
public interface ApiClient {
    void refresh(SessionStore session, RechargeBean bean, String type, String message);
}
