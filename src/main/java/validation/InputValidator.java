package validation;

// Checks of the numbers a person types.
public class InputValidator {

    // A PAN: five letters, four digits, one letter (e.g. ABCPK1234F).
    public static boolean isValidPan(String pan) {
        return pan != null && pan.toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }
}
