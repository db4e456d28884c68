/*
 * The request names the game and both ids, the number of cards as a string, and the current remote
 * stream. The reply's map is read through getRemoteStream.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.util.Map;

/**
 * Cards bought to go on with a call (what 180); data holds "cardCount" and "remoteStream".
 */
public class HangupMessages {

	public static class HangupRequest extends ApiRequest {
		private String fid;
		private String num;
		private String tid;
		private String gid;
		private String remoteStream;

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setRemoteStream(String remoteStream) {
			this.remoteStream = remoteStream;
		}
	}

	public static class HangupResponse extends ApiResponse<Map<String, Object>> {
		/**
		 * Returns null when the reply has no data or no "remoteStream" entry. The cast expects a
		 * String, so any other value type throws ClassCastException.
		 */
		public String getRemoteStream() {
			return getData() == null ? null : (String) getData().get("remoteStream");
		}
	}
}
