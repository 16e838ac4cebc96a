/*
 * Holds one user record as eleven plain string properties, each with a getter and setter that
 * store and return the value unchanged. Nothing is checked or derived here, every field starts as
 * null, and unlike most sibling model classes it does not extend BaseSerializable.
 */
package com.raldelix.model;

public class ParentsBean
{
    private String address;

    private String createdby;

    private String firstName;

    /**
     * gstin is kept as free text with no format check, so whatever string is set is returned as
     * is.
     */
    private String gstin;

    private String lvl;

    private String outletname;

    private String roleDisplayName;

    /**
     * roleName and roleDisplayName are set independently, and nothing keeps the display form in
     * step with roleName.
     */
    private String roleName;

    /**
     * uname, username and firstName are three separate fields with no link between them, so
     * setting one leaves the others untouched.
     */
    private String uname;

    private String userid;

    private String username;

    public String getAddress ()
    {
        return address;
    }

    public String getCreatedby ()
    {
        return createdby;
    }

    public String getFirstName ()
    {
        return firstName;
    }

    public String getGstin ()
    {
        return gstin;
    }

    public String getLvl ()
    {
        return lvl;
    }

    public String getOutletname ()
    {
        return outletname;
    }

    public String getRoleDisplayName ()
    {
        return roleDisplayName;
    }

    public String getRoleName ()
    {
        return roleName;
    }

    public String getUname ()
    {
        return uname;
    }

    public String getUserid ()
    {
        return userid;
    }

    public String getUsername ()
    {
        return username;
    }

    public void setAddress(String address){
        this.address = address;
    }
    public void setCreatedby(String createdby){
        this.createdby = createdby;
    }
    public void setFirstName(String firstName){
        this.firstName = firstName;
    }
    public void setGstin(String gstin){
        this.gstin = gstin;
    }
    public void setLvl(String lvl){
        this.lvl = lvl;
    }
    public void setOutletname(String outletname){
        this.outletname = outletname;
    }
    public void setRoleDisplayName(String roleDisplayName){
        this.roleDisplayName = roleDisplayName;
    }
    public void setRoleName(String roleName){
        this.roleName = roleName;
    }
    public void setUname(String uname){
        this.uname = uname;
    }
    public void setUserid(String userid){
        this.userid = userid;
    }
    public void setUsername(String username){
        this.username = username;
    }
}
