/*
 * A three-field request filled through setters, with no response type declared. Of its fields,
 * only gid can be read back, through getGid.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * The callee ends or refuses a call (what 96).
 */
public class GameForwardMessages {

	public static class GameForwardRequest extends ApiRequest {
		private String fid;
		private String gid;
		private String tid;

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getGid() {
			return gid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}
	}
}
