/*
 * The request names the matched user by uid, along with two int codes, matchType and fromType. The
 * reply parses into MatchMessages.MatchInfo.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * Calling a matched user (what 201).
 */
public class MatchStartMessages {

	public static class MatchStartRequest extends ApiRequest {
		private String uid;
		private int matchType;
		private int fromType;

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setMatchType(int matchType) {
			this.matchType = matchType;
		}

		public void setFromType(int fromType) {
			this.fromType = fromType;
		}
	}

	public static class MatchStartResponse extends ApiResponse<MatchMessages.MatchInfo> {
	}
}
