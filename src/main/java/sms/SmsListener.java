package sms;

// Receives the request token that login sends as keyResponseToken.
public interface SmsListener {
    void onSmsReceived(String otpCode, String senderNumber, String timeToLive);
}
