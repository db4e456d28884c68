/*
 * Describes a shared video as read from JSON: urls, price, purchase flag, counts and the posting
 * Sender. fromMessage builds one from a push message. toUserInfo turns the sender into a UserInfo
 * and fills in a missing price from UserManager's cache when it can.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.push.PushMessage;
import com.brarano.app.logic.videogame.UserManager;

import java.io.Serializable;

public class ShareVideo implements Serializable {

	private static final long serialVersionUID = -5423047038079657990L;

	@SerializedName("id")
	public String id;

	@SerializedName("type")
	public String type;

	@SerializedName("vid")
	public String vid;

	@SerializedName("albumUrl")
	public String originUrl; // 原视频地址

	@SerializedName("thumbUrl")
	public String thumbUrl; // 视频截图

	/**
	 * Kept as a string, exactly as the JSON carries it.
	 */
	@SerializedName("diamond")
	private String diamond; // 播币

	/**
	 * Read from the JSON key isBuy; isPurchased treats only the value 1 as bought.
	 */
	@SerializedName("isBuy")
	private int hasBuyed;

	@SerializedName("shareNum")
	private int shareNum;

	@SerializedName("commentNum")
	private int commentNum;

	@SerializedName("videoLikes")
	public int videoLikes = 0; // 点赞数量

	/**
	 * Read from the JSON key createTime; fromMessage fills it by parsing the message time as a
	 * long.
	 */
	@SerializedName("createTime")
	private long time; // 视频创建时间

	/**
	 * Transient, so it is neither written by Java serialization nor read by Gson by default; it
	 * always starts false.
	 */
	public transient boolean selected;

	public String getDiamond() {
		return diamond;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * 是否为头像视频
	 */
	@SerializedName("isHead")
	public String isHead;

	@SerializedName("sender")
	public Sender sender;

	public String getIsHead() {
		return isHead;
	}

	public String getId() {
		return id;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public int getVideoLikes() {
		return videoLikes;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getType() {
		return type;
	}

	public Sender getSender() {
		return sender;
	}

	/**
	 * Returns null when there is no sender. Otherwise it copies the sender's profile. If the
	 * sender carries no price, the UserManager cache is checked; on a cache miss a request is
	 * started and this call returns at once with price still null instead of waiting.
	 */
	public UserInfo toUserInfo() {
		UserInfo userInfo = null;
		if (sender != null) {
			userInfo = new UserInfo();
			userInfo.setHeadImg(sender.getAvatarId());
			userInfo.setNickName(sender.getNickname());
			userInfo.setUId(sender.getUserId());
			userInfo.setPrice(sender.getPrice());
			userInfo.setPriceUnit(sender.getPriceUnit());
			userInfo.setCountryName(sender.getCountryName());
			if (sender.getPrice() == null) {
				// try fetch from local
				UserInfo cachedUser = UserManager.getInstance().getUserInfo(
						sender.getUserId());
				if (cachedUser == null) {
					UserManager.getInstance().requestUserInfo(sender.getUserId());
				} else {
					// On a cache hit, both the price and its unit are taken from the cached user,
					// replacing the sender's values.
					userInfo.setPrice(cachedUser.getPrice());
					userInfo.setPriceUnit(cachedUser.getPriceUnit());
				}
			}
		}
		return userInfo;
	}

	private String status; // 审核状态

	public String getStatus() {
		return status;
	}

	public void setHasBuyed(int hasBuyed) {
		this.hasBuyed = hasBuyed;
	}

	public boolean isPurchased() {
		return this.hasBuyed == 1;
	}

	/**
	 * Returns null for a null message. The message must carry a sender, because getSender is
	 * dereferenced three times, and its time must be a whole number, or Long.parseLong throws
	 * NumberFormatException.
	 */
	public static ShareVideo fromMessage(PushMessage msg) {

		if (msg == null)
			return null;

		Sender sender = new Sender();
		sender.setUserId(msg.getSender().userId);
		sender.setAvatarId(msg.getSender().avatarId);
		sender.setNickname(msg.getSender().nickname);

		// Only the fields set below are filled; diamond, counts, likes, status and isHead keep
		// their defaults.
		ShareVideo sv = new ShareVideo();
		sv.id = msg.getResource_id();
		sv.sender = sender;
		sv.time = Long.parseLong(msg.getMsgTime());

		sv.thumbUrl = msg.getThumbnailUrl();
		sv.originUrl = msg.getResUrl();

		sv.hasBuyed = msg.isHasBuyPrivateVideo() ? 1 : 0;
		// Message type 12 maps to video type "1", and every other message type maps to "2".
		sv.type = msg.getType() == 12 ? "1" : "2";

		return sv;
	}

}
