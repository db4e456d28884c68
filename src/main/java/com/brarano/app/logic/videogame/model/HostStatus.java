/*
 * Serializable snapshot of a user's call state, read from a reply. Its fields have getters and no
 * setters, so this class never changes them itself; rechargeCall is the only one interpreted here,
 * turned into a boolean.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * The user's call state on the server: status 1 = a game in progress, 2 = ringing; the game,
 * the caller (userId...) and the callee (target...).
 */
public class HostStatus implements Serializable {
	/**
	 * Kept at 1 so that serialized forms stay readable after compatible changes; changing it makes
	 * previously serialized instances fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private int status;
	private int timer;
	private String gameId;
	private String channelKey;
	private String notice;
	private String receptNotice;
	private String truthCall;
	/** "1" = a paid (recharge) call. */
	private String rechargeCall;
	private String userId;
	private String nickName;
	private String avatarId;
	private String targetUid;
	private String targetNickName;
	private String targetAvatarId;
	private String targetDescription;

	public int getStatus() {
		return status;
	}

	public int getTimer() {
		return timer;
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public String getNotice() {
		return notice;
	}

	public String getReceptNotice() {
		return receptNotice;
	}

	public String getTruthCall() {
		return truthCall;
	}

	/**
	 * The constant is compared first, so a null rechargeCall is false instead of throwing, and any
	 * value but exactly "1" (for example "0" or "true") is false.
	 */
	public boolean isRechargeCall() {
		return "1".equals(rechargeCall);
	}

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public String getTargetUid() {
		return targetUid;
	}

	public String getTargetNickName() {
		return targetNickName;
	}

	public String getTargetAvatarId() {
		return targetAvatarId;
	}

	public String getTargetDescription() {
		return targetDescription;
	}
}
