/*
 * Fills one page of an emoji picker shown in an AbsListView. Each page has cellsPerPage cells but
 * shows only cellsPerPage − 1 emojis from the shared list, because the final cell is kept for
 * delete. getEmoji maps a cell to its content. getItem and getView both go through it, so they
 * agree on which cell is an emoji, a blank or delete.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.emoji.EmojiManager;
import com.brarano.app.util.DensityUtils;

import java.util.List;

/**
 * One page of the emoji panel: cellsPerPage cells, the emojis of page pageIndex then blanks, the
 * last cell deleting.
 */
public class ChatEmojiAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> emojis;
	private final int pageIndex;
	private final int cellsPerPage;

	public ChatEmojiAdapter(Context context, List<String> emojis, int pageIndex, int cellsPerPage, int pageCount) {
		this.context = context;
		this.emojis = emojis;
		this.pageIndex = pageIndex;
		this.cellsPerPage = cellsPerPage;
	}

	@Override
	public int getCount() {
		return cellsPerPage;
	}

	/** The emoji code of cell position: null for the delete cell, "" for a blank one. */
	public String getEmoji(int position) {
		if (position == cellsPerPage - 1) {
			return null;
		}
		// The last cell of every page holds no emoji, so pages advance by cellsPerPage − 1. With
		// 21 cells, page 2 position 0 reads index 2*20+0 = 40. Any index past the list's end gives
		// a blank cell.
		int index = pageIndex * (cellsPerPage - 1) + position;
		return index < emojis.size() ? emojis.get(index) : "";
	}

	@Override
	public Object getItem(int position) {
		return getEmoji(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused, otherwise a new one is built. The layout params are set
		// on every call because a newly built view has none.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48)));
		cell.setGravity(Gravity.CENTER);
		cell.setTextSize(24);
		String emoji = getEmoji(position);
		if (emoji == null) {
			cell.setText(R.string.emoji_delete);
		} else {
			cell.setText(EmojiManager.getInstance().format(emoji));
		}
		return cell;
	}
}
