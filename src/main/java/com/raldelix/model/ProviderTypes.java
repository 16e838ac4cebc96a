package com.raldelix.model;

import jb.a_2;

public class ProviderTypes extends BaseSerializable
{

    public String getEnablepin() {
        return enablepin;
    }

    public String getId() {
        return id;
    }

    public String getProvidertype() {
        return providertype;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUsemainwallet() {
        return usemainwallet;
    }

    @a_2
    private String enablepin;

    @a_2
    private String id;

    @a_2
    private String providertype;

    @a_2
    private String timestamp;

    @a_2
    private String usemainwallet;

    public void setEnablepin(String enablepin) {
        this.enablepin = enablepin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUsemainwallet(String usemainwallet) {
        this.usemainwallet = usemainwallet;
    }
}
