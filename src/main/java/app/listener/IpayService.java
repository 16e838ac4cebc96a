package app.listener;

// Told when a money transfer finished, so that the transfer list reloads.
public interface IpayService {
    void update(String type, String message, String data);
}
