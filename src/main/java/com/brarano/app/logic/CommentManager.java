/*
 * Keeps, for each video id, the comment list built from every page loaded so far and the number of
 * the last page loaded. loadComments asks for page 0, and loadMoreComments asks for the page after
 * the stored one. Replies from RequestManager reach onAsynThread and are handed straight to the
 * main thread. There, onMainThread merges a successful list page into the cache. Every reply, list
 * or send, posts a CommentEvent. A sent comment is never added to the cache, so the list shows it
 * only after a page is loaded again.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.VideoMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.net.bean.CommentResponse;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments of each video, newest first, a page at a time. A page received posts CommentEvent
 * 158; a comment sent posts 159.
 */
public class CommentManager extends AsyncMessenger {
	public static final int LIST = 158, SEND = 159;

	static {
		// Pairs each request class with its event code, its URL and its reply class. onMainThread
		// copies the reply's msg.what into the event type, which is how listeners tell LIST from
		// SEND.
		RequestManager.route(VideoMessages.CommentListRequest.class, LIST, ApiUrls.videoCommentListUrl, VideoMessages.CommentListResponse.class);
		RequestManager.route(VideoMessages.CommentRequest.class, SEND, ApiUrls.videoCommentSaveUrl, VideoMessages.CommentResponseMessage.class);
	}

	private static CommentManager instance;
	/**
	 * For each video id, the merged list of all pages loaded so far, with `more` and `count` taken
	 * from the latest page.
	 */
	private final Map<String, VideoMessages.ListData<CommentResponse.CommentItem>> comments = new HashMap<String, VideoMessages.ListData<CommentResponse.CommentItem>>();
	/**
	 * The last page loaded for each video id, set only when a list reply succeeds. It is never
	 * null, since it is stored from an int.
	 */
	private final Map<String, Integer> pages = new HashMap<String, Integer>();

	public static synchronized CommentManager getInstance() {
		if (instance == null) {
			instance = new CommentManager();
		}
		return instance;
	}

	public void loadComments(String vid) {
		load(vid, 0);
	}

	public void loadMoreComments(String vid) {
		// With pages 0 and 1 loaded, the stored 1 makes this ask for page 2. With nothing stored,
		// it asks for page 0, the same as loadComments.
		load(vid, pages.containsKey(vid) ? pages.get(vid) + 1 : 0);
	}

	private void load(String vid, int page) {
		VideoMessages.CommentListRequest req = new VideoMessages.CommentListRequest();
		req.vid = vid;
		req.page = page;
		RequestManager.getInstance().request(req, this);
	}

	public boolean hasMoreComments(String vid) {
		// Reads false until the first page for the video arrives.
		return comments.containsKey(vid) && comments.get(vid).more;
	}

	public int getCommentCount(String vid) {
		return comments.containsKey(vid) ? comments.get(vid).count : 0;
	}

	public List<CommentResponse.CommentItem> getComments(String vid) {
		// The stored list itself is returned, so later merges show up in it. An unknown video gets
		// a new empty list that is not cached.
		return comments.containsKey(vid) ? comments.get(vid).list : new ArrayList<CommentResponse.CommentItem>();
	}

	/** Sends text as a comment on video vid of user uid, answering comment replyId (or null). */
	public void sendComment(String vid, String uid, String text, String myUid, String replyId) {
		VideoMessages.CommentRequest req = new VideoMessages.CommentRequest();
		req.vid = vid;
		req.uid = uid;
		req.comment = text;
		req.replyId = replyId;
		RequestManager.getInstance().request(req, this);
	}

	@Override
	public void onAsynThread(Message msg) {
		// No work is done on the background thread, so both maps are only read and written on the
		// main thread.
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		CommentEvent event = new CommentEvent();
		event.setEventType(msg.what);
		// A missing result reads -1 and is treated as a failure.
		event.setResult(b.getInt("result", -1));
		Object req = b.getSerializable("req");
		// Only a successful list reply changes the cache. Send replies and failures just post the
		// event.
		if (event.getResult() == 0 && req instanceof VideoMessages.CommentListRequest) {
			VideoMessages.CommentListRequest r = (VideoMessages.CommentListRequest) req;
			VideoMessages.ListData<CommentResponse.CommentItem> data = ((VideoMessages.CommentListResponse) b.getSerializable("resp")).getData();
			// For a page above 0, the cached items go in front. For example, 20 cached items plus
			// a 20-item page 1 give 40 items with page 0 first. Page 0, or a page with nothing
			// cached, replaces the entry.
			if (r.page > 0 && comments.containsKey(r.vid)) {
				data.list.addAll(0, comments.get(r.vid).list);
			}
			comments.put(r.vid, data);
			pages.put(r.vid, r.page);
		}
		EventBus.getDefault().post(event);
	}

	public static class CommentEvent extends BaseEvent {
	}
}
