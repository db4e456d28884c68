package com.brarano.app.logic.api;

import com.brarano.app.logic.message.ChatMessage;

/**
 * One-to-one messages: send one (what 160), the older messages of a conversation (161), clear a
 * conversation (162), delete one message (163), the language a user reads (164), the users who
 * like the signed-in user (105). The server pushes each message to its receiver.
 */
public class ChatMessages {

	public static class SendRequest extends ApiRequest {
		public String toId;
		public int type;
		public String text;
		public String translation;
		public String thumbUrl;
		public String url;
		public String priv;
		/** The local message this sends (not sent to the server). */
		public transient ChatMessage local;
	}

	public static class SendResponse extends ApiResponse<ChatMessage> {
	}

	/** The last size messages with a msgId below before (the newest when 0), oldest first. */
	public static class HistoryRequest extends ApiRequest {
		public String uid;
		public String before;
		public int size = 20;
	}

	public static class HistoryResponse extends ApiResponse<ChatMessage[]> {
	}

	public static class ClearRequest extends ApiRequest {
		public String uid;
	}

	public static class DeleteRequest extends ApiRequest {
		public String uid;
		public String msgId;
	}

	public static class LanguageRequest extends ApiRequest {
		public String uid;
	}

	public static class LanguageResponse extends ApiResponse<Language> {
	}

	public static class Language implements java.io.Serializable {
		public String uid;
		public String language;
	}

	public static class LikedMeRequest extends ApiRequest {
	}

	public static class LikedMeResponse extends ApiResponse<com.brarano.app.logic.videogame.model.UserInfo[]> {
	}
}
