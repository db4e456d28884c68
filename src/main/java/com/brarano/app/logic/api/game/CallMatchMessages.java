package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * A random match search (what 185); data is the matched user, if any yet.
 */
public class CallMatchMessages {

	public static class CallMatchRequest extends ApiRequest {
		private int matchType;

		public void setMatchType(int matchType) {
			this.matchType = matchType;
		}
	}

	public static class CallMatchResponse extends ApiResponse<MatchMessages.MatchInfo> {
	}
}
