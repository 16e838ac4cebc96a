/*
 * Holds one transaction row, with every field kept as a string. TransactionService fills it
 * through setters using the same JSON keys that the Gson annotations name, and MelneViaAdapter
 * reads it through getters for display and search. Several accessors use names other than their
 * fields, such as getRrn for pgRefNo and getBank for aepsBank.
 */
package app.melnevia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raldelix.model.BaseSerializable;

public class TransactionRecord extends BaseSerializable {

    @Expose
    @SerializedName("username")
    public String username;

    @Expose
    @SerializedName("FirstName")
    public String firstName;

    @Expose
    @SerializedName("MiddleName")
    public String middleName;

    @Expose
    @SerializedName("LastName")
    public String lastName;

    @Expose
    @SerializedName("outletname")
    public String outletName;

    @Expose
    @SerializedName("settledamt")
    public String settledAmount;

    @Expose
    @SerializedName("status")
    public String status;

    /**
     * Read and written through getRrn and setRrn. The adapter shows it after the label "RRN: ".
     */
    @Expose
    @SerializedName("pgrefno")
    public String pgRefNo;

    @Expose
    @SerializedName("aeps_matm_bank")
    public String aepsBank;

    @Expose
    @SerializedName("aeps_aadhaar_matm_card")
    public String aadhaarCard;

    @Expose
    @SerializedName("aeps_matm_type")
    public String aepsType;

    @Expose
    @SerializedName("aeps_matm_mobile")
    public String aepsMobile;

    /**
     * Kept as text, so the adapter's filter matches it by substring, not by numeric value: "12"
     * matches "120.00".
     */
    @Expose
    @SerializedName("amt")
    public String amount;

    /**
     * Expected in the form yyyy-MM-dd'T'HH:mm:ss, which the adapter parses for display. Any other
     * form leaves the row's time text unchanged.
     */
    @Expose
    @SerializedName("ist")
    public String timestamp;

    /**
     * Lets Gson and TransactionService create a record before its fields are set. Every field
     * starts out null.
     */
    public TransactionRecord() {
    }

    public String getAadhaarCard() {
        return aadhaarCard;
    }

    public String getBank() {
        return aepsBank;
    }

    public String getMobile() {
        return aepsMobile;
    }

    public String getType() {
        return aepsType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getRrn() {
        return pgRefNo;
    }

    public void setAadhaarCard(String aadhaarCard) {
        this.aadhaarCard = aadhaarCard;
    }

    public String getAmt() {
        return amount;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getOutletname() {
        return outletName;
    }

    public String getStatus() {
        return status;
    }

    public void setBank(String aepsBank) {
        this.aepsBank = aepsBank;
    }

    public void setMobile(String aepsMobile) {
        this.aepsMobile = aepsMobile;
    }

    public void setType(String aepsType) {
        this.aepsType = aepsType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setRrn(String pgRefNo) {
        this.pgRefNo = pgRefNo;
    }

    public void setSettledAmount(String settledAmount) {
        this.settledAmount = settledAmount;
    }

    public void setAmt(String amount) {
        this.amount = amount;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setOutletname(String outletName) {
        this.outletName = outletName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
