package com.brarano.app.logic.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service, which can't be had here: each event is logged and kept in
 * memory, nothing is sent.
 */
public class GameListManager {
	private static GameListManager instance;
	private final List<String> events = new ArrayList<>();

	public static synchronized GameListManager getInstance() {
		if (instance == null) {
			instance = new GameListManager();
		}
		return instance;
	}

	public synchronized void trackEvent(Context context, String event) {
		Log.i("Analytics", event);
		events.add(event);
	}
}
