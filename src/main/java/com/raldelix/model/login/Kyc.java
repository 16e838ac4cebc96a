/*
 * Holds a user's KYC record as Gson reads it from JSON: identity numbers (Aadhaar, PAN, GSTIN) and
 * the paths of uploaded documents and pictures. The fields have no setters and are filled only
 * through Gson's field binding, so any field whose key is absent stays null. Each getter returns
 * its field unchanged.
 */
package com.raldelix.model.login;

import com.google.gson.annotations.SerializedName;

public class Kyc{

	@SerializedName("aadhaarfile2path")
	private String aadhaarfile2path;

	@SerializedName("aadhaarfilepath")
	private String aadhaarfilepath;

	/**
	 * A separate JSON key from aadhaarfile2path above; the two are bound independently, so
	 * changing either annotation value changes which key that field reads.
	 */
	@SerializedName("aadhaarfilepath2")
	private String aadhaarfilepath2;

	@SerializedName("aadhaarfilepathback")
	private String aadhaarfilepathback;

	@SerializedName("aadhaarfilepathfront")
	private String aadhaarfilepathfront;

	/**
	 * Kept as text rather than a number, so leading zeros and long digit runs come through as
	 * sent.
	 */
	@SerializedName("aadhaarnumber")
	private String aadhaarnumber;

	@SerializedName("bankpassbookfilepath")
	private String bankpassbookfilepath;

	@SerializedName("gstfilepath")
	private String gstfilepath;

	@SerializedName("gstin")
	private String gstin;

	@SerializedName("pancard")
	private String pancard;

	@SerializedName("pancardfilepath")
	private String pancardfilepath;

	@SerializedName("profilepicturepath")
	private String profilepicturepath;

	@SerializedName("shoppicturepath")
	private String shoppicturepath;

	public String getAadhaarfile2path(){
		return aadhaarfile2path;
	}

	public String getAadhaarfilepath(){
		return aadhaarfilepath;
	}

	public String getAadhaarfilepath2(){
		return aadhaarfilepath2;
	}

	public String getAadhaarfilepathback(){
		return aadhaarfilepathback;
	}

	public String getAadhaarfilepathfront(){
		return aadhaarfilepathfront;
	}

	public String getAadhaarnumber(){
		return aadhaarnumber;
	}

	public String getBankpassbookfilepath(){
		return bankpassbookfilepath;
	}

	public String getGstfilepath(){
		return gstfilepath;
	}

	public String getGstin(){
		return gstin;
	}

	public String getPancard(){
		return pancard;
	}

	public String getPancardfilepath(){
		return pancardfilepath;
	}

	public String getProfilepicturepath(){
		return profilepicturepath;
	}

	public String getShoppicturepath(){
		return shoppicturepath;
	}
}
