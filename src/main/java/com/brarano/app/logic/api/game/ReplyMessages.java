package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * Reply request (what 87); nothing sends it.
 */
public class ReplyMessages {

	public static class ReplyRequest extends ApiRequest {
	}
}
