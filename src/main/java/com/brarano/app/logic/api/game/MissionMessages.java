/*
 * An empty request, paired with a response whose data is left as an untyped Object.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * Missions (what 101); nothing sends them.
 */
public class MissionMessages {

	public static class MissionRequest extends ApiRequest {
	}

	public static class MissionResponse extends ApiResponse<Object> {
	}
}
