package com.raldelix.model;

// A transaction of the main history (transactionsUrl): a DMR history row with its provider.
public class HistoryBean extends DMRHistoryBean {

    private String providertype;
    private String serviceproviderid;

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public String getServiceproviderid() {
        return serviceproviderid;
    }

    public void setServiceproviderid(String serviceproviderid) {
        this.serviceproviderid = serviceproviderid;
    }
}
