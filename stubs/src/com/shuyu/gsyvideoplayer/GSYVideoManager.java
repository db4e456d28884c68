package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (not served here): pauses, resumes and releases the
 * players that have started.
 */
public class GSYVideoManager {
	/** The players started (StandardGSYVideoPlayer adds itself). */
	public static final List<StandardGSYVideoPlayer> PLAYERS = new ArrayList<StandardGSYVideoPlayer>();

	public static void onPause() {
		for (StandardGSYVideoPlayer p : PLAYERS) {
			p.onVideoPause();
		}
	}

	public static void onResume() {
		for (StandardGSYVideoPlayer p : PLAYERS) {
			p.onVideoResume();
		}
	}

	public static void releaseAllVideos() {
		for (StandardGSYVideoPlayer p : PLAYERS) {
			p.release();
		}
		PLAYERS.clear();
	}
}
