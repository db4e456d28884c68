/*
 * A request whose identifiers and action type are set one by one through setters before sending.
 * The response's data is left as a plain Object.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * The caller gives up an unanswered call (what 196); errcode 110107: already answered.
 */
public class CallActionMessages {

	public static class CallActionRequest extends ApiRequest {
		private String fid;
		private String gid;
		private String tid;
		/**
		 * An int here, whereas GameCancelRequest keeps its typeId as a String.
		 */
		private int typeId;

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}
	}

	public static class CallActionResponse extends ApiResponse<Object> {
	}
}
