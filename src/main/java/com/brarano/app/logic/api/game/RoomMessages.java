package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * Room request (what 110); nothing sends it.
 */
public class RoomMessages {

	public static class RoomRequest extends ApiRequest {
	}
}
