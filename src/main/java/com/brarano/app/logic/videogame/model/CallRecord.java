/*
 * Holds one call log entry as public fields with no behaviour; Gson fills the diamond field from
 * the JSON key "offset".
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallRecord implements Serializable {

	private static final long serialVersionUID = -3807580212898572987L;

	public int callType;

	public String gid;

	public int gender;

	public String endType;

	public int price;

	public String uId;

	public String isStar;

	public int type;

	public String headUrl;

	public String nickName;

	@SerializedName("offset")
	public int diamond;

	public String startTime;

	public String orderStatus;

	public String playTime;

}
