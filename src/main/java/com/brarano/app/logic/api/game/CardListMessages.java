/*
 * An empty request returns an array of CardListData, each with a video URL and a thumbnail read
 * through getters. CardListData is also the payload of VideoUploadRequest.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.io.Serializable;

/**
 * The user's match videos (what 92).
 */
public class CardListMessages {

	public static class CardListRequest extends ApiRequest {
	}

	public static class CardListResponse extends ApiResponse<CardListData[]> {
	}

	public static class CardListData implements Serializable {
		private String videoUrl;
		private String videoThumb;

		public String getVideoUrl() {
			return videoUrl;
		}

		public String getVideoThumb() {
			return videoThumb;
		}
	}
}
