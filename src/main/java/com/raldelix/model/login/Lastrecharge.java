/*
 * Carries the last recharge entry that Gson binds from JSON, with the mobile number, provider,
 * status and timestamp kept as text.
 */
package com.raldelix.model.login;

import com.google.gson.annotations.SerializedName;

public class Lastrecharge{

	/**
	 * Declared as Object, so Gson picks the type from the JSON value (a number becomes Double,
	 * text stays String); callers must check the type before using it.
	 */
	@SerializedName("amt")
	private Object amt;

	@SerializedName("mn")
	private String mn;

	@SerializedName("providername")
	private String providername;

	@SerializedName("status")
	private String status;

	@SerializedName("timestamp")
	private String timestamp;

	public Object getAmt(){
		return amt;
	}

	public String getMn(){
		return mn;
	}

	public String getProvidername(){
		return providername;
	}

	public String getStatus(){
		return status;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
