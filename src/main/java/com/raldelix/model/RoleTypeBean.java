package com.raldelix.model;

// A role the signed-in user may create: role = "SDealer"/"MDealer"/"Dealer"/"Vendor", rolename = its display name.
public class RoleTypeBean extends BaseSerializable {

    private final String role;
    private final String rolename;

    public RoleTypeBean(String role, String rolename) {
        this.role = role;
        this.rolename = rolename;
    }

    public String getRole() {
        return role;
    }

    public String getRolename() {
        return rolename;
    }
}
