package validation;

import java.util.regex.Pattern;

// Format checks of identity numbers typed into forms.
public class InputValidator {

    private static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
    private static final Pattern AADHAAR = Pattern.compile("[0-9]{12}");

    // PAN: five letters, four digits, a letter (AAAAA9999A).
    public static boolean isValidPan(String pan) {
        return pan != null && PAN.matcher(pan).matches();
    }

    // Aadhaar: twelve digits.
    public static boolean isValidAadhaar(String aadhaar) {
        return aadhaar != null && AADHAAR.matcher(aadhaar).matches();
    }
}
