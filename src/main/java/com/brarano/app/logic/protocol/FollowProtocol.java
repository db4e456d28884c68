package com.brarano.app.logic.protocol;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Follow requests and replies: follow a user (what 136), check whether a user is followed (137)
 * and a page of the users one follows (140).
 */
public class FollowProtocol {

	/** A followed user as lists show them. */
	public static class FollowItem implements Serializable {
		public String uid;
		public String nickName;
		public String headImg;
	}

	/** follow "1" follows uid, "0" stops following. */
	public static class FollowRequest extends ApiRequest {
		public String uid;
		public String follow = "1";
	}

	public static class RelationRequest extends ApiRequest {
		public String uid;
	}

	public static class Relation implements Serializable {
		public String uid;
		public boolean followed;
	}

	public static class RelationResponse extends ApiResponse<Relation> {
	}

	public static class FollowListRequest extends ApiRequest {
		public int type;
		public int page;
	}

	public static class FollowList implements Serializable {
		public ArrayList<FollowItem> list;
		public boolean hasMore;
	}

	public static class FollowListResponse extends ApiResponse<FollowList> {
	}
}
