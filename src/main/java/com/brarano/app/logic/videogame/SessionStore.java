package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.ChatSession;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conversations by user id; adding one for a user already held replaces it.
 */
public class SessionStore {
	private static SessionStore instance;
	private final Map<String, ChatSession> sessions = new LinkedHashMap<>();

	public static synchronized SessionStore getInstance() {
		if (instance == null) {
			instance = new SessionStore();
		}
		return instance;
	}

	public synchronized void add(ChatSession session) {
		if (session != null && session.getUserId() != null) {
			sessions.put(session.getUserId(), session);
		}
	}
}
