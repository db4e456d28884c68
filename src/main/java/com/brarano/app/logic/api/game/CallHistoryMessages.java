/*
 * The request class registers its own code, URL and response type. A caller only constructs it
 * with a type and sends it; the reply is typed as an array of CallRecord.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.net.RequestManager;

/**
 * The signed-in user's call log (what 192), first page: type 3 random matches, 4 calls placed.
 */
public class CallHistoryMessages {

	public static class CallHistoryRequest extends ApiRequest {
		static {
			// Runs once, when the class is first initialized (for example on the first new
			// CallHistoryRequest), so the route exists before any instance can be sent. The URL
			// template gets the page number 1 filled in.
			RequestManager.route(CallHistoryRequest.class, 192, String.format(ApiUrls.callHistoryUrl, 1),
					CallHistoryResponse.class);
		}

		private int type;

		public CallHistoryRequest(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	public static class CallHistoryResponse extends ApiResponse<CallRecord[]> {
	}
}
