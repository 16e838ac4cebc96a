package com.raldelix.model;

// An operator tile of the operator grid.
public class ClickOperatorBean extends BaseSerializable {

    private String providercode;
    private String providericon;
    private String providername;
    private String isenabled;
    private String providersmscode;
    private String providertype;

    public String getProvidercode() {
        return providercode;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public String getProvidericon() {
        return providericon;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }
}
