/*
 * An empty request returns an InviteInfo. myCode is exposed only through its getter, while
 * inviteCode has only a setter.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.io.Serializable;

/**
 * The user's own invite code and the one they bound (what 121).
 */
public class InviteInfoMessages {

	public static class InviteInfoRequest extends ApiRequest {
	}

	public static class InviteInfoResponse extends ApiResponse<InviteInfo> {
	}

	public static class InviteInfo implements Serializable {
		private String myCode;
		private String inviteCode;

		public String getMyCode() {
			return myCode;
		}

		/**
		 * Replaces the value on this object only; nothing in this class sends it anywhere.
		 */
		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}
	}
}
