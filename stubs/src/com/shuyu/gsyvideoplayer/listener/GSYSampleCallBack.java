package com.shuyu.gsyvideoplayer.listener;

/** Stand-in for GSYVideoPlayer's GSYSampleCallBack (not served here): does nothing by default. */
public class GSYSampleCallBack implements VideoAllCallBack {
	@Override
	public void onPrepared(String url, Object... objects) {
	}
}
