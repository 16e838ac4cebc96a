package com.raldelix.model;

// A user of the signed-in user's downline (the downline statement's user picker).
public class DownLineUserBean extends BaseSerializable {

    private String username;
    private String name;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
