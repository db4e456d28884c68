/*
 * Sends what the user does in calls and purchases to analytics as one comma-joined string, such as
 * "hangup" followed by the uid and gid. The three purchase reports also post a ReportRequest to
 * the server through RequestManager, with this object as the receiver. Both AsyncMessenger
 * callbacks are empty, so those replies go nowhere. One shared instance is made on the first
 * getInstance call.
 */
package com.brarano.app.logic.videogame;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.analytics.GameListManager;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.PayMessages;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.util.StringUtils;

/**
 * Reports what the user does in calls and purchases to analytics, one event each; purchase
 * reports also go to the server (replies are not read).
 */
public class GameRequestManager extends AsyncMessenger {
	static {
		// Ties ReportRequest to message code 78, the logging URL and a plain ApiResponse; it runs
		// when the class loads, so the route exists before any instance can report.
		RequestManager.route(PayMessages.ReportRequest.class, 78, ApiUrls.firebaseLogUrl, ApiResponse.class);
	}

	private static GameRequestManager instance;

	public static synchronized GameRequestManager getInstance() {
		if (instance == null) {
			instance = new GameRequestManager();
		}
		return instance;
	}

	/** The scene a purchase started from, "other" when none is given. */
	public static String formatSceneType(String sceneType) {
		// Example: a value StringUtils.isEmpty accepts gives "other"; any other scene is returned
		// unchanged.
		return StringUtils.isEmpty(sceneType) ? "other" : sceneType;
	}

	public void sendCall(Context context, String uid) {
		track(context, "call", uid);
	}

	public void sendHangUp(Context context, String uid, String gid) {
		track(context, "hangup", uid, gid);
	}

	public void sendExit(Context context, String uid, String gid) {
		track(context, "exit", uid, gid);
	}

	public void sendAccept(Context context, String uid, String gid) {
		track(context, "accept", uid, gid);
	}

	public void reportBuyClick(String forUserId, String sceneType, String name, String amount) {
		report("buy_click", forUserId, sceneType, name, amount);
	}

	public void reportPaySuccess(String forUserId, String sceneType, String name, String amount) {
		report("pay_success", forUserId, sceneType, name, amount);
	}

	public void reportPayFail(String forUserId, String sceneType, String name, String amount) {
		report("pay_fail", forUserId, sceneType, name, amount);
	}

	private void report(String event, String forUserId, String sceneType, String name, String amount) {
		// The same fields go to analytics and into the server request, so both logs carry the same
		// values; the application context is used because these callers pass none.
		track(MeowApp.getContext(), event, forUserId, sceneType, name, amount);
		RequestManager.getInstance().request(new PayMessages.ReportRequest(event, forUserId, sceneType, name, amount), this);
	}

	/**
	 * Purchase report replies arrive here and are dropped; nothing waits on them.
	 */
	@Override
	public void onAsynThread(Message msg) {
	}

	@Override
	public void onMainThread(Message msg) {
	}

	private void track(Context context, String... parts) {
		// Example: track(ctx, "accept", "u1", "g9") logs "accept,u1,g9".
		GameListManager.getInstance().trackEvent(context, TextUtils.join(",", parts));
	}
}
