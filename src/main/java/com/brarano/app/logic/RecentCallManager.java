/*
 * Keeps in memory an ordered list of user ids, newest at the front.
 */
package com.brarano.app.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * The users called lately, most recent first, each once.
 */
public class RecentCallManager {
	private static RecentCallManager instance;
	private final List<String> uids = new ArrayList<>();

	public static synchronized RecentCallManager getInstance() {
		if (instance == null) {
			instance = new RecentCallManager();
		}
		return instance;
	}

	public synchronized void add(String uid) {
		if (uid != null) {
			// Removing first keeps each uid once. Adding b to [a, b] gives [b, a].
			uids.remove(uid);
			uids.add(0, uid);
		}
	}
}
