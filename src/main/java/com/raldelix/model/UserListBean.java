/*
 * Holds one user-list row in public string fields that also have getters and setters, so reading
 * or writing either way has the same effect. Defaults avoid null on a fresh object: text fields
 * start as "", islocked as "false", and balanced and dmrbalanced as "0".
 */
package com.raldelix.model;

public class UserListBean extends BaseSerializable
{
    public String username = "";

    public String name = "";

    public String balance = "";
    public String dmrbalance = "";

    public String userid = "";

    public String outletname = "";

    /**
     * islocked is text, so only a string comparison such as "true".equals(getIslocked()) tells its
     * state, and Boolean.parseBoolean treats anything but a case-insensitive "true" as false.
     */
    public String islocked = "false";

    public String createdby = "";

    /**
     * balanced and dmrbalanced default to "0" while balance and dmrbalance default to "", and
     * nothing ties each pair together.
     */
    public String balanced = "0";
    public String dmrbalanced = "0";

    public String getBalance() {
        return balance;
    }

    public String getBalanced() {
        return balanced;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getDmrbalance() {
        return dmrbalance;
    }

    public String getDmrbalanced() {
        return dmrbalanced;
    }

    public String getIslocked() {
        return islocked;
    }

    public String getName() {
        return name;
    }

    public String getOutletname() {
        return outletname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanced(String balanced) {
        this.balanced = balanced;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setDmrbalance(String dmrbalance) {
        this.dmrbalance = dmrbalance;
    }

    public void setDmrbalanced(String dmrbalanced) {
        this.dmrbalanced = dmrbalanced;
    }

    public void setIslocked(String islocked) {
        this.islocked = islocked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutletname(String outletname) {
        this.outletname = outletname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
