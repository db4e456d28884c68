package com.brarano.app.logic.api;

import com.brarano.app.logic.videogame.model.HostStatus;

/**
 * The user's call status, to resume a call on start (what 132).
 */
public class HostStatusMessages {

	public static class HostStatusRequest extends ApiRequest {
	}

	public static class HostStatusResponse extends ApiResponse<HostStatus> {
	}
}
