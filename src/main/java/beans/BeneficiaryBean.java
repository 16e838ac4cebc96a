package beans;

import com.google.gson.annotations.SerializedName;

// A money-transfer sender's beneficiary (a row of the server's recipient_list).
public class BeneficiaryBean {

    @SerializedName("recipient_id")
    private String recipientId;
    @SerializedName("recipient_name")
    private String name;
    private String account;
    private String ifsc;
    private String bank;
    @SerializedName("recipient_mobile")
    private String mobile;
    @SerializedName("is_imps_scheduled")
    private String impsScheduled;

    public String getRecipientId() {
        return recipientId;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBank() {
        return bank;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImpsScheduled() {
        return impsScheduled;
    }
}
