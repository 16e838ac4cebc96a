package com.raldelix.model;

// One of the user's last ten transactions (a row of lastTenTxnsUrl).
public class LastTenBean extends BaseSerializable {

    private String providername;
    private String mn;
    private String amt;
    private String status;
    private String timestamp;

    public String getProvidername() {
        return providername;
    }

    public String getMn() {
        return mn;
    }

    public String getAmt() {
        return amt;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
