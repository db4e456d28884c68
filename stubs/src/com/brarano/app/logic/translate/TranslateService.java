package com.brarano.app.logic.translate;

/**
 * Stand-in for the outside translation service, which can't be had here: it hands the text back
 * as its own translation. TranslateManager is its only caller.
 */
public class TranslateService {

	/** The text in language lang (detect: find the text's own language first). */
	public static String translate(String lang, String text, boolean detect) {
		return text;
	}
}
