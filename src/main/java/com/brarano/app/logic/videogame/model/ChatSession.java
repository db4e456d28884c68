/*
 * Keeps the state of one chat conversation row: the peer's id, name and photo, block and relation
 * flags, the last message, the unread count and the display flags. A session is built from a
 * UserInfo with fromUserInfo or refreshed with updateFromUserInfo, and both copy only the name,
 * photo, id, VIP flag and star flag. Identity in equals and hashCode is the group id when one is
 * set, otherwise the user id, so the same peer stored twice compares equal however its other
 * fields differ.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class ChatSession implements Serializable {

	private static final long serialVersionUID = -6975974472906534209L;

	/*
	 * 是否不再理会该用户, 且不让该用户对你发消息
	 */
	private byte block;

	/*
	 * 是否加为好友
	 */
	private byte relation;

	/* 用户Id */
	private String userId;

	/* 头像Id */
	private String photoId;

	/* 用户名 */
	private String name;

	/* 离用户的距离 */
	private String distance;

	/* 最后一次聊天内容 */
	private String lastChatText;

	/* 最后一条收到信息时间 */
	private String date;

	/* 是否置顶 */
	private boolean isTop;

	/* 是否是VIP */
	private boolean isVip;

	/* 是否通过了匹配关系 */
	private boolean isMatch;

	/*
	 * 是否为星标用户
	 */
	private String isStar;

	public boolean isStarred() {
		// Only the exact string "1" counts as starred; null, empty or any other value gives false.
		return !StringUtils.isEmpty(isStar) && "1".equals(isStar);
	}

	public void setIsStar(String isStar) {
		this.isStar = isStar;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public boolean isMatch() {
		return isMatch;
	}

	public void setIsMatch(boolean isMatch) {
		this.isMatch = isMatch;
	}

	/**
	 * Starts true and no method in this class changes it, so isNeedNotice reports true for any
	 * instance built here.
	 */
	private boolean isNeedNotice = true;

	public boolean isTop() {
		return isTop;
	}

	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	private String groupId;

	public boolean hasGroupId() {
		// An empty string counts as no group, so both "" and null send equals and hashCode to the
		// user id.
		return groupId != null && !groupId.equals("");
	}

	public boolean isNeedNotice() {
		return isNeedNotice;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/*
	 * 最后一条消息类型
	 */
	private byte lastMsgType;

	public byte getLastMsgType() {
		return lastMsgType;
	}

	public void setLastMsgType(byte lastMsgType) {
		this.lastMsgType = lastMsgType;
	}

	/**
	 * Returns null for null input. Fields other than the five copied keep their defaults: zero
	 * bytes and counts, false flags, and null strings including groupId, so the result compares by
	 * user id.
	 */
	public static ChatSession fromUserInfo(UserInfo userInfo) {
		if (userInfo == null) {
			return null;
		}

		ChatSession session = new ChatSession();
		session.setName(userInfo.getNickName());
		session.setPhotoId(userInfo.getHeadImg());
		session.setUserId(userInfo.getUId());
		session.setIsVip(userInfo.isVip());
		session.setIsStar(userInfo.getIsStar());

		return session;
	}

	/**
	 * Builds a separate instance field by field, so later setter calls on the copy leave the
	 * original alone. Every field is copied except isNeedNotice, which has no setter and so is
	 * true in the new instance.
	 */
	public static ChatSession copy(ChatSession session) {
		if (session == null) {
			return null;
		}

		ChatSession instance = new ChatSession();
		instance.setBlock(session.getBlock());
		instance.setDistance(session.getDistance());
		instance.setName(session.getName());
		instance.setPhotoId(session.getPhotoId());
		instance.setRelation(session.getRelation());
		instance.setUserId(session.getUserId());
		instance.setUnreadNumber(session.getUnreadNumber());
		instance.setMsgState(session.getMsgState());
		instance.setLastChatText(session.getLastChatText());
		instance.setDate(session.getDate());
		instance.setGroupId(session.getGroupId());
		instance.setIsTop(session.isTop());
		instance.setIsMatch(session.isMatch());
		instance.setIsVip(session.isVip());
		instance.setIsStar(session.isStar);
		instance.setLastMsgType(session.getLastMsgType());

		return instance;
	}

	/**
	 * Unlike fromUserInfo there is no null check, so a null argument throws NullPointerException.
	 * Fields it does not touch, such as the unread count, groupId and last message, keep their
	 * current values.
	 */
	public void updateFromUserInfo(UserInfo userInfo) {
		setName(userInfo.getNickName());
		setPhotoId(userInfo.getHeadImg());
		setUserId(userInfo.getUId());
		setIsVip(userInfo.isVip());
		setIsStar(userInfo.getIsStar());
	}

	/*
	 * 未读消息数量
	 */
	private int unreadNumber;

	/*
	 * 消息状态
	 */

	private int msgState;

	public int getUnreadNumber() {
		return unreadNumber;
	}

	public void setUnreadNumber(int unreadNumber) {
		this.unreadNumber = unreadNumber;
	}

	public byte getBlock() {
		return block;
	}

	public void setBlock(byte block) {
		this.block = block;
	}

	public byte getRelation() {
		return relation;
	}

	public void setRelation(byte relation) {
		this.relation = relation;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLastChatText() {
		return lastChatText;
	}

	public void setLastChatText(String lastChatText) {
		this.lastChatText = lastChatText;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getMsgState() {
		return msgState;
	}

	public void setMsgState(int msgState) {
		this.msgState = msgState;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof ChatSession)) {
			return false;
		}
		if (o == this) {
			return true;
		}
		ChatSession f = (ChatSession) o;
		// A group session and a one-to-one session never match. Two sessions are equal only when
		// both have a group id and the ids are the same, or when neither has one and the user ids
		// are the same.
		if (f.hasGroupId() && hasGroupId()) {
			if (f.getGroupId().equals(getGroupId())) {
				return true;
			}
		} else if (!f.hasGroupId() && !hasGroupId()) {
			// getUserId is called on the other session first, so a null user id there throws
			// NullPointerException, while a null user id on this side just gives false.
			if (f.getUserId().equals(getUserId())) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the id that equals compares: groupId for a group session, userId otherwise.
		String key = hasGroupId() ? groupId : userId;
		// A missing key hashes to 0.
		return key == null ? 0 : key.hashCode();
	}

}
