package com.brarano.app.logic.translate;

import android.os.Handler;
import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.ChatLanguageManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Translation of chat texts through the translation service (TranslateService): free for VIP
 * users, FREE_COUNT times for each of the others. Each result is posted as a TranslateEvent on the
 * main thread; type tells the caller's own requests apart.
 */
public class TranslateManager {
	public static final int FREE_COUNT = 10;
	private static TranslateManager instance;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler main = new Handler(Looper.getMainLooper());
	/** Free translations used, by user. */
	private final Map<String, Integer> used = new HashMap<>();

	public static synchronized TranslateManager getInstance() {
		if (instance == null) {
			instance = new TranslateManager();
		}
		return instance;
	}

	private boolean isVip() {
		UserInfo me = UserManager.getInstance().getMyInfo();
		return me != null && me.isVip();
	}

	private int freeLeft() {
		Integer n = used.get(MeowApp.getInstance().getUid());
		return FREE_COUNT - (n == null ? 0 : n);
	}

	public boolean isTranslateEnabled() {
		return isVip() || freeLeft() > 0;
	}

	/** True when uid's language is known and is not this device's. */
	public boolean shouldTranslate(String uid) {
		String lang = ChatLanguageManager.getInstance().getLanguage(uid);
		return lang != null && !lang.equals(Locale.getDefault().getLanguage());
	}

	/** Translates text into lang; the TranslateEvent of type tells the result. */
	public void translate(final String lang, final String text, final boolean detect, final String type) {
		final TranslateEvent event = new TranslateEvent();
		event.type = type;
		event.text = text;
		boolean allowed = isVip() || freeLeft() > 0;
		if (allowed && !isVip()) {
			used.put(MeowApp.getInstance().getUid(), FREE_COUNT - freeLeft() + 1);
			event.freeOver = freeLeft() == 0;
		}
		worker.execute(() -> {
			event.translation = allowed ? TranslateService.translate(lang, text, detect) : null;
			main.post(() -> EventBus.getDefault().post(event));
		});
	}

	public static class TranslateEvent {
		public String type;
		/** The last free translation was used. */
		public boolean freeOver;
		public String text;
		/** Null when it could not be translated. */
		public String translation;
	}
}
