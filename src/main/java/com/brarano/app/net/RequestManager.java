/*
 * A static route table maps each request class to its message code, URL and reply class. request
 * looks up the route on the caller's thread, then a one-thread executor builds the JSON body,
 * fills in a "%s" URL, posts it and reads the reply into the route's class before handing it to
 * the caller's AsyncMessenger. Because the executor has one thread, requests go out one at a time
 * in the order they were submitted. The push socket is separate: connectPush opens it, closePush
 * drops it, and receiveWSMessage hands each push to the PushHandler set at the moment it arrives.
 */
package com.brarano.app.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.HostStatusMessages;
import com.brarano.app.logic.api.ReportMessages;
import com.brarano.app.logic.api.game.*;
import com.brarano.app.logic.push.PushMessage;
import com.brarano.app.thread.AsyncMessenger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request to its server URL and hands the reply back as a Message whose what is the
 * request's code, with a Bundle of "result" (0 = ok), "req" and "resp"; receives the server's pushes
 * on the push socket and passes each to the push handler on the main thread.
 * Wire format: POST, headers "uid" and "sId" of the signed-in user, the request as JSON; the reply
 * is JSON read into the request's response class (see logic.api.ApiResponse).
 */
public class RequestManager {

	/** Receives each push, on the main thread. */
	public interface PushHandler {
		void onPush(PushMessage push);
	}

	private static RequestManager instance;
	/**
	 * Keyed by the exact runtime class, so a subclass of a routed request has no route of its own.
	 * Each value is {Integer code, String url, Class reply}, read back by index in request.
	 * Calling route again for the same class replaces the earlier entry.
	 */
	private static final Map<Class<?>, Object[]> ROUTES = new HashMap<Class<?>, Object[]>();

	private final Gson gson = new Gson();
	/**
	 * Because there is a single thread, a slow reply (up to 15 s to connect plus 30 s to read)
	 * delays every request queued behind it.
	 */
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Read only once per push, in receiveWSMessage.
	 */
	PushHandler pushHandler;
	/**
	 * Assigned and cleared only inside the synchronized connectPush and closePush.
	 */
	private WebSocketClient socket;

	/** A request class: its code, its URL and the class its reply is read into. */
	public static void route(Class<?> req, int what, String url, Class<?> resp) {
		// what is boxed to an Integer here and unboxed by a cast when the reply Message is built.
		ROUTES.put(req, new Object[]{what, url, resp});
	}

	static {
		// The code given here becomes msg.what of the reply Message.
		route(GenderMessages.GenderRequest.class, 83, ApiUrls.userSettingsUrl, GenderMessages.GenderResponse.class);
		route(MatchMessages.GameEndRequest.class, 85, ApiUrls.viewerCallUrl, MatchMessages.MatchResponse.class);
		route(CallStatusMessages.CallStatusRequest.class, 86, ApiUrls.viewerCloseUrl, CallStatusMessages.CallStatusResponse.class);
		route(CardBindMessages.BindCardRequest.class, 88, ApiUrls.utoCardUrl, CardBindMessages.BindCardResponse.class);
		route(CardListMessages.CardListRequest.class, 92, ApiUrls.albumMoreMatchsUrl, CardListMessages.CardListResponse.class);
		route(VideoUploadMessages.VideoUploadRequest.class, 93, ApiUrls.changeCoverUrl, ApiResponse.class);
		route(ChatTypeMessages.ChatTypeRequest.class, 94, ApiUrls.userConfigUrl, ChatTypeMessages.ChatTypeResponse.class);
		route(GameCancelMessages.GameCancelRequest.class, 95, ApiUrls.anchorCallUrl, ApiResponse.class);
		route(GameForwardMessages.GameForwardRequest.class, 96, ApiUrls.anchorQuitUrl, ApiResponse.class);
		route(UserCardMessages.UserCardRequest.class, 102, ApiUrls.userCardUrl, UserCardMessages.UserCardResponse.class);
		route(DailyTaskMessages.DailyTaskRequest.class, 106, ApiUrls.dailyCheckinUrl, DailyTaskMessages.DailyTaskResponse.class);
		route(GameInfoMessages.GameInfoRequest.class, 112, ApiUrls.statisInfoUrl, GameInfoMessages.GameInfoResponse.class);
		route(CardDetailMessages.CardDetailRequest.class, 113, ApiUrls.cardHistoryUrl, CardDetailMessages.CardDetailResponse.class);
		route(AccountMessages.AccountRequest.class, 117, ApiUrls.cashBindUrl, AccountMessages.AccountResponse.class);
		route(TaskListMessages.TaskListRequest.class, 119, ApiUrls.taskConfigUrl, TaskListMessages.TaskListResponse.class);
		route(TaskCompleteMessages.TaskCompleteRequest.class, 120, ApiUrls.taskRewardUrl, TaskCompleteMessages.TaskCompleteResponse.class);
		route(InviteInfoMessages.InviteInfoRequest.class, 121, ApiUrls.inviteCodeUrl, InviteInfoMessages.InviteInfoResponse.class);
		route(InviteBindMessages.InviteBindRequest.class, 122, ApiUrls.exchangeInviteCodeUrl, InviteBindMessages.InviteBindResponse.class);
		route(WithdrawMessages.WithdrawSubmit.class, 123, ApiUrls.withdrawAgencyUrl, ApiResponse.class);
		route(GiftMessages.GiftListRequest.class, 127, ApiUrls.getGiftsUrl, GiftMessages.GiftListResponse.class);
		route(UserProfileMessages.UserProfileRequest.class, 131, ApiUrls.userProfileUrl, UserProfileMessages.UserProfileResponse.class);
		route(HostStatusMessages.HostStatusRequest.class, 132, ApiUrls.callStatusUrl, HostStatusMessages.HostStatusResponse.class);
		route(HangupMessages.HangupRequest.class, 180, ApiUrls.buyRoomCardUrl, HangupMessages.HangupResponse.class);
		route(CallAcceptMessages.CallAcceptRequest.class, 181, ApiUrls.playGameUrl, ApiResponse.class);
		route(RecordTypeMessages.RecordTypeRequest.class, 182, ApiUrls.priceSwitchUrl, RecordTypeMessages.RecordTypeResponse.class);
		route(GameStatusMessages.GameStatusRequest.class, 183, ApiUrls.gameHeartbeatUrl, GameStatusMessages.GameStatusResponse.class);
		route(CancelMessages.CancelMatchRequest.class, 184, ApiUrls.matchQuitUrl, ApiResponse.class);
		route(CallMatchMessages.CallMatchRequest.class, 185, ApiUrls.matchChoiceUrl, CallMatchMessages.CallMatchResponse.class);
		route(RandomMatchMessages.RandomMatchRequest.class, 187, ApiUrls.matchHeartbeatUrl, ApiResponse.class);
		route(ReportMessages.ReportRequest.class, 65, ApiUrls.reportUserUrl, ApiResponse.class);
		route(ReportMessages.ReportConfigRequest.class, 66, ApiUrls.reportConfigUrl, ReportMessages.ReportConfigResponse.class);
		route(CallActionMessages.CallActionRequest.class, 196, ApiUrls.noAnswerUrl, CallActionMessages.CallActionResponse.class);
		route(MatchStartMessages.MatchStartRequest.class, 201, ApiUrls.matchAcceptUrl, MatchStartMessages.MatchStartResponse.class);
	}

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public void setPushHandler(PushHandler handler) {
		pushHandler = handler;
	}

	/** Sends req in the background; the reply reaches cb.onAsynThread. */
	public void request(final Object req, final AsyncMessenger cb) {
		// The lookup runs on the caller's thread, so an unrouted class throws to the caller at
		// once and nothing is queued.
		final Object[] route = ROUTES.get(req.getClass());
		if (route == null) {
			throw new IllegalArgumentException("No URL for " + req.getClass().getName());
		}
		sender.execute(new Runnable() {
			@Override
			public void run() {
				ApiResponse<?> resp = null;
				try {
					// The request must serialize to a JSON object; anything else throws inside the
					// try and is reported as result -1.
					JsonObject body = gson.toJsonTree(req).getAsJsonObject();
					String url = (String) route[1];
					// the match URLs carry the match type in their query
					if (url.contains("%s")) {
						// The value is inserted as JSON text: a numeric matchType 2 gives 2, a
						// string gives it in quotes, and a missing one gives null.
						// VideoFeedManager routes its feed URL cut before "/%", so that URL skips
						// this step.
						url = String.format(url, body.get("matchType"));
					}
					// A network error, an HTTP error status, unparsable JSON or a reply class that
					// is not an ApiResponse all end in the catch and leave resp null.
					resp = (ApiResponse<?>) gson.fromJson(post(url, body.toString()), (Class<?>) route[2]);
				} catch (Exception e) {
					resp = null;
				}
				Bundle b = new Bundle();
				// -1 marks that no reply was read; otherwise the server's own result is passed on.
				b.putInt("result", resp == null ? -1 : resp.getResult());
				// Request classes must be Serializable, because this cast sits outside the try; if
				// it fails, no reply Message is sent for that request.
				b.putSerializable("req", (Serializable) req);
				b.putSerializable("resp", resp);
				Message msg = Message.obtain();
				msg.what = (Integer) route[0];
				msg.setData(b);
				// The receivers in this code forward the Message to the main thread in
				// onAsynThread before reading it.
				cb.sendToAsynThread(msg);
			}
		});
	}

	private String post(String url, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		// Both headers are built by string concatenation, so a null uid or session id is sent as
		// the text "null".
		c.setRequestProperty("uid", "" + MeowApp.getInstance().getUid());
		c.setRequestProperty("sId", "" + MeowApp.getInstance().getSessionId());
		// The output stream is closed before the reply is read, which completes the request body.
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws here for error statuses such as 404 or 500, so those reach
		// request's catch.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			// Stops at the end of the stream, where read returns -1.
			for (int n; (n = in.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
			// Decoding only after every byte has been read keeps multibyte UTF-8 characters that
			// were split across 8192-byte chunks intact.
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			c.disconnect();
		}
	}

	/** Opens the push socket for the signed-in user, unless it is open. */
	public synchronized void connectPush() {
		// A socket that is already open is kept; otherwise a new client replaces the field.
		if (socket != null && socket.isOpen()) {
			return;
		}
		// The format takes the uid first and the session id second.
		String url = String.format(ApiUrls.wsUrl, MeowApp.getInstance().getUid(), MeowApp.getInstance().getSessionId());
		socket = new WebSocketClient(URI.create(url)) {
			@Override
			public void onOpen(ServerHandshake handshake) {
			}

			@Override
			public void onMessage(String message) {
				// The library calls this on its own socket thread; receiveWSMessage moves the work
				// to the main thread.
				receiveWSMessage(message);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
			}

			@Override
			public void onError(Exception ex) {
			}
		};
		// connect returns at once and the handshake completes in the background, so the socket is
		// not open yet when this method returns.
		socket.connect();
	}

	public synchronized void closePush() {
		if (socket != null) {
			socket.close();
			// Clearing the field makes the next connectPush build a new client.
			socket = null;
		}
	}

	/** A push as the server sends it (JSON): passed to the push handler on the main thread. */
	public void receiveWSMessage(String message) {
		// Empty text gives null and is dropped by the check below; text that is not valid JSON
		// throws here, on the socket thread.
		final PushMessage push = gson.fromJson(message, PushMessage.class);
		// Copying to a local means a push goes to the handler that was set when it arrived, even
		// if setPushHandler changes it before the posted Runnable runs.
		final PushHandler handler = pushHandler;
		if (push != null && handler != null) {
			// Posting to the main looper delivers pushes one at a time, in the order they arrived.
			main.post(new Runnable() {
				@Override
				public void run() {
					handler.onPush(push);
				}
			});
		}
	}
}
