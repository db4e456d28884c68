package com.brarano.app.logic.videogame;

/**
 * Keeps the users' cached profiles fresh: refresh asks the server again for one user.
 */
public class UserInfoCache {
	private static UserInfoCache instance;

	public static synchronized UserInfoCache getInstance() {
		if (instance == null) {
			instance = new UserInfoCache();
		}
		return instance;
	}

	public void refresh(String uid) {
		UserManager.getInstance().requestUserInfo(uid);
	}
}
