/*
 * Caches user profiles by uid in a concurrent map, and fetches or updates profiles through
 * RequestManager. Fetches and updates share one reply path: onAsynThread forwards to the main
 * thread, where a successful reply's profile goes through updateUser, which posts UserUpdateEvent.
 * A UserInfoEvent is then posted with type 20 for updates and 81 for every other code. getMyInfo
 * reads the same map under the uid MeowApp reports, so it stays null until that profile has been
 * fetched or stored.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.game.UserProfileMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users known by id, the signed-in user among them, and their profiles fetched from the
 * server. A fetched profile posts UserUpdateEvent, then UserInfoEvent type 81 with the result and
 * uid.
 */
public class UserManager extends AsyncMessenger {
	private static UserManager instance;
	/**
	 * Only updateUser puts entries, so each key is the uid of the profile stored under it.
	 */
	private final Map<String, UserInfo> users = new ConcurrentHashMap<>();

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	public UserInfo getUserInfo(String uid) {
		return uid == null ? null : users.get(uid);
	}

	public UserInfo getMyInfo() {
		return getUserInfo(MeowApp.getInstance().getUid());
	}

	public void updateUser(UserInfo user) {
		// Profiles without a uid are dropped, and nothing is posted for them.
		if (user != null && !StringUtils.isEmpty(user.getUId())) {
			users.put(user.getUId(), user);
			EventBus.getDefault().post(new UserUpdateEvent());
		}
	}

	public void requestUserInfo(String uid) {
		// An empty uid sends nothing, so no UserInfoEvent follows.
		if (StringUtils.isEmpty(uid)) {
			return;
		}
		UserProfileMessages.UserProfileRequest req = new UserProfileMessages.UserProfileRequest();
		req.setUserId(uid);
		RequestManager.getInstance().request(req, this);
	}

	public void requestMyInfo() {
		requestUserInfo(MeowApp.getInstance().getUid());
	}

	/** Saves the given fields of the signed-in user's profile (null ones stay); the reply is UserInfoEvent 20. */
	public void updateMyInfo(String nickName, String headImg, String signature, String birthday) {
		UserUpdateRequest req = new UserUpdateRequest();
		req.nickName = nickName;
		req.headImg = headImg;
		req.signature = signature;
		req.birthday = birthday;
		RequestManager.getInstance().request(req, this);
	}

	/** Saves the signed-in user's country (its dialing code, UserInfo.countryCode); the reply is UserInfoEvent 20. */
	public void updateMyCountryCode(String countryCode) {
		UserUpdateRequest req = new UserUpdateRequest();
		req.countryCode = countryCode;
		RequestManager.getInstance().request(req, this);
	}

	@Override
	public void onAsynThread(Message msg) {
		// Replies are handled on the main thread, where the events are posted.
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle bundle = msg.getData();
		UserInfoEvent event = new UserInfoEvent();
		// Any code other than 20 is reported as 81, so callers of requestUserInfo listen for 81.
		event.setEventType(msg.what == 20 ? 20 : 81);
		// A missing bundle or result counts as 1, a failure.
		event.setResult(bundle == null ? 1 : bundle.getInt("result", 1));
		UserProfileMessages.UserProfileResponse resp = bundle == null ? null
				: (UserProfileMessages.UserProfileResponse) bundle.getSerializable("resp");
		// On success the cache is updated, and its UserUpdateEvent is posted, before the
		// UserInfoEvent.
		if (event.getResult() == 0 && resp != null && resp.getData() != null) {
			updateUser(resp.getData());
			// uid is set only on success; a failed reply's event carries null.
			event.uid = resp.getData().getUId();
		}
		EventBus.getDefault().post(event);
	}

	public static class UserUpdateRequest extends ApiRequest {
		String nickName, headImg, signature, birthday, countryCode;
	}

	static {
		// An update's reply is read as a profile response, so a successful update refreshes the
		// cached profile just as a fetch does.
		RequestManager.route(UserUpdateRequest.class, 20, ApiUrls.userUpdateUrl, UserProfileMessages.UserProfileResponse.class);
	}

	public static class UserInfoEvent extends BaseEvent {
		public String uid;
	}

	public static class UserUpdateEvent {
	}
}
