/*
 * Keeps in memory the videos this user added, newest at index 0; each addVideo builds a ShareVideo
 * from the given URLs and type.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.ShareVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos this user uploaded for matching, newest first.
 */
public class MatchVideoManager {
	private static MatchVideoManager instance;
	private final List<ShareVideo> videos = new ArrayList<>();

	public static synchronized MatchVideoManager getInstance() {
		if (instance == null) {
			instance = new MatchVideoManager();
		}
		return instance;
	}

	public synchronized void addVideo(String videoUrl, String thumbUrl, String type, boolean isPrivate) {
		ShareVideo video = new ShareVideo();
		video.originUrl = videoUrl;
		video.thumbUrl = thumbUrl;
		video.type = type;
		// Inserting at index 0 keeps the newest first.
		videos.add(0, video);
	}
}
