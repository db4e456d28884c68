/*
 * Request and reply shapes for the social features. Each request extends ApiRequest with the
 * fields it sends. Each reply extends ApiResponse, typed by the data it carries.
 */
package com.brarano.app.logic.api;

import com.brarano.app.logic.model.CountryInfo;
import com.brarano.app.logic.model.RecommendUser;
import com.brarano.app.logic.videogame.model.GiftInfo;
import com.brarano.app.logic.videogame.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Blocks (what 195, list 194), recommended users (128), countries (129) and gifts a user received
 * (130).
 */
public class SocialMessages {

	/** type "1" blocks uid, "0" removes them from the black list. */
	public static class BlockRequest extends ApiRequest {
		public String uid;
		public String type;
	}

	/**
	 * The data of a BlockResponse: the user and whether they are blocked.
	 */
	public static class Block implements Serializable {
		public String uid;
		public boolean blocked;
	}

	public static class BlockResponse extends ApiResponse<Block> {
	}

	public static class BlackListRequest extends ApiRequest {
	}

	/**
	 * The users on the signed-in user's black list.
	 */
	public static class BlackListResponse extends ApiResponse<ArrayList<UserInfo>> {
	}

	public static class RecommendRequest extends ApiRequest {
	}

	public static class RecommendResponse extends ApiResponse<ArrayList<RecommendUser>> {
	}

	public static class CountryRequest extends ApiRequest {
	}

	public static class CountryResponse extends ApiResponse<ArrayList<CountryInfo>> {
	}

	/**
	 * The user whose received gifts are listed.
	 */
	public static class RecvGiftRequest extends ApiRequest {
		public String uid;
	}

	public static class RecvGiftResponse extends ApiResponse<ArrayList<GiftInfo>> {
	}
}
