/*
 * Fetches two lists on demand: recommended users (code 128) and countries (code 129). Each getter
 * sends a request only when its list is null and no request is pending, then returns the current
 * value, which stays null until a reply arrives. onMainThread picks the list by msg.what, clears
 * its pending flag, and stores the data only on success. It then posts a RecommendEvent. After a
 * failure, the next read asks again. Once a list has been stored, its getter sends no further
 * requests.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.SocialMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.model.CountryInfo;
import com.brarano.app.logic.model.RecommendUser;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Users recommended to the signed-in user (event 128) and the countries to pick from (129). Each
 * list is asked from the server the first time it is read, and reads null until it arrives.
 */
public class RecommendManager extends AsyncMessenger {
	private static RecommendManager instance;
	private ArrayList<RecommendUser> recommendUsers;
	private ArrayList<CountryInfo> countries;
	/**
	 * Set while a request is out, so repeated reads don't send duplicate requests.
	 */
	private boolean usersAsked, countriesAsked;

	static {
		RequestManager.route(SocialMessages.RecommendRequest.class, 128, ApiUrls.recommendUsersUrl, SocialMessages.RecommendResponse.class);
		RequestManager.route(SocialMessages.CountryRequest.class, 129, ApiUrls.countryListUrl, SocialMessages.CountryResponse.class);
	}

	public static synchronized RecommendManager getInstance() {
		if (instance == null) {
			instance = new RecommendManager();
		}
		return instance;
	}

	public ArrayList<RecommendUser> getRecommendUsers() {
		if (recommendUsers == null && !usersAsked) {
			usersAsked = true;
			RequestManager.getInstance().request(new SocialMessages.RecommendRequest(), this);
		}
		return recommendUsers;
	}

	public ArrayList<CountryInfo> getCountryList() {
		if (countries == null && !countriesAsked) {
			countriesAsked = true;
			RequestManager.getInstance().request(new SocialMessages.CountryRequest(), this);
		}
		return countries;
	}

	@Override
	public void onAsynThread(Message msg) {
		// Handing the message to the main thread means the lists and flags are only changed there.
		sendToMainThread(msg);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		RecommendEvent event = new RecommendEvent();
		event.setEventType(msg.what);
		// A missing result defaults to 1 and counts as a failure.
		event.setResult(b.getInt("result", 1));
		ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
		if (msg.what == 128) {
			// The flag is cleared on every reply, even a failed one, so a list that is still null
			// is asked for again on the next read.
			usersAsked = false;
			if (event.getResult() == 0 && resp != null) {
				// The cast depends on the route that pairs 128 with RecommendResponse, whose data
				// is an ArrayList of RecommendUser.
				recommendUsers = (ArrayList<RecommendUser>) resp.getData();
			}
		} else {
			countriesAsked = false;
			if (event.getResult() == 0 && resp != null) {
				countries = (ArrayList<CountryInfo>) resp.getData();
			}
		}
		EventBus.getDefault().post(event);
	}

	public static class RecommendEvent extends BaseEvent {
	}
}
