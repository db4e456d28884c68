/*
 * A request of four fields filled through setters, and a response whose data stays an untyped
 * Object.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * The caller ends or cancels a call (what 86).
 */
public class CallStatusMessages {

	public static class CallStatusRequest extends ApiRequest {
		private String fid;
		private String gid;
		private String tid;
		private int callStatus;

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		/**
		 * gid is the only field of this request that can be read back after it is set.
		 */
		public String getGid() {
			return gid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setCallStatus(int callStatus) {
			this.callStatus = callStatus;
		}
	}

	public static class CallStatusResponse extends ApiResponse<Object> {
	}
}
