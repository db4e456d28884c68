/*
 * Only a request is defined: the callee's answer carries fid, gid, tid and a string typeId, each
 * set separately before sending.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * The callee answers a call (what 95): typeId "0" accepts, any other refuses.
 */
public class GameCancelMessages {

	public static class GameCancelRequest extends ApiRequest {
		private String fid;
		private String gid;
		private String tid;
		/**
		 * Held as a String, so accepting means the text "0", not the int 0.
		 */
		private String typeId;

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}
	}
}
