/*
 * An empty request. The reply's data is a UserCard whose single int, cardCount, is read through
 * getCardCount.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.io.Serializable;

/**
 * The user's card count (what 102).
 */
public class UserCardMessages {

	public static class UserCardRequest extends ApiRequest {
	}

	public static class UserCardResponse extends ApiResponse<UserCard> {
	}

	public static class UserCard implements Serializable {
		private int cardCount;

		public int getCardCount() {
			return cardCount;
		}
	}
}
