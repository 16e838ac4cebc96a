package listener;

// Result of a server call: a code ("SUCCESS", "FAILED", "ERROR", "ELSE" or the screen's own tag) and a message or payload.
public interface ResponseListener {
    void onResult(String type, String message);
}
