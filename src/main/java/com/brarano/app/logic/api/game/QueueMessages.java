/*
 * An empty request, and a response carrying untyped Object data.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * Queue (what 107); nothing sends it.
 */
public class QueueMessages {

	public static class QueueRequest extends ApiRequest {
	}

	public static class QueueResponse extends ApiResponse<Object> {
	}
}
