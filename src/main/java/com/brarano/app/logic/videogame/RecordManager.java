package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.PayMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.RecordItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's withdraw records, fetched from the server; each reply posts RecordEvent
 * (type 124) on the main thread.
 */
public class RecordManager extends AsyncMessenger {
	static {
		RequestManager.route(PayMessages.RecordsRequest.class, 124, ApiUrls.withdrawHistoryUrl, PayMessages.RecordsResponse.class);
	}

	private static RecordManager instance;
	private List<RecordItem> records = new ArrayList<RecordItem>();

	public static synchronized RecordManager getInstance() {
		if (instance == null) {
			instance = new RecordManager();
		}
		return instance;
	}

	public List<RecordItem> getRecords() {
		return records;
	}

	public void requestRecords() {
		RequestManager.getInstance().request(new PayMessages.RecordsRequest(), this);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		RecordEvent event = new RecordEvent();
		event.setEventType(msg.what);
		event.setResult(msg.getData().getInt("result", 1));
		PayMessages.RecordsResponse resp = (PayMessages.RecordsResponse) msg.getData().getSerializable("resp");
		if (event.getResult() == 0 && resp != null && resp.getData() != null) {
			records = new ArrayList<RecordItem>(Arrays.asList(resp.getData()));
		}
		EventBus.getDefault().post(event);
	}

	public static class RecordEvent extends BaseEvent {
	}
}
