/*
 * Carries five string properties with plain getters and setters. Every field is marked @Expose, so
 * a Gson instance built to handle only exposed fields still reads and writes all five.
 */
package com.raldelix.model;

import com.google.gson.annotations.Expose;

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

    /**
     * enablepin and usemainwallet are strings rather than booleans, so callers must interpret the
     * text themselves, and null means the value was never set.
     */
    @Expose
    private String enablepin;

    @Expose
    private String id;

    @Expose
    private String providertype;

    @Expose
    private String timestamp;

    @Expose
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
