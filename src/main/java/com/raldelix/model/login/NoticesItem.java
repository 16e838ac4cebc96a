package com.raldelix.model.login;

import gson.SerializedName;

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
