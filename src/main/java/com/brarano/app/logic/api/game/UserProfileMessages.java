/*
 * The request names the user by userId. The reply parses into the same UserInfo model that
 * UserInfoMessages uses.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.UserInfo;

/**
 * A user's profile (what 131).
 */
public class UserProfileMessages {

	public static class UserProfileRequest extends ApiRequest {
		private String userId;

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class UserProfileResponse extends ApiResponse<UserInfo> {
	}
}
