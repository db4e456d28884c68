package com.shuyu.gsyvideoplayer.utils;

/** Stand-in for GSYVideoPlayer's GSYVideoType (not served here): the display type chosen. */
public class GSYVideoType {
	public static final int SCREEN_TYPE_FULL = 4;
	private static int showType;

	public static void setShowType(int type) {
		showType = type;
	}

	public static int getShowType() {
		return showType;
	}
}
