/*
 * A single-field request naming the game by gid; no response type is declared here.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * Leaving the random match (what 184).
 */
public class CancelMessages {

	public static class CancelMatchRequest extends ApiRequest {
		private String gid;

		public void setGid(String gid) {
			this.gid = gid;
		}
	}
}
