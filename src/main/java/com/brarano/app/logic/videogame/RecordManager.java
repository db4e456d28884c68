/*
 * Requests the signed-in user's withdraw records (code 124) and diamond bills (code 125) through
 * RequestManager, with this object receiving the replies. Each reply is passed from the worker
 * thread to onMainThread. There a successful reply's data replaces the matching list, the list
 * being chosen by the runtime array type of the data. Bills then get a date label only on the
 * first of each run of same-day entries. A RecordEvent with the code and result is posted whether
 * the reply succeeded or not.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.PayMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.BillRecord;
import com.brarano.app.logic.videogame.model.RecordItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.util.DateUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's withdraw records and diamond bills (newest first, the first bill of each
 * day labelled with its date), fetched from the server; each reply posts RecordEvent on the main
 * thread, type 124 for records and 125 for bills.
 */
public class RecordManager extends AsyncMessenger {
	static {
		RequestManager.route(PayMessages.RecordsRequest.class, 124, ApiUrls.withdrawHistoryUrl, PayMessages.RecordsResponse.class);
		RequestManager.route(PayMessages.BillsRequest.class, 125, ApiUrls.diamondHistoryUrl, PayMessages.BillsResponse.class);
	}

	private static RecordManager instance;
	private List<RecordItem> records = new ArrayList<RecordItem>();
	private List<BillRecord> bills = new ArrayList<BillRecord>();

	public static synchronized RecordManager getInstance() {
		if (instance == null) {
			instance = new RecordManager();
		}
		return instance;
	}

	public List<RecordItem> getRecords() {
		return records;
	}

	public List<BillRecord> getBills() {
		return bills;
	}

	public void requestRecords() {
		RequestManager.getInstance().request(new PayMessages.RecordsRequest(), this);
	}

	public void requestBills() {
		RequestManager.getInstance().request(new PayMessages.BillsRequest(), this);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		RecordEvent event = new RecordEvent();
		event.setEventType(msg.what);
		// A missing result counts as 1, a failure, so neither list is replaced.
		event.setResult(msg.getData().getInt("result", 1));
		ApiResponse<?> resp = (ApiResponse<?>) msg.getData().getSerializable("resp");
		// The branch is chosen by the data's array type, not by msg.what.
		if (event.getResult() == 0 && resp != null && resp.getData() instanceof RecordItem[]) {
			records = new ArrayList<RecordItem>(Arrays.asList((RecordItem[]) resp.getData()));
		} else if (event.getResult() == 0 && resp != null && resp.getData() instanceof BillRecord[]) {
			bills = new ArrayList<BillRecord>(Arrays.asList((BillRecord[]) resp.getData()));
			// Each bill's day is compared with the one before it; day starts null, so the first
			// bill is always labelled. Example: days A, A, B give labels A, null, B.
			String day = null;
			for (BillRecord bill : bills) {
				String d = DateUtils.format(bill.startTime, "yyyy-MM-dd");
				// Days are compared as formatted strings, so two bills in the same calendar day
				// share one label.
				bill.cachedLabel = d.equals(day) ? null : d;
				day = d;
			}
		}
		// Posted on both success and failure; listeners check the result and read getRecords or
		// getBills.
		EventBus.getDefault().post(event);
	}

	public static class RecordEvent extends BaseEvent {
	}
}
