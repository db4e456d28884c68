package com.brarano.app.logic.message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.push.PushMessage;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One message of a one-to-one conversation, as the server keeps it (fields named as in its JSON).
 * A message being sent has no msgId yet; a media message's url is where its file is.
 */
public class ChatMessage implements Serializable {
	public static final int TYPE_TEXT = 1, TYPE_IMAGE = 2, TYPE_VOICE = 3, TYPE_VIDEO = 4;
	public static final int STATE_SENDING = 0, STATE_SENT = 1, STATE_FAILED = 2;

	public String msgId;
	public String fromId;
	public String toId;
	public int type = TYPE_TEXT;
	public String text;
	public String translation;
	public String thumbUrl;
	public String url;
	/** A private video: the receiver sees it in ChatPrivateVideoActivity. */
	public boolean priv;
	/** The video was saved to the user's album. */
	public boolean saved;
	public long time;
	public int state = STATE_SENT;

	public String getMsgId() {
		return msgId;
	}

	public int getType() {
		return type;
	}

	/** This video message as the private-video screen reads it (a push of type 12). */
	public PushMessage toPush() {
		Map<String, Object> media = new HashMap<>(), m = new HashMap<>();
		media.put("thumbnailUrl", thumbUrl);
		media.put("videoUrl", url);
		m.put("type", 12);
		m.put("msgTime", "" + time);
		m.put("resource_id", msgId);
		m.put("thumbnailUrl", thumbUrl);
		m.put("resUrl", url);
		m.put("hasSavedPrivateVideo", saved);
		m.put("media", media);
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(m), PushMessage.class);
	}

	public boolean isMine() {
		return fromId != null && fromId.equals(MeowApp.getInstance().getUid());
	}

	/** The other user of the conversation. */
	public String getPeerId() {
		return isMine() ? toId : fromId;
	}
}
