package beans;

// The money-transfer service's settings the server sends with a sender: modes, amount range, notices.
public class DmtConfig {

    private String name;
    private String paymentmodes = "";
    private String minamt;
    private String maxamt;
    private String validationmessage;
    private String displaymessage;

    public String getName() {
        return name;
    }

    public String getPaymentModes() {
        return paymentmodes;
    }

    public String getMinamt() {
        return minamt;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public String getValidationmessage() {
        return validationmessage;
    }

    public String getDisplaymessage() {
        return displaymessage;
    }
}
