package dialogs;

// Told when the user confirmed the logout dialog; loginText is the request token the logout call sends.
public interface LogoutCallback {
    void onSubmit(String loginText, String passText, String twoFaText);
}
