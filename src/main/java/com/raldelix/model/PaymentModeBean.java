/*
 * Holds an id string and a paymentmode string, both stored and returned unchanged, with no check
 * that either has been set.
 */
package com.raldelix.model;

public class PaymentModeBean extends BaseSerializable
{
    private String id;
private String paymentmode;
    public String getId()
    {
        return id;
    }

    public String getPaymentmode()
    {
        return paymentmode;
    }

    public void setId(String id){
        this.id = id;
    }
    public void setPaymentmode(String paymentmode){
        this.paymentmode = paymentmode;
    }
}
