/*
 * An empty request. The reply's data is a string-keyed map of loosely typed values, so each entry
 * must be cast when read.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.util.Map;

/**
 * The daily check-in (what 106).
 */
public class DailyTaskMessages {

	public static class DailyTaskRequest extends ApiRequest {
	}

	public static class DailyTaskResponse extends ApiResponse<Map<String, Object>> {
	}
}
