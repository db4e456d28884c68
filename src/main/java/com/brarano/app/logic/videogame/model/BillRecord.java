/*
 * Holds one bill entry as plain string fields and turns its type code into a title and a
 * description, both read through ResUtils from string resources.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.R;
import com.brarano.app.util.ResUtils;

import java.io.Serializable;

public class BillRecord implements Serializable {

	private static final long serialVersionUID = -866411518232581120L;

	public String offset;

	public String type; // 账单类型

	public String startTime; // 时间

	public String hId; // 业务id

	/**
	 * 账单类型标题
	 */
	public String getTypeTitle() {
		// Switching on a String throws NullPointerException when type is null, so type must be set
		// before either getter is called. Codes "2" and "3" share one title and "5" to "7" share
		// another, while anything outside "0" to "8" falls to R.string.other.
		switch (type) {
		case "0":
			return ResUtils.getString(R.string.add_tag_money_ds);
		case "1":
			return ResUtils.getString(R.string.add_tag_money_fc);
		case "2":
		case "3":
			return ResUtils.getString(R.string.add_tag_money_tizzcf);
		case "4":
			return ResUtils.getString(R.string.add_tag_money_wjtcf);
		case "5":
		case "6":
		case "7":
			return ResUtils.getString(R.string.add_tag_money_rwjl);
		case "8":
			return ResUtils.getString(R.string.withdraw);
		default:
			return ResUtils.getString(R.string.other);
		}
	}

	/**
	 * 账单类型描述
	 */
	public String getTypeDesc() {
		// Here each code from "0" to "8" has its own resource. Code "1" describes itself with the
		// string that titles code "0", so the same text can appear as a title for one type and a
		// description for another.
		switch (type) {
		case "0":
			return ResUtils.getString(R.string.btn_video_call);
		case "1":
			return ResUtils.getString(R.string.add_tag_money_ds);
		case "2":
			return ResUtils.getString(R.string.add_tag_money_cz);
		case "3":
			return ResUtils.getString(R.string.add_tag_money_jl);
		case "4":
			return ResUtils.getString(R.string.add_tag_money_th);
		case "5":
			return ResUtils.getString(R.string.addtime);
		case "6":
			return ResUtils.getString(R.string.add_tag_money_htzj);
		case "7":
			return ResUtils.getString(R.string.add_tag_money_htkc);
		case "8":
			return ResUtils.getString(R.string.add_tag_money_zczs);
		default:
			return ResUtils.getString(R.string.other);
		}
	}

	/**
	 * Marked transient, so Java serialization does not write it and a deserialized record starts
	 * with null here; Gson also skips transient fields by default.
	 */
	public transient String cachedLabel = null;
}
