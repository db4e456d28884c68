/*
 * Only a response is defined, and its data parses into the UserInfo model.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.UserInfo;

/**
 * A user's info (what 84 and 108).
 */
public class UserInfoMessages {

	public static class UserInfoResponse extends ApiResponse<UserInfo> {
	}
}
