/*
 * Only a response is defined. Its Cards data splits the question cards into two arrays, adventure
 * and truth, of CardItem, each holding an id and content.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiResponse;
import java.io.Serializable;

/**
 * Question cards (what 105).
 */
public class CardsMessages {

	public static class CardsResponse extends ApiResponse<Cards> {
	}

	public static class Cards implements Serializable {
		private CardItem[] adventure;
		private CardItem[] truth;

		public CardItem[] getAdventure() {
			return adventure;
		}

		public CardItem[] getTruth() {
			return truth;
		}
	}

	public static class CardItem implements Serializable {
		private String id;
		private String content;
	}
}
