package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The live state of each user, taken from the profiles the server sends.
 */
public class UserStatusManager {
	private static UserStatusManager instance;
	private final Map<String, Integer> states = new HashMap<>();

	public static synchronized UserStatusManager getInstance() {
		if (instance == null) {
			instance = new UserStatusManager();
		}
		return instance;
	}

	public synchronized void updateStatus(UserInfo profile) {
		if (profile != null && profile.getUId() != null) {
			states.put(profile.getUId(), profile.getLiveState());
		}
	}

	/** Asks the server again for the profile of each user whose state is kept. */
	public void refresh() {
		String[] uids;
		synchronized (this) {
			uids = states.keySet().toArray(new String[0]);
		}
		for (String uid : uids) {
			UserManager.getInstance().requestUserInfo(uid);
		}
	}
}
