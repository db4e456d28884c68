/*
 * Carries call, private video, match and gift totals filled from JSON, with getters and one
 * derived figure, the answered rate. Each field but dlGiftDiamond names its JSON key explicitly,
 * and dlPrivateDiamond and dlPrivateCount read the keys dlVideoDiamond and dlVideoCount.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 播币统计相关
 */
public class GameStatistics implements Serializable {

	private static final long serialVersionUID = -2857024477143342503L;

	@SerializedName("dlAnsweredCount")
	private int dlAnsweredCount; // 累计接通数

	@SerializedName("nMissedCallCount")
	private int nMissedCallCount; // 累计未接来电数

	@SerializedName("dlCallDiamond")
	private int dlCallDiamond; // 通话本币

	@SerializedName("dlVideoDiamond")
	private int dlPrivateDiamond; // 私密视频本币

	@SerializedName("dlVideoCount")
	private int dlPrivateCount; // 私密视频数

	@SerializedName("dlMatchDiamond")
	private int dlMatchDiamond; // 速配本币

	@SerializedName("dlMatchCount")
	private int dlMatchCount; // 速配人数

	@SerializedName("dlGiftCount")
	private int dlGiftCount; // 礼物数量

	/**
	 * 礼物播币数
	 */
	private int dlGiftDiamond; // 礼物本币

	@SerializedName("dlMissedDiamond")
	private int dlMissedDiamond; // 丢失播币

	/**
	 * 总播币数
	 */
	@SerializedName("dlTotalDiamond")
	private int dlTotalDiamond;

	public int getGiftDiamond() {
		return dlGiftDiamond;
	}

	public int getGiftCount() {
		return dlGiftCount;
	}

	public int getMissedDiamond() {
		return dlMissedDiamond;
	}

	public int getAnsweredCount() {
		return dlAnsweredCount;
	}

	public int getMissedCallCount() {
		return nMissedCallCount;
	}

	public int getCallDiamond() {
		return dlCallDiamond;
	}

	public int getPrivateDiamond() {
		return dlPrivateDiamond;
	}

	public int getPrivateCount() {
		return dlPrivateCount;
	}

	public int getMatchDiamond() {
		return dlMatchDiamond;
	}

	public int getMatchCount() {
		return dlMatchCount;

	}

	/**
	 * 接通率
	 */
	public int getAnsweredRate() {
		// Answered calls over answered plus missed, as a whole percentage rounded down by integer
		// division: 7 answered and 3 missed gives 700 / 10 = 70, while 2 answered and 1 missed
		// gives 200 / 3 = 66. With no calls the total is 0, and the method returns 0 rather than
		// dividing by zero.
		int nTotal = nMissedCallCount + dlAnsweredCount;
		if (nTotal > 0) {
			return dlAnsweredCount * 100 / nTotal;
		}
		return 0;
	}
}
