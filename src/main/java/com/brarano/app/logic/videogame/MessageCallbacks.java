package com.brarano.app.logic.videogame;

import com.brarano.app.logic.push.PushMessage;

/**
 * Callbacks of CallSessionManager's message look-ups.
 */
public class MessageCallbacks {

	public interface OnMessageLoadedListener {
		/** The message looked up, as a push (null when not held). */
		void onMessageLoaded(PushMessage message);
	}
}
