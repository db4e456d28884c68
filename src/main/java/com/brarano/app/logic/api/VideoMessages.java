package com.brarano.app.logic.api;

import com.brarano.app.logic.net.bean.CommentResponse;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.UserInfo;

import java.util.ArrayList;

/**
 * Album videos, the feed, hosts and comments: requests and their replies. A list
 * request names its page (from 0); its reply holds the page and whether more follow.
 */
public class VideoMessages {

	public static class ListData<T> implements java.io.Serializable {
		public ArrayList<T> list;
		public boolean more;
		public int count;
	}

	/** One page of a user's album (albumType "1" private, "2" public, "0" both). */
	public static class AlbumListRequest extends ApiRequest {
		public String uid, albumType, listType;
		public int page;
	}

	/** The video feed: others' videos, newest first. */
	public static class FeedRequest extends ApiRequest {
		public int page;
	}

	/** Users who take calls. */
	public static class HostListRequest extends ApiRequest {
		public int page;
	}

	public static class VideoListResponse extends ApiResponse<ListData<ShareVideo>> {
	}

	public static class HostListResponse extends ApiResponse<ListData<UserInfo>> {
	}

	public static class VideoResponse extends ApiResponse<ShareVideo> {
	}

	/** A video added to the signed-in user's album; isCover makes it the cover video. */
	public static class SaveRequest extends ApiRequest {
		public String albumUrl, thumbUrl, type;
		public boolean isCover;
	}

	/** ids: comma-separated. The cover video is kept. */
	public static class DeleteRequest extends ApiRequest {
		public String type, ids;
	}

	public static class CoverRequest extends ApiRequest {
		public String id;
	}

	/** Unlocks another user's private video for one card. */
	public static class UnlockRequest extends ApiRequest {
		public String type, vid, tid, roomId, cover;
	}

	public static class LikeRequest extends ApiRequest {
		public String vid;
		public boolean like;
	}

	public static class CommentListRequest extends ApiRequest {
		public String vid;
		public int page;
	}

	public static class CommentListResponse extends ApiResponse<ListData<CommentResponse.CommentItem>> {
	}

	/** replyId: the comment answered, or null. */
	public static class CommentRequest extends ApiRequest {
		public String vid, uid, comment, replyId;
	}

	public static class CommentResponseMessage extends ApiResponse<CommentResponse.CommentItem> {
	}
}
