package com.raldelix.model;

import java.util.List;

// The commissions of one provider type (CommissionRequest).
public class Commission extends BaseSerializable {

    private String providertype;
    private String icon;
    private int providerscount;
    private List<DataOuter> data;

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setProviderscount(int providerscount) {
        this.providerscount = providerscount;
    }

    public void setData(List<DataOuter> data) {
        this.data = data;
    }
}
