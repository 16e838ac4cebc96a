/*
 * Maps a bill's details to ten string fields, each tagged @Expose and @SerializedName, and offers
 * getters and setters as well as public access to the fields. All values, including amounts, dates
 * and the accept flags, stay as the text received, and nothing is parsed or checked.
 */
package com.raldelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewBillBean extends BaseSerializable
{

    /**
     * acceptPartPay and acceptPayment are kept as strings, so their meaning depends on the exact
     * text sent, and callers must compare text rather than rely on a boolean.
     */
    @Expose
    @SerializedName("acceptPartPay")
    public String acceptPartPay;
    @Expose
    @SerializedName("acceptPayment")
    public String acceptPayment;
    /**
     * billAmount and maxBillAmount are text, so comparing a payment against them needs parsing
     * first, and a null or non-numeric value makes Double.parseDouble or new BigDecimal throw.
     */
    @Expose
    @SerializedName("billAmount")
    public String billAmount;
    /**
     * billdate and dueDate are stored without a format, so ordering dates or checking whether a
     * bill is overdue means parsing them with whatever pattern the source uses.
     */
    @Expose
    @SerializedName("billdate")
    public String billdate;
    @Expose
    @SerializedName("billnumber")
    public String billnumber;
    @Expose
    @SerializedName("billperiod")
    public String billperiod;
    @Expose
    @SerializedName("customername")
    public String customername;
    @Expose
    @SerializedName("dueDate")
    public String dueDate;
    @Expose
    @SerializedName("maxBillAmount")
    public String maxBillAmount;
    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;


    public String getAcceptPartPay() {
        return acceptPartPay;
    }

    public String getAcceptPayment() {
        return acceptPayment;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBilldate() {
        return billdate;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getBillperiod() {
        return billperiod;
    }

    public String getCustomername() {
        return customername;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMaxBillAmount() {
        return maxBillAmount;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setAcceptPartPay(String acceptPartPay) {
        this.acceptPartPay = acceptPartPay;
    }

    public void setAcceptPayment(String acceptPayment) {
        this.acceptPayment = acceptPayment;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public void setBillnumber(String billnumber) {
        this.billnumber = billnumber;
    }

    public void setBillperiod(String billperiod) {
        this.billperiod = billperiod;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setMaxBillAmount(String maxBillAmount) {
        this.maxBillAmount = maxBillAmount;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
