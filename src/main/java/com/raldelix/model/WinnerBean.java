package com.raldelix.model;

// A cashback award of a scheme (winnersDataUrl).
public class WinnerBean extends BaseSerializable {

    private String user;
    private String awardedamount;
    private String description;
    private String schemename;
    private String timestamp;
    private String parent;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAwardedamount() {
        return awardedamount;
    }

    public void setAwardedamount(String awardedamount) {
        this.awardedamount = awardedamount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSchemename() {
        return schemename;
    }

    public void setSchemename(String schemename) {
        this.schemename = schemename;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
