/*
 * Holds one transaction record as @Expose string fields and turns the raw refund flags into
 * display text. getIsrefundprocessed and getIsrefundrequest return labels computed from
 * isrefundprocessed and isrefundrequest rather than the stored values, while every other getter
 * returns its field unchanged.
 */
package com.raldelix.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class TransactionBean extends BaseSerializable
{
 @Expose
    private String amt;
    @Expose
    private String isrefundprocessed;
    @Expose
    private String isrefundrequest;

    @Expose
    private String mn;

    @Expose
    private String optranid;

    @Expose
    private String providername;

    @Expose
    private String reqid;

    @Expose
    private String status;

    @Expose
    private String timestamp;
    @Expose
    private String tranid;
    public SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public Date date = null;
    public String getAmt()
    {
        return amt;
    }

    /**
     * Checks run in order: "0" together with a refund request of "true" gives "Pending...", then
     * "1" gives "Accepted" and "2" gives "Declined". Anything else, including null, "0" without a
     * request, or an unknown code, falls back to "Request Refund". For example, isrefundprocessed
     * "0" with isrefundrequest "false" yields "Request Refund".
     */
    public String getIsrefundprocessed()
    {
        if ("0".equals(isrefundprocessed) && "true".equals(isrefundrequest))
        {
            return "Pending...";
        }
        else if ("1".equals(isrefundprocessed))
        {
            return "Accepted";
        }
        else if ("2".equals(isrefundprocessed))
        {
            return "Declined";
        }
        return "Request Refund";
    }

    /**
     * Only the exact string "true" counts, so "TRUE", "1" or null all give "Request Refund". The
     * label here is "Pending", without the dots used by getIsrefundprocessed.
     */
    public String getIsrefundrequest()
    {
        if("true".equals(isrefundrequest))
        return "Pending";
        return "Request Refund";
    }

    public String getMn()
    {
        return mn;
    }

    public String getOptranid()
    {
        return optranid;
    }

    public String getProvidername()
    {
        return providername;
    }

    public String getReqid()
    {
        return reqid;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getTranid()
    {
        return tranid;
    }

    public void setAmt(String amt){
        this.amt = amt;
    }
    public void setIsrefundprocessed(String isrefundprocessed){
        this.isrefundprocessed = isrefundprocessed;
    }
    public void setIsrefundrequest(String isrefundrequest){
        this.isrefundrequest = isrefundrequest;
    }
    public void setMn(String mn){
        this.mn = mn;
    }
    public void setOptranid(String optranid){
        this.optranid = optranid;
    }
    public void setProvidername(String providername){
        this.providername = providername;
    }
    public void setReqid(String reqid){
        this.reqid = reqid;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }
    public void setTranid(String tranid){
        this.tranid = tranid;
    }
}
