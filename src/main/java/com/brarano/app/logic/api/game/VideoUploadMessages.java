/*
 * The request carries a code string and one CardListData, the same video URL and thumbnail item
 * that CardListMessages returns. That item can be read back through getData.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * A match video added (what 93).
 */
public class VideoUploadMessages {

	public static class VideoUploadRequest extends ApiRequest {
		private String code;
		private CardListMessages.CardListData data;

		public void setCode(String code) {
			this.code = code;
		}

		public void setData(CardListMessages.CardListData data) {
			this.data = data;
		}

		public CardListMessages.CardListData getData() {
			return data;
		}
	}
}
