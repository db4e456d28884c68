package com.brarano.app.logic.net.bean;

import java.io.Serializable;

/**
 * Comments as the server sends them.
 */
public class CommentResponse {

	/** One comment: who wrote it, when, its text, and the comment it answers (replyId). */
	public static class CommentItem implements Serializable {
		private String id, vid, uid, nickName, headImg, comment, createTime, replyId;

		public String getId() {
			return id;
		}

		public String getNickName() {
			return nickName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getComment() {
			return comment;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}
