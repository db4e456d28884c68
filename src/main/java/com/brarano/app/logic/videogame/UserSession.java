package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.api.game.MatchTypeMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.ItemGroup;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The random match as this user sets it up: the filter options and their prices from the server
 * (a MatchFilterEvent tells they arrived), the gender chosen, and the cards one match costs.
 */
public class UserSession extends AsyncMessenger {
	private static UserSession instance;
	private final List<ItemGroup> filterOptions = new ArrayList<>();
	private MatchTypeMessages.MatchTypes matchTypes;
	private int gender = 2;

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	public List<ItemGroup> getFilterOptions() {
		return filterOptions;
	}

	public void requestFilterOptions() {
		RequestManager.getInstance().request(new MatchTypeMessages.MatchTypeRequest(), this);
	}

	/** The coins a match of this type (4 star, 0 female, 1 male) costs; -1 when not offered. */
	public int getFilterValue(int type) {
		Integer v = matchTypes == null || matchTypes.prices == null ? null : matchTypes.prices.get("" + type);
		return v == null ? -1 : v;
	}

	public int getCardPrice() {
		return matchTypes == null ? 0 : matchTypes.cardPrice;
	}

	public int getGender() {
		return gender;
	}

	/** Chooses whom to match (the filter type) and tells the server. */
	public void setGender(int gender) {
		this.gender = gender;
		VideoGameManager.getInstance().requestSetGender(gender);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		MatchTypeMessages.MatchTypeResponse resp = (MatchTypeMessages.MatchTypeResponse) b.getSerializable("resp");
		MatchFilterEvent event = new MatchFilterEvent();
		event.setEventType(msg.what);
		event.setResult(b.getInt("result", -1));
		if (event.getResult() == 0 && resp.getData() != null) {
			matchTypes = resp.getData();
			filterOptions.clear();
			if (matchTypes.types != null) {
				filterOptions.addAll(Arrays.asList(matchTypes.types));
			}
		}
		EventBus.getDefault().post(event);
	}

	public static class MatchFilterEvent extends BaseEvent {
	}
}
