package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.ChatSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the signed-in user, newest first, with their unread counts.
 */
public class EventStore {

    private static EventStore instance;
    private final List<ChatSession> sessions = new ArrayList<>();

    public static synchronized EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    public List<ChatSession> getChatSessions() {
        return sessions;
    }

    /** Unread messages over all conversations. */
    public int getUnreadCount() {
        int count = 0;
        for (ChatSession session : sessions) {
            count += session.getUnreadNumber();
        }
        return count;
    }
}
