/*
 * Caches, per user id, the language the server reports for that user. Each load call sends one
 * request with this object as the reply target. The reply is passed to the main thread and, on
 * success, stored. getLanguage only reads the cache, so it gives null until a reply has arrived.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ChatMessages;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import java.util.HashMap;
import java.util.Map;

/**
 * The language each user talked to reads, as the server tells it (what 164): the language their
 * messages are translated into.
 */
public class ChatLanguageManager extends AsyncMessenger {
	private static ChatLanguageManager instance;
	private final Map<String, String> languages = new HashMap<>();

	static {
		// Registered when the class loads, so the route exists before load can send anything.
		RequestManager.route(ChatMessages.LanguageRequest.class, 164, ApiUrls.userLanguageUrl, ChatMessages.LanguageResponse.class);
	}

	public static synchronized ChatLanguageManager getInstance() {
		if (instance == null) {
			instance = new ChatLanguageManager();
		}
		return instance;
	}

	public void load(String uid) {
		if (uid != null) {
			ChatMessages.LanguageRequest req = new ChatMessages.LanguageRequest();
			req.uid = uid;
			RequestManager.getInstance().request(req, this);
		}
	}

	/** uid's language, or null when not known. */
	public String getLanguage(String uid) {
		return languages.get(uid);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		ChatMessages.LanguageResponse resp = (ChatMessages.LanguageResponse) b.getSerializable("resp");
		if (b.getInt("result") == 0 && resp.getData() != null) {
			// Keyed by the uid in the response, not the request. A failed reply leaves any earlier
			// language in place.
			languages.put(resp.getData().uid, resp.getData().language);
		}
	}
}
