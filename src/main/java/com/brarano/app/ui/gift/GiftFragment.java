/*
 * Builds a grid of labels, one per gift in GiftManager's array, and a balance line from the
 * signed-in user's card count. Both are redrawn by refresh when a gift-send or user-info event
 * arrives on the main thread, or when the panel visibility changes. A grid tap looks up the gift
 * at that position and asks GiftManager to send it to targetId, passing "0" when opened from chat
 * and "1" otherwise. targetId and fromChat are read at tap time, so setting them after the view
 * exists still takes effect.
 */
package com.brarano.app.ui.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.GiftInfo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel: the gifts with their prices; a tap sends one to the target user. The panel
 * line (the user's cards) shows unless hidden.
 */
public class GiftFragment extends BaseFragment {
	private String targetId;
	private boolean fromChat;
	private boolean panelVisible = true;
	private GridView grid;
	private TextView balance;

	public static GiftFragment newInstance(String uid) {
		GiftFragment fragment = new GiftFragment();
		fragment.targetId = uid;
		return fragment;
	}

	public void setTargetId(String uid) {
		targetId = uid;
	}

	public void setFromChat(boolean fromChat) {
		this.fromChat = fromChat;
	}

	/**
	 * Safe to call before the view exists: refresh returns early, and onCreateView's own refresh
	 * applies the stored value later.
	 */
	public void setPanelVisible(boolean visible) {
		panelVisible = visible;
		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gift, container, false);
		grid = view.findViewById(R.id.gift_grid);
		balance = view.findViewById(R.id.gift_balance);
		// Position n is the nth entry of getGifts(), because refresh adds the labels to the
		// adapter in the same order as that array.
		grid.setOnItemClickListener((parent, v, position, id) -> GiftManager.getInstance()
				.sendGift(null, GiftManager.getInstance().getGifts()[position].giftId, targetId, fromChat ? "0" : "1"));
		// The refresh that follows shows whatever gifts GiftManager already holds; the event
		// handlers redraw the grid later.
		GiftManager.getInstance().loadGifts();
		refresh();
		return view;
	}

	private void refresh() {
		// Also reached from setPanelVisible and event handlers while no view is made or the
		// fragment is detached; getString and requireContext would fail then.
		if (grid == null || !isAdded()) {
			return;
		}
		List<String> names = new ArrayList<>();
		for (GiftInfo gift : GiftManager.getInstance().getGifts()) {
			names.add(getString(R.string.gift_item, gift.name, gift.price));
		}
		grid.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.gift_item, names));
		UserInfo me = UserManager.getInstance().getMyInfo();
		// With no user info yet the line shows 0 cards.
		balance.setText(getString(R.string.gift_balance, me == null ? 0 : me.getCardCount()));
		balance.setVisibility(panelVisible ? View.VISIBLE : View.GONE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGifts(GiftManager.SendGiftEvent event) {
		refresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUser(UserManager.UserInfoEvent event) {
		refresh();
	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}
}
