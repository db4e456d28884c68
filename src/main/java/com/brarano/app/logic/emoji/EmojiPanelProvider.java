package com.brarano.app.logic.emoji;

/**
 * The emoji panel of a screen: its page size, its grid and that grid's adapter.
 */
public interface EmojiPanelProvider {
}
