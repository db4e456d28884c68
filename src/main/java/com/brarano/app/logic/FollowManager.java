/*
 * Tracks whether the signed-in user follows each user seen, plus one paged list of followed users
 * with its page number and `more` flag. isFollowed reads the relation map and asks the server
 * about any uid it doesn't know. follow asks the server to follow a user. All replies come back
 * through onMainThread, which stores a returned Relation in the map. It also appends or replaces
 * list pages, marking each listed user as followed. loadMoreFollows builds on the page from the
 * last list reply, so a refreshFollows should come first.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.protocol.FollowProtocol;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who the signed-in user follows: the relation to each user seen (asked from the server the first
 * time it is read), following a user, and the list of followed users by pages. Every reply posts
 * a RelationChangedEvent of its request's type: 136 follow, 137 relation checked, 140 list page.
 * The list type is 0, the users one follows.
 */
public class FollowManager extends AsyncMessenger {
	private static FollowManager instance;
	/**
	 * A ConcurrentHashMap throws on a null key, so isFollowed checks uid for null before reading
	 * it.
	 */
	private final Map<String, Boolean> relations = new ConcurrentHashMap<>();
	/**
	 * A single list, page and `more` flag are shared by every list type.
	 */
	private final List<FollowProtocol.FollowItem> follows = new ArrayList<>();
	private int page;
	private boolean more;

	static {
		RequestManager.route(FollowProtocol.FollowRequest.class, 136, ApiUrls.userFollowingUrl, FollowProtocol.RelationResponse.class);
		RequestManager.route(FollowProtocol.RelationRequest.class, 137, ApiUrls.relationBatchesUrl, FollowProtocol.RelationResponse.class);
		RequestManager.route(FollowProtocol.FollowListRequest.class, 140, ApiUrls.relationListUrl, FollowProtocol.FollowListResponse.class);
	}

	public static synchronized FollowManager getInstance() {
		if (instance == null) {
			instance = new FollowManager();
		}
		return instance;
	}

	/** The known relation; an unknown one is asked for (event 137) and reads false meanwhile. */
	public boolean isFollowed(String uid) {
		Boolean followed = uid == null ? null : relations.get(uid);
		if (followed == null) {
			// No pending flag is kept: each read while the uid is still unknown sends another
			// request.
			refresh(uid);
		}
		return followed != null && followed;
	}

	public void refresh(String uid) {
		// A uid that StringUtils.isEmpty rejects, including the null passed on from isFollowed,
		// sends nothing.
		if (StringUtils.isEmpty(uid)) {
			return;
		}
		FollowProtocol.RelationRequest req = new FollowProtocol.RelationRequest();
		req.uid = uid;
		RequestManager.getInstance().request(req, this);
	}

	public void follow(FollowProtocol.FollowItem item) {
		if (item == null || StringUtils.isEmpty(item.uid)) {
			return;
		}
		FollowProtocol.FollowRequest req = new FollowProtocol.FollowRequest();
		req.uid = item.uid;
		// Only the uid is sent. The reply is routed as a RelationResponse, so any Relation it
		// returns updates the map in onMainThread.
		RequestManager.getInstance().request(req, this);
	}

	public void refreshFollows(int type) {
		requestFollows(type, 0);
	}

	public void loadMoreFollows(int type) {
		// page is the number from the last list reply. Before any reply it is 0, so this asks for
		// page 1. After page 2 it asks for page 3.
		requestFollows(type, page + 1);
	}

	private void requestFollows(int type, int page) {
		FollowProtocol.FollowListRequest req = new FollowProtocol.FollowListRequest();
		req.type = type;
		req.page = page;
		RequestManager.getInstance().request(req, this);
	}

	public List<FollowProtocol.FollowItem> getFollows(int type) {
		return follows;
	}

	public boolean hasMore(int type) {
		return more;
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		RelationChangedEvent event = new RelationChangedEvent();
		event.setEventType(msg.what);
		// A missing result defaults to 1 and counts as a failure.
		event.setResult(b.getInt("result", 1));
		ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
		// On a failure or with no reply, data stays null, neither branch runs, and the event goes
		// out with uid null.
		Object data = event.getResult() == 0 && resp != null ? resp.getData() : null;
		if (data instanceof FollowProtocol.Relation) {
			FollowProtocol.Relation r = (FollowProtocol.Relation) data;
			relations.put(r.uid, r.followed);
			event.uid = r.uid;
		} else if (data instanceof FollowProtocol.FollowList) {
			FollowProtocol.FollowList list = (FollowProtocol.FollowList) data;
			// The page number comes from the request stored in the bundle under "req".
			page = ((FollowProtocol.FollowListRequest) b.getSerializable("req")).page;
			// Page 0 starts the list over, and later pages are appended. For example, pages 0 and
			// 1 of 10 items each give 20.
			if (page == 0) {
				follows.clear();
			}
			if (list.list != null) {
				follows.addAll(list.list);
				for (FollowProtocol.FollowItem item : list.list) {
					// Every listed user is marked as followed, so isFollowed answers for them
					// without a request.
					relations.put(item.uid, true);
				}
			}
			more = list.hasMore;
		}
		EventBus.getDefault().post(event);
	}

	public static class RelationChangedEvent extends BaseEvent {
		/**
		 * Set only for replies that carry a Relation.
		 */
		public String uid;
	}
}
