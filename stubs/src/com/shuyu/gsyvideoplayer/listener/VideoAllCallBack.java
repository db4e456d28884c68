package com.shuyu.gsyvideoplayer.listener;

/** Stand-in for GSYVideoPlayer's VideoAllCallBack (not served here): playback prepared. */
public interface VideoAllCallBack {
	void onPrepared(String url, Object... objects);
}
