/*
 * One request whose fields are all private and set through setters.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * The caller checks that the call is answered (what 181).
 */
public class CallAcceptMessages {

	public static class CallAcceptRequest extends ApiRequest {
		private String fid;
		private String gid;
		private String tid;
		private int typeId;
		private String remoteStream;

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		/**
		 * tid is the only field that can be read back after it is set.
		 */
		public String getTid() {
			return tid;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public void setRemoteStream(String remoteStream) {
			this.remoteStream = remoteStream;
		}
	}
}
