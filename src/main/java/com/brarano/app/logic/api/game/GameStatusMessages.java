/*
 * The request names one game by gid. The reply's data is typed as the HeartBeat model, read per
 * game.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.HeartBeat;

/**
 * A call's heartbeat: answered yet, time left (what 183).
 */
public class GameStatusMessages {

	public static class GameStatusRequest extends ApiRequest {
		private String gid;

		public void setGid(String gid) {
			this.gid = gid;
		}
	}

	public static class GameStatusResponse extends ApiResponse<HeartBeat> {
	}
}
