/*
 * Holds seven string fields with plain accessors. All of them are marked @Expose, so a Gson
 * instance limited to exposed fields still maps them.
 */
package com.raldelix.model;

import com.google.gson.annotations.Expose;

public class RechargeBean extends BaseSerializable
{
/**
 * balance is text, not a number, so any arithmetic needs parsing and fails on null or non-numeric
 * values.
 */
@Expose
    private String balance;
    @Expose
    private String ec;
    @Expose
    private String field1;
    @Expose
    private String mn;
    @Expose
    private String remark;
    @Expose
    private String reqid;
    /**
     * Defaulting to "" lets callers use status.equals(...) or length() on a fresh object without a
     * null check, though setStatus(null) can still leave it null.
     */
    @Expose
    private String status = "";

    public String getBalance()
    {
        return balance;
    }

    public String getEc()
    {
        return ec;
    }

    public String getField1()
    {
        return field1;
    }

    public String getMn()
    {
        return mn;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getReqid()
    {
        return reqid;
    }

    public String getStatus()
    {
        return status;
    }

    public void setBalance(String balance){
        this.balance = balance;
    }
    public void setEc(String ec){
        this.ec = ec;
    }
    public void setField1(String field1){
        this.field1 = field1;
    }
    public void setMn(String mn){
        this.mn = mn;
    }
    public void setRemark(String remark){
        this.remark = remark;
    }
    public void setReqid(String reqid){
        this.reqid = reqid;
    }
    public void setStatus(String status){
        this.status = status;
    }
}
