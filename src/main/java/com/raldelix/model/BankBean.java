package com.raldelix.model;

// A bank account or bank: the company's accounts (banksUrl) and the banks a beneficiary may hold (ekoBankListUrl).
public class BankBean extends BaseSerializable {

    private String bankname;
    private String branchname;
    private String ifsc;
    private String accountname;
    private String accountnumber;

    public String getBankname() {
        return bankname;
    }

    public String getBranchname() {
        return branchname;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccountname() {
        return accountname;
    }

    public String getAccountnumber() {
        return accountnumber;
    }
}
