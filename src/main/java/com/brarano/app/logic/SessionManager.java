package com.brarano.app.logic;

import java.util.HashMap;
import java.util.Map;

/**
 * The relation kept with each user (2 after a report) and whether the conversation list changed
 * since it was last shown.
 */
public class SessionManager {
	private static SessionManager instance;
	private final Map<String, Integer> relations = new HashMap<>();
	private boolean changed;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public synchronized void updateRelation(String uid, int relation) {
		relations.put(uid, relation);
		changed = true;
	}
}
