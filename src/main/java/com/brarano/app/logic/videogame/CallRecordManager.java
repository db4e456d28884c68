/*
 * Fetches the call log from the server by list type and keeps the last good list for each type.
 * requestRecords sends the request with this object as the reply target. The reply is moved to the
 * main thread, where a successful one replaces the stored list and every reply, good or not, is
 * posted as an event with its result.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.api.game.CallHistoryMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The call log from the server, by list type (3 random matches, 4 calls placed); each load posts
 * a CallRecordEvent (event type 192) with the type as its data.
 */
public class CallRecordManager extends AsyncMessenger {
	private static CallRecordManager instance;
	/**
	 * Written only in onMainThread. A type never loaded successfully gives null from getRecords.
	 */
	private final Map<Integer, List<CallRecord>> records = new HashMap<>();

	public static synchronized CallRecordManager getInstance() {
		if (instance == null) {
			instance = new CallRecordManager();
		}
		return instance;
	}

	public List<CallRecord> getRecords(int type) {
		return records.get(type);
	}

	/**
	 * Only sends the request. The stored list changes later, when the reply reaches onMainThread.
	 */
	public void requestRecords(int type) {
		RequestManager.getInstance().request(new CallHistoryMessages.CallHistoryRequest(type), this);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		CallHistoryMessages.CallHistoryRequest req = (CallHistoryMessages.CallHistoryRequest) b.getSerializable("req");
		CallHistoryMessages.CallHistoryResponse resp = (CallHistoryMessages.CallHistoryResponse) b.getSerializable("resp");
		CallRecordEvent event = new CallRecordEvent();
		event.setEventType(msg.what);
		// A missing result reads as -1, which counts as failure.
		event.setResult(b.getInt("result", -1));
		event.type = req.getType();
		// On failure or null data the earlier list for the type stays, but the event is still
		// posted.
		if (event.getResult() == 0 && resp.getData() != null) {
			// The list is copied into a mutable list, so it is not tied to the response array.
			records.put(req.getType(), new ArrayList<>(Arrays.asList(resp.getData())));
		}
		EventBus.getDefault().post(event);
	}

	public static class CallRecordEvent extends BaseEvent {
		public int type;
	}
}
