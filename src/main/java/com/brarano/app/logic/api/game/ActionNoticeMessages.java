package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * Action notice (what 111); nothing sends it.
 */
public class ActionNoticeMessages {

	public static class ActionNoticeRequest extends ApiRequest {
	}
}
