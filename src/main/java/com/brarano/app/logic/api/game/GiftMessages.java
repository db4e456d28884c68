/*
 * An empty request returns an array of GiftItem, each holding a gift id, a name and an int price.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.io.Serializable;

/**
 * The gift list (what 127).
 */
public class GiftMessages {

	public static class GiftListRequest extends ApiRequest {
	}

	public static class GiftListResponse extends ApiResponse<GiftItem[]> {
	}

	public static class GiftItem implements Serializable {
		private String giftId;
		private String name;
		private int price;
	}
}
