package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * Staying in the random match queue (what 187).
 */
public class RandomMatchMessages {

	public static class RandomMatchRequest extends ApiRequest {
	}
}
