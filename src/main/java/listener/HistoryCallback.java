package listener;

import com.raldelix.model.HistoryBean;

// Told when a list's rows changed (a complaint or refund was sent, a page loaded), so that the screen reloads.
public interface HistoryCallback {
    void onHistoryLoaded(HistoryBean item);
}
