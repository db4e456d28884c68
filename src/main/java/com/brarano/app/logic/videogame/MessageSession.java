package com.brarano.app.logic.videogame;

import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.videogame.model.ChatSession;

/**
 * The open conversation: the user talked to and who hears of its changes.
 */
public class MessageSession {

	/** Told of the open conversation's changes, on the main thread. */
	public interface Listener {
		/** A message arrived or older ones were loaded (item: the first new one). */
		void onMessageReceived(ChatMessage item);

		int getSessionType();

		/** A message of the conversation with uid changed (sent, or failed). */
		void onMessageChanged(String uid);

		void onMessageAction(int type, ChatMessage entry, String orderId);

		void onError(int code, String msg);

		void onSessionEnd(String uid);
	}

	final ChatSession user;
	final Listener listener;

	MessageSession(ChatSession user, Listener listener) {
		this.user = user;
		this.listener = listener;
	}
}
