package oe;

// A beneficiary of an iPay/DMR6 remitter; status "1" = verified and ready for transfers.
public class BeneficiaryItem {

    private String id;
    private String name;
    private String bank;
    private String ifsc;
    private String account;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccountNumber() {
        return account;
    }

    public String getStatus() {
        return status;
    }
}
