package com.brarano.app.logic.videogame;

import android.content.Intent;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the signed-in user, newest first, with their unread counts. Each change
 * of the list is posted as a SessionsChangedEvent.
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

    /** The conversation with uid, or null. */
    public ChatSession getSession(String uid) {
        for (ChatSession session : sessions) {
            if (session.getUserId() != null && session.getUserId().equals(uid)) {
                return session;
            }
        }
        return null;
    }

    /** The conversation is opened: its messages are read. */
    public void selectSession(ChatSession session) {
        ChatSession held = getSession(session.getUserId());
        if (held != null) {
            held.setUnreadNumber(0);
        }
        session.setUnreadNumber(0);
        EventBus.getDefault().post(new SessionsChangedEvent());
        updateNum();
    }

    /**
     * A message sent to or received from user: their conversation, with their profile when known,
     * moves to the top.
     */
    public void addMessage(ChatSession user, ChatMessage message, boolean unread) {
        ChatSession session = getSession(user.getUserId());
        if (session == null) {
            session = ChatSession.copy(user);
            session.setUnreadNumber(0);
        }
        UserInfo info = UserManager.getInstance().getUserInfo(user.getUserId());
        if (info != null) {
            session.updateFromUserInfo(info);
        }
        sessions.remove(session);
        sessions.add(0, session);
        session.setLastChatText(message.text);
        session.setLastMsgType((byte) message.type);
        session.setDate("" + message.time);
        if (unread) {
            session.setUnreadNumber(session.getUnreadNumber() + 1);
            updateNum();
        }
        EventBus.getDefault().post(new SessionsChangedEvent());
    }

    /** The unread count changed: the home's badge is drawn again. */
    private void updateNum() {
        MeowApp.getInstance().sendBroadcast(new Intent("com.brarano.receiver.action.update_num"));
    }

    public static class SessionsChangedEvent {
    }
}
