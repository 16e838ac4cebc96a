package com.raldelix.model;

import java.util.List;

// The user's commission on one provider type (a row of the commission list): its operators in data.
public class Commission {

    private String providertype;
    private String icon;
    private int providerscount;
    private List<DataOuter> data;

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getProviderscount() {
        return providerscount;
    }

    public void setProviderscount(int providerscount) {
        this.providerscount = providerscount;
    }

    public List<DataOuter> getData() {
        return data;
    }

    public void setData(List<DataOuter> data) {
        this.data = data;
    }
}
