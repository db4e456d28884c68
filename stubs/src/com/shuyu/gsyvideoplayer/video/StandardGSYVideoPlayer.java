package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here): no decoder; it keeps the
 * URL, the cover view and the play state (started, paused, released) the app asks for.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
	protected String url;
	protected boolean looping;
	protected VideoAllCallBack callBack;
	private boolean playing, started;

	public StandardGSYVideoPlayer(Context context) {
		super(context);
	}

	public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean setUp(String url, boolean cacheWithPlay, String title) {
		this.url = url;
		return true;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setVideoAllCallBack(VideoAllCallBack callBack) {
		this.callBack = callBack;
	}

	/** The view shown before playback starts, added over the video area. */
	public void setThumbImageView(View view) {
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public String getPlayUrl() {
		return url;
	}

	public void startPlayLogic() {
		if (url != null) {
			started = playing = true;
			if (!GSYVideoManager.PLAYERS.contains(this)) {
				GSYVideoManager.PLAYERS.add(this);
			}
			if (callBack != null) {
				callBack.onPrepared(url);
			}
		}
	}

	public void onVideoPause() {
		playing = false;
	}

	public void onVideoResume() {
		playing = started;
	}

	public void release() {
		playing = started = false;
	}

	public boolean isInPlayingState() {
		return playing;
	}
}
