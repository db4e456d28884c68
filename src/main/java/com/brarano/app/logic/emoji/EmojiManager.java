package com.brarano.app.logic.emoji;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emojis of the chat: each is written in a text as its code ("[smile]") and shown as its
 * character.
 */
public class EmojiManager {
	private static EmojiManager instance;
	private final Map<String, String> emojis = new LinkedHashMap<>();

	private EmojiManager() {
		String[] names = {"smile", "laugh", "wink", "love", "kiss", "cool", "cry", "angry", "shock", "sleep",
				"think", "blush", "heart", "rose", "fire", "star", "ok", "clap", "wave", "gift"};
		int[] chars = {0x1F604, 0x1F602, 0x1F609, 0x1F60D, 0x1F618, 0x1F60E, 0x1F622, 0x1F620, 0x1F631, 0x1F634,
				0x1F914, 0x1F60A, 0x2764, 0x1F339, 0x1F525, 0x2B50, 0x1F44C, 0x1F44F, 0x1F44B, 0x1F381};
		for (int i = 0; i < names.length; i++) {
			emojis.put("[" + names[i] + "]", new String(Character.toChars(chars[i])));
		}
	}

	public static synchronized EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	/** The emoji codes, in panel order. */
	public List<String> getEmojiList() {
		return new ArrayList<>(emojis.keySet());
	}

	public boolean isEmoji(String code) {
		return code != null && emojis.containsKey(code);
	}

	/** text with each emoji code shown as its character. */
	public String format(String text) {
		if (text == null) {
			return null;
		}
		for (Map.Entry<String, String> e : emojis.entrySet()) {
			text = text.replace(e.getKey(), e.getValue());
		}
		return text;
	}
}
