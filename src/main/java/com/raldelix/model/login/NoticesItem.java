/*
 * Gson-bound notice with its message and an int type that reads 0 when the key is absent.
 */
package com.raldelix.model.login;

import com.google.gson.annotations.SerializedName;

public class NoticesItem{

	@SerializedName("message")
	private String message;

	@SerializedName("type")
	private int type;

	public String getMessage(){
		return message;
	}

	public int getType(){
		return type;
	}
}
