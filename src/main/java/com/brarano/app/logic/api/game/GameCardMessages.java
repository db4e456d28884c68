package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * Game card request (what 89); nothing sends it.
 */
public class GameCardMessages {

	public static class GameCardRequest extends ApiRequest {
	}
}
