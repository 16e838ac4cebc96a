package com.raldelix.model;

// Marks a login that waits for its OTP.
public class OTPBean extends BaseSerializable {

}
