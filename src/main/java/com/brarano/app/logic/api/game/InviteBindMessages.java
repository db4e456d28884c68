/*
 * The request carries one invite code, which can be set and read back. The reply's data stays an
 * untyped Object.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * Another user's invite code bound (what 122).
 */
public class InviteBindMessages {

	public static class InviteBindRequest extends ApiRequest {
		private String inviteCode;

		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}

		/**
		 * Lets code holding the request read back the code that was set on it.
		 */
		public String getInviteCode() {
			return inviteCode;
		}
	}

	public static class InviteBindResponse extends ApiResponse<Object> {
	}
}
