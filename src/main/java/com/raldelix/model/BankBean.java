package com.raldelix.model;

// A company bank account (bank details, payment request).
public class BankBean extends BaseSerializable {

    private String id;
    private String bankname;
    private String accountname;
    private String accountnumber;
    private String ifsc;
    private String branchname;
    private String ismain;
    private String isdmr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getIsmain() {
        return ismain;
    }

    public void setIsmain(String ismain) {
        this.ismain = ismain;
    }

    public String getIsdmr() {
        return isdmr;
    }

    public void setIsdmr(String isdmr) {
        this.isdmr = isdmr;
    }
}
