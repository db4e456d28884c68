package com.brarano.app.logic.emoji;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * An emoji panel: pages of pageSize emojis shown in a grid through its adapter.
 */
public class EmojiPanel implements EmojiPanelProvider {
	final Context context;
	final int pageSize;
	final GridView grid;
	final BaseAdapter adapter;

	public EmojiPanel(Context context, int pageSize, GridView grid, BaseAdapter adapter) {
		this.context = context;
		this.pageSize = pageSize;
		this.grid = grid;
		this.adapter = adapter;
	}
}
