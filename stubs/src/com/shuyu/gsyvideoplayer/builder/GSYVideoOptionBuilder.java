package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's option builder (not served here): the URL, looping and callback
 * reach the player; the display options are accepted and have no effect without a decoder.
 */
public class GSYVideoOptionBuilder {
	private String url, title;
	private boolean cache, looping;
	private VideoAllCallBack callBack;

	public GSYVideoOptionBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public GSYVideoOptionBuilder setVideoTitle(String title) {
		this.title = title;
		return this;
	}

	public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) {
		this.cache = cache;
		return this;
	}

	public GSYVideoOptionBuilder setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	/**
	 * These setters keep nothing, so build never passes them on, while the library's builder
	 * applies each of them to the player in build.
	 */
	public GSYVideoOptionBuilder setIsTouchWiget(boolean b) {
		return this;
	}

	public GSYVideoOptionBuilder setIsTouchWigetFull(boolean b) {
		return this;
	}

	public GSYVideoOptionBuilder setRotateViewAuto(boolean b) {
		return this;
	}

	public GSYVideoOptionBuilder setHideKey(boolean b) {
		return this;
	}

	public GSYVideoOptionBuilder setNeedShowWifiTip(boolean b) {
		return this;
	}

	public GSYVideoOptionBuilder setShowFullAnimation(boolean b) {
		return this;
	}

	public GSYVideoOptionBuilder setSoundTouch(boolean b) {
		return this;
	}

	public GSYVideoOptionBuilder setShowPauseCover(boolean b) {
		return this;
	}

	public GSYVideoOptionBuilder setNeedLockFull(boolean b) {
		return this;
	}

	public void build(StandardGSYVideoPlayer player) {
		player.setUp(url, cache, title);
		player.setLooping(looping);
		player.setVideoAllCallBack(callBack);
	}
}
