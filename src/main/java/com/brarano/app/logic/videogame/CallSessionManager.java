package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.ChatMessages;
import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.push.PushMessage;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of this session with other users: each missed or ended call is logged, newest first.
 * Messaging: the open conversation (startSession/stopSession) and the messages of each
 * conversation, oldest first, sent to and loaded from the server (a media message's local files
 * uploaded first, then sent with their URLs); a message pushed by the server
 * (push type PUSH_MESSAGE) reaches the conversation list (EventStore) and the open conversation.
 */
public class CallSessionManager {
	public static final int PUSH_MESSAGE = 40;
	private static CallSessionManager instance;
	private final List<CallRecord> calls = new ArrayList<>();
	private final Map<String, List<ChatMessage>> messages = new HashMap<>();
	private MessageSession session;
	private final Map<String, ChatMessage> uploading = new HashMap<>();
	private MessageCallbacks.OnMessageLoadedListener messageListener;

	static {
		RequestManager.route(ChatMessages.SendRequest.class, 160, ApiUrls.msgSendUrl, ChatMessages.SendResponse.class);
		RequestManager.route(ChatMessages.HistoryRequest.class, 161, ApiUrls.msgHistoryUrl, ChatMessages.HistoryResponse.class);
		RequestManager.route(ChatMessages.ClearRequest.class, 162, ApiUrls.msgClearUrl, ApiResponse.class);
		RequestManager.route(ChatMessages.DeleteRequest.class, 163, ApiUrls.msgDeleteUrl, ApiResponse.class);
	}

	private final AsyncMessenger replies = new AsyncMessenger() {
		@Override
		public void onAsynThread(Message msg) {
			sendToMainThread(msg);
		}

		@Override
		public void onMainThread(Message msg) {
			onReply(msg.what, msg.getData());
		}
	};

	private CallSessionManager() {
		EventBus.getDefault().register(this);
	}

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

	/** Opens the conversation with user: its newest messages are loaded and listener hears of it. */
	public void startSession(ChatSession user, MessageSession.Listener listener) {
		session = new MessageSession(user, listener);
		loadLocalMessages(3, false);
	}

	public void stopSession() {
		session = null;
	}

	/** The messages of the open conversation, oldest first (empty when none is open). */
	public List<ChatMessage> getMessages() {
		return session == null ? new ArrayList<ChatMessage>() : messagesOf(session.user.getUserId());
	}

	private List<ChatMessage> messagesOf(String uid) {
		List<ChatMessage> list = messages.get(uid);
		if (list == null) {
			messages.put(uid, list = new ArrayList<>());
		}
		return list;
	}

	/** Adds m in msgId order (before those not sent yet); false when it is held already. */
	private static boolean put(List<ChatMessage> list, ChatMessage m) {
		int at = list.size();
		for (int i = list.size() - 1; i >= 0; i--) {
			String id = list.get(i).msgId;
			if (id != null && id.equals(m.msgId)) {
				return false;
			}
			if (id == null || Long.parseLong(id) > Long.parseLong(m.msgId)) {
				at = i;
			}
		}
		list.add(at, m);
		return true;
	}

	private boolean isOpen(String uid) {
		return session != null && uid != null && uid.equals(session.user.getUserId());
	}

	/** Loads the open conversation's messages older than those held (older), or its newest ones. */
	public void loadLocalMessages(int sessionType, boolean older) {
		if (session == null) {
			return;
		}
		ChatMessages.HistoryRequest req = new ChatMessages.HistoryRequest();
		req.uid = session.user.getUserId();
		List<ChatMessage> list = messagesOf(req.uid);
		if (older && !list.isEmpty()) {
			req.before = list.get(0).msgId;
		}
		RequestManager.getInstance().request(req, replies);
	}

	/** Sends a text (with its translation, or null); extra is not used. */
	public void sendText(String text, String translation, String extra) {
		ChatMessage m = newMessage(ChatMessage.TYPE_TEXT);
		m.text = text;
		m.translation = translation;
		send(m);
	}

	public void sendImage(String thumbUrl, String url, int sessionType) {
		ChatMessage m = newMessage(ChatMessage.TYPE_IMAGE);
		m.thumbUrl = thumbUrl;
		m.url = url;
		send(m);
	}

	public void sendVoice(String path) {
		ChatMessage m = newMessage(ChatMessage.TYPE_VOICE);
		m.url = path;
		send(m);
	}

	/** Sends a video, private or not; uploaded ("1") or a local file ("0") are sent alike. */
	public void sendVideo(String thumbUrl, String url, int sessionType, boolean priv, String uploaded) {
		ChatMessage m = newMessage(ChatMessage.TYPE_VIDEO);
		m.thumbUrl = thumbUrl;
		m.url = url;
		m.priv = priv;
		send(m);
	}

	private ChatMessage newMessage(int type) {
		ChatMessage m = new ChatMessage();
		m.type = type;
		m.fromId = MeowApp.getInstance().getUid();
		m.toId = session == null ? null : session.user.getUserId();
		m.time = System.currentTimeMillis();
		m.state = ChatMessage.STATE_SENDING;
		return m;
	}

	private void send(ChatMessage m) {
		if (session == null) {
			return;
		}
		messagesOf(m.toId).add(m);
		EventStore.getInstance().addMessage(session.user, m, false);
		if (!(upload(m, m.url) | upload(m, m.thumbUrl))) {
			request(m);
		}
	}

	/** Uploads the message's local file at path first; false when there is none. */
	private boolean upload(ChatMessage m, String path) {
		if (path == null || !new File(path).isFile()) {
			return false;
		}
		uploading.put(path, m);
		UploadManager.getInstance().uploadFile((byte) (m.type == ChatMessage.TYPE_IMAGE ? 1 : 3), path, false);
		return true;
	}

	/** A file of a message uploaded: the message is sent with its URL once all its files are. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUploaded(UploadManager.UploadProgressEvent event) {
		ChatMessage m = uploading.remove(event.getLocalPath());
		if (m == null || m.state == ChatMessage.STATE_FAILED) {
			return;
		}
		if (event.getUrl() == null) {
			m.state = ChatMessage.STATE_FAILED;
			if (isOpen(m.toId)) {
				session.listener.onMessageChanged(m.toId);
			}
		} else {
			if (event.getLocalPath().equals(m.url)) {
				m.url = event.getUrl();
			} else {
				m.thumbUrl = event.getUrl();
			}
			if (!uploading.containsValue(m)) {
				request(m);
			}
		}
	}

	private void request(ChatMessage m) {
		ChatMessages.SendRequest req = new ChatMessages.SendRequest();
		req.toId = m.toId;
		req.type = m.type;
		req.text = m.text;
		req.translation = m.translation;
		req.thumbUrl = m.thumbUrl;
		req.url = m.url;
		req.priv = m.priv ? "1" : "0";
		req.local = m;
		RequestManager.getInstance().request(req, replies);
	}

	/** Empties the open conversation, here and on the server. */
	public void clear(int sessionType) {
		if (session == null) {
			return;
		}
		ChatMessages.ClearRequest req = new ChatMessages.ClearRequest();
		req.uid = session.user.getUserId();
		messagesOf(req.uid).clear();
		RequestManager.getInstance().request(req, replies);
		session.listener.onMessageChanged(req.uid);
	}

	/** Deletes one message of the open conversation, here and on the server. */
	public void deleteMessage(int sessionType, ChatMessage message) {
		String uid = message.getPeerId();
		messagesOf(uid).remove(message);
		if (message.msgId != null) {
			ChatMessages.DeleteRequest req = new ChatMessages.DeleteRequest();
			req.uid = uid;
			req.msgId = message.msgId;
			RequestManager.getInstance().request(req, replies);
		}
	}

	/** A message pushed by the server (type PUSH_MESSAGE, its fields in the extras); one held already is skipped. */
	public void onPush(PushMessage push) {
		Gson gson = new Gson();
		ChatMessage m = gson.fromJson(gson.toJson(push.getExtra_params_video_game()), ChatMessage.class);
		ChatSession from = new ChatSession();
		from.setUserId(m.fromId);
		if (push.getSender() != null) {
			from.setName(push.getSender().nickname);
			from.setPhotoId(push.getSender().avatarId);
		}
		if (!put(messagesOf(m.fromId), m)) {
			return;
		}
		EventStore.getInstance().addMessage(from, m, !isOpen(m.fromId));
		if (isOpen(m.fromId)) {
			session.listener.onMessageReceived(m);
		}
	}

	private void onReply(int what, Bundle b) {
		ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
		Object req = b.getSerializable("req");
		boolean ok = b.getInt("result") == 0;
		if (what == 160) {
			ChatMessage m = ((ChatMessages.SendRequest) req).local;
			ChatMessage sent = ok ? (ChatMessage) resp.getData() : null;
			m.state = ok ? ChatMessage.STATE_SENT : ChatMessage.STATE_FAILED;
			if (ok) {
				m.msgId = sent.msgId;
				m.time = sent.time;
			}
			if (isOpen(m.toId)) {
				if (!ok) {
					session.listener.onError(b.getInt("result"), resp == null ? null : resp.getErrcode());
				}
				session.listener.onMessageChanged(m.toId);
			}
		} else if (what == 161) {
			String uid = ((ChatMessages.HistoryRequest) req).uid;
			ChatMessage[] got = ok ? ((ChatMessages.HistoryResponse) resp).getData() : null;
			if (got == null) {
				got = new ChatMessage[0];
			}
			for (ChatMessage m : got) {
				put(messagesOf(uid), m);
			}
			if (isOpen(uid)) {
				session.listener.onMessageReceived(got.length > 0 ? got[0] : null);
			}
		}
	}

	public void setMessageListener(MessageCallbacks.OnMessageLoadedListener listener) {
		messageListener = listener;
	}

	private ChatMessage findByUrl(String url) {
		for (List<ChatMessage> list : messages.values()) {
			for (ChatMessage m : list) {
				if (url != null && url.equals(m.url)) {
					return m;
				}
			}
		}
		return null;
	}

	/** Tells the message listener of the video message of url (null when not held). */
	public void getMessageByVideoUrl(String url) {
		ChatMessage m = findByUrl(url);
		if (messageListener != null) {
			messageListener.onMessageLoaded(m == null ? null : m.toPush());
		}
	}

	/** The video of url was saved to the album. */
	public void updateMessageSave(String url) {
		ChatMessage m = findByUrl(url);
		if (m != null) {
			m.saved = true;
		}
	}
}
