package com.brarano.app.logic.api.game;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.net.RequestManager;

/**
 * Requests of a call in progress, sent from logic.videogame: the heartbeat (what 190) and a text
 * message to the peer (what 191), which the server pushes to both sides as a type 1 notice.
 */
public class CallMessages {

	public static class HeartbeatRequest extends ApiRequest {
		static {
			RequestManager.route(HeartbeatRequest.class, 190, ApiUrls.heartbeatUrl, ApiResponse.class);
		}

		private String gid;
		private boolean rechargeCall;

		public HeartbeatRequest(String gid, boolean rechargeCall) {
			this.gid = gid;
			this.rechargeCall = rechargeCall;
		}
	}

	public static class ChatMessageRequest extends ApiRequest {
		static {
			RequestManager.route(ChatMessageRequest.class, 191, ApiUrls.fakeCallMessageUrl, ApiResponse.class);
		}

		private String gid;
		private String text;
		private String translation;

		public ChatMessageRequest(String gid, String text, String translation) {
			this.gid = gid;
			this.text = text;
			this.translation = translation;
		}
	}
}
