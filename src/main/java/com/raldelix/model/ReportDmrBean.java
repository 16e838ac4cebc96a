/*
 * Holds one row of a balance report as string fields: a user and a role name plus ten amounts. The
 * amounts start at "0.0" and the names at "", so an unfilled row shows zeros and blanks instead of
 * null. No value is computed here, and every setter stores its argument as given.
 */
package com.raldelix.model;

public class ReportDmrBean extends BaseSerializable
{
 /**
  * Two fields share one declaration, and Rolename starts with a capital letter while its accessors
  * are getRolename and setRolename, so bean tools see a property named rolename.
  */
 private String user = "",Rolename="";
    /**
     * Amounts are strings, so any total must parse them: "0.0" parses to zero with
     * Double.parseDouble, but a null passed to a setter would make that parse throw.
     */
    private String openingbal = "0.0";
    private String addbalance = "0.0";
    private String baltransfer = "0.0";
    private String addoldrefund = "0.0";
    private String commission = "0.0";
    private String surcharge = "0.0";
    private String totalrecharge = "0.0";
    private String closingbalance = "0.0";
    private String expectedclosing = "0.0";
    /**
     * diff and expectedclosing are stored, not derived, so changing openingbal or any other amount
     * leaves them as they were, and callers must keep them consistent.
     */
    private String diff = "0.0";
    public String getAddbalance()
    {
        return addbalance;
    }

    public String getAddoldrefund()
    {
        return addoldrefund;
    }

    public String getBaltransfer()
    {
        return baltransfer;
    }

    public String getClosingbalance()
    {
        return closingbalance;
    }

    public String getCommission()
    {
        return commission;
    }

    public String getDiff()
    {
        return diff;
    }

    public String getExpectedclosing()
    {
        return expectedclosing;
    }

    public String getOpeningbal()
    {
        return openingbal;
    }

    public String getRolename()
    {
        return Rolename;
    }

    public String getSurcharge()
    {
        return surcharge;
    }

    public String getTotalrecharge()
    {
        return totalrecharge;
    }

    public String getUser()
    {
        return user;
    }

    public void setAddbalance(String addbalance){
        this.addbalance = addbalance;
    }
    public void setAddoldrefund(String addoldrefund){
        this.addoldrefund = addoldrefund;
    }
    public void setBaltransfer(String baltransfer){
        this.baltransfer = baltransfer;
    }
    public void setClosingbalance(String closingbalance){
        this.closingbalance = closingbalance;
    }
    public void setCommission(String commission){
        this.commission = commission;
    }
    public void setDiff(String diff){
        this.diff = diff;
    }
    public void setExpectedclosing(String expectedclosing){
        this.expectedclosing = expectedclosing;
    }
    public void setOpeningbal(String openingbal){
        this.openingbal = openingbal;
    }
    public void setRolename(String rolename){
        this.Rolename = rolename;
    }
    public void setSurcharge(String surcharge){
        this.surcharge = surcharge;
    }
    public void setTotalrecharge(String totalrecharge){
        this.totalrecharge = totalrecharge;
    }
    public void setUser(String user){
        this.user = user;
    }
}
