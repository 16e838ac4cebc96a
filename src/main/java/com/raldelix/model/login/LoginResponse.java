package com.raldelix.model.login;

import com.google.gson.annotations.SerializedName;

// The KYC flags of the saved login answer that the home screen reads.
public class LoginResponse {

    @SerializedName("ipaydmrkycmandatory")
    private boolean ipaydmrkycmandatory;

    @SerializedName("isipaykycapproved")
    private boolean isipaykycapproved;

    public boolean isIpaydmrkycmandatory() {
        return ipaydmrkycmandatory;
    }

    public boolean isIsipaykycapproved() {
        return isipaykycapproved;
    }
}
