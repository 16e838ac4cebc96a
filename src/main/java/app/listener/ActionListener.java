package app.listener;

// Told when an action on a row (accept or reject a request, read a notification) finished.
public interface ActionListener {
    void onAction(String type, String message, String data);
}
