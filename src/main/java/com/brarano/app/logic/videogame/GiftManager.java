/*
 * Loads the gift catalogue and sends gifts through RequestManager, with this object receiving both
 * replies. Each reply arrives on a worker thread, is passed to the main thread, and there becomes
 * a SendGiftEvent with its code, result and the server's error code. A successful catalogue reply
 * replaces the cached array. Every send reply, failed or not, makes UserManager fetch the
 * signed-in user's profile again.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.GiftInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

/**
 * The gifts one can send (what 145) and sending one (what 146), each reply posted as a
 * SendGiftEvent on the main thread. A gift is paid in cards.
 */
public class GiftManager extends AsyncMessenger {
	private static GiftManager instance;
	/**
	 * Starts as an empty array rather than null, so getGifts can be read before any reply.
	 */
	private GiftInfo[] gifts = new GiftInfo[0];

	static {
		RequestManager.route(GiftsRequest.class, 145, ApiUrls.getGiftsUrl, GiftsResponse.class);
		RequestManager.route(SendGiftRequest.class, 146, ApiUrls.giftSendUrl, ApiResponse.class);
	}

	public static synchronized GiftManager getInstance() {
		if (instance == null) {
			instance = new GiftManager();
		}
		return instance;
	}

	public GiftInfo[] getGifts() {
		return gifts;
	}

	public void loadGifts() {
		RequestManager.getInstance().request(new GiftsRequest(), this);
	}

	/** Sends gift giftId to tid, in the game gid (null outside a call); type: where it is sent from. */
	public void sendGift(String gid, String giftId, String tid, String type) {
		SendGiftRequest req = new SendGiftRequest();
		req.gid = gid;
		req.giftId = giftId;
		req.tid = tid;
		req.type = type;
		RequestManager.getInstance().request(req, this);
	}

	@Override
	public void onAsynThread(Message msg) {
		// The event is built and posted on the main thread, not on the worker thread that got the
		// reply.
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
		SendGiftEvent event = new SendGiftEvent();
		event.setEventType(msg.what);
		event.setResult(b.getInt("result"));
		// The response may be absent from the bundle; then the error code is left null.
		event.setErrorCode(resp == null ? null : resp.getErrcode());
		// Only a successful catalogue reply replaces gifts; after a failure the previous array
		// stays.
		if (msg.what == 145 && event.getResult() == 0) {
			gifts = ((GiftsResponse) resp).getData();
		}
		// Runs on failure too, so the profile is fetched again after every send attempt.
		if (msg.what == 146) {
			UserManager.getInstance().requestMyInfo();
		}
		EventBus.getDefault().post(event);
	}

	public static class SendGiftEvent extends BaseEvent {
	}

	public static class GiftsRequest extends ApiRequest {
	}

	public static class GiftsResponse extends ApiResponse<GiftInfo[]> {
	}

	public static class SendGiftRequest extends ApiRequest {
		public String gid;
		public String giftId;
		public String tid;
		public String type;
	}
}
