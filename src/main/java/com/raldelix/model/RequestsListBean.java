/*
 * Holds one entry of a request list as eleven string fields with plain getters and setters. Each
 * field is set to null explicitly, which matches Java's default, so every getter returns null
 * until its setter runs. Nothing is parsed or validated.
 */
package com.raldelix.model;

public class RequestsListBean extends BaseSerializable
{

    private String prid = null;

    private String username = null;

    private String name = null;

    private String paymentmode = null;

    /**
     * paymentmodeid and paymentmode are independent, and setting one neither looks up nor changes
     * the other, so the caller must keep the pair matched.
     */
    private String paymentmodeid = null;

    private String timestamp = null;

    private String type = null;

    /**
     * amt stays a string, so callers that total amounts must parse it and handle null or
     * non-numeric text.
     */
    private String amt = null;
    /**
     * bankid, bank and accountnumber are likewise separate, with no check that they describe the
     * same record.
     */
    private String bankid = null;
    private String bank = null;
    private String accountnumber = null;

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getAmt() {
        return amt;
    }

    public String getBank() {
        return bank;
    }

    public String getBankid() {
        return bankid;
    }

    public String getName() {
        return name;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public String getPaymentmodeid() {
        return paymentmodeid;
    }

    public String getPrid() {
        return prid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public void setPaymentmodeid(String paymentmodeid) {
        this.paymentmodeid = paymentmodeid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
