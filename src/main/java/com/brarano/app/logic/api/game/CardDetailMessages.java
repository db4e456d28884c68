/*
 * An empty request, and a response whose data stays an untyped Object, so readers must cast or
 * inspect it themselves.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * The user's card records (what 113).
 */
public class CardDetailMessages {

	public static class CardDetailRequest extends ApiRequest {
	}

	public static class CardDetailResponse extends ApiResponse<Object> {
	}
}
