package token;

// Receives the one-time request token that a server call sends as keyResponseToken.
public interface TokenCallback {
    void onResult(String token, String second, String third);
}
