/*
 * Sends block, unblock and list requests for the signed-in user and keeps the last fetched black
 * list in memory. Every reply, failed or not, is posted on the main thread as a BlockEvent typed
 * by its message id. A block or unblock reply first drops that uid from the cached list; a block
 * also refreshes the follow state and fetches the list again.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.SocialMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The signed-in user's black list: blocking a user, removing one (both event 195, with blocked
 * telling which) and the list of blocked users (event 194). A blocked user is also no longer
 * followed.
 */
public class BlackListManager extends AsyncMessenger {
	private static BlackListManager instance;
	/**
	 * Returned as is by getBlackList, so callers see it change in place on each list reply.
	 */
	private final ArrayList<UserInfo> blackList = new ArrayList<>();

	static {
		RequestManager.route(SocialMessages.BlockRequest.class, 195, ApiUrls.blackHandleUrl, SocialMessages.BlockResponse.class);
		RequestManager.route(SocialMessages.BlackListRequest.class, 194, ApiUrls.blacklistUrl, SocialMessages.BlackListResponse.class);
	}

	public static synchronized BlackListManager getInstance() {
		if (instance == null) {
			instance = new BlackListManager();
		}
		return instance;
	}

	public ArrayList<UserInfo> getBlackList() {
		return blackList;
	}

	public void requestBlackList() {
		RequestManager.getInstance().request(new SocialMessages.BlackListRequest(), this);
	}

	public void block(String uid) {
		handle(uid, "1");
	}

	public void removeFromBlackList(String uid) {
		handle(uid, "0");
	}

	private void handle(String uid, String type) {
		// An empty uid sends nothing and posts no event.
		if (StringUtils.isEmpty(uid)) {
			return;
		}
		SocialMessages.BlockRequest req = new SocialMessages.BlockRequest();
		req.uid = uid;
		req.type = type;
		RequestManager.getInstance().request(req, this);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		BlockEvent event = new BlockEvent();
		event.setEventType(msg.what);
		// A missing result counts as failure (1), which leaves data null so that only the bare
		// event is posted.
		event.setResult(b.getInt("result", 1));
		ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
		Object data = event.getResult() == 0 && resp != null ? resp.getData() : null;
		if (data instanceof SocialMessages.Block) {
			SocialMessages.Block block = (SocialMessages.Block) data;
			event.uid = block.uid;
			event.blocked = block.blocked;
			for (Iterator<UserInfo> it = blackList.iterator(); it.hasNext(); ) {
				if (block.uid.equals(it.next().getUId())) {
					it.remove();
				}
			}
			// A block refetches the list, so the newly blocked user enters the cache only with the
			// later 194 reply.
			if (block.blocked) {
				FollowManager.getInstance().refresh(block.uid);
				requestBlackList();
			}
		} else if (data instanceof ArrayList) {
			// A list reply replaces the cache whole rather than merging into it.
			blackList.clear();
			for (Object o : (ArrayList<?>) data) {
				blackList.add((UserInfo) o);
			}
		}
		EventBus.getDefault().post(event);
	}

	public static class BlockEvent extends BaseEvent {
		public String uid;
		public boolean blocked;
	}
}
