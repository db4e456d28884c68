package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.logic.videogame.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls of this session with other users: each missed or ended call is logged, newest first.
 */
public class CallSessionManager {
	private static CallSessionManager instance;
	private final List<CallRecord> calls = new ArrayList<>();

	public static synchronized CallSessionManager getInstance() {
		if (instance == null) {
			instance = new CallSessionManager();
		}
		return instance;
	}

	public void addMissedCall(UserInfo user) {
		addCall(user, "missed");
	}

	public void addEndedCall(UserInfo user) {
		addCall(user, "ended");
	}

	private synchronized void addCall(UserInfo user, String endType) {
		CallRecord record = new CallRecord();
		record.uId = user.getUId();
		record.nickName = user.getNickName();
		record.headUrl = user.getHeadImg();
		record.endType = endType;
		record.startTime = "" + System.currentTimeMillis();
		calls.add(0, record);
	}
}
