/*
 * Holds the direct-call request, its reply and the MatchInfo model, which CallMatchMessages and
 * MatchStartMessages also use as their reply data. GameEndRequest is filled through setters with
 * tid, fid and an int fromType, and its reply parses into MatchInfo. MatchErrorData exposes a
 * single subTitle string.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.UserInfo;

import java.io.Serializable;

/**
 * A direct call placed (what 85), and the match info every call and match reply carries.
 */
public class MatchMessages {

	public static class GameEndRequest extends ApiRequest {
		private String tid;
		private String fid;
		private int fromType;

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setFromType(int fromType) {
			this.fromType = fromType;
		}
	}

	public static class MatchResponse extends ApiResponse<MatchInfo> {
	}

	/**
	 * A read-only holder of one subTitle string; no response type in this file uses it as data.
	 */
	public static class MatchErrorData implements Serializable {
		private String subTitle;

		public String getSubTitle() {
			return subTitle;
		}
	}

	/**
	 * A call or match: its game, its times in seconds and the other user (tid, userId, userInfo).
	 * The "0"/"1" flags are strings, "1" meaning yes.
	 */
	public static class MatchInfo implements Serializable {
		/**
		 * gameId, channelKey, notice, remoteStream, userId and a few flags have setters as well as
		 * fields, so a MatchInfo can be filled in locally as well as parsed.
		 */
		private String gameId;
		private String channelKey;
		private String notice;
		/**
		 * truthCall has a setter but no getter, unlike truthCallUser and matchTruthCall.
		 */
		private String truthCall;
		private String remoteStream;
		private int callTime;
		private int timer;
		private int waitTime;
		private int expriseTime;
		private UserInfo userInfo;
		/**
		 * Kept as the raw "0"/"1" string and read through isDirectCall(), a method that shares the
		 * field's name.
		 */
		private String isDirectCall;
		private String userId;
		private String tid;
		private String nickName;
		private String truthCallUser;
		private String startMatchCall;
		private String virtalCall;
		private String matchTruthCall;
		private String matchGetDiamond;

		public String getGameId() {
			return gameId;
		}

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getChannelKey() {
			return channelKey;
		}

		public void setChannelKey(String channelKey) {
			this.channelKey = channelKey;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		public void setTruthCall(String truthCall) {
			this.truthCall = truthCall;
		}

		public String getRemoteStream() {
			return remoteStream;
		}

		public void setRemoteStream(String remoteStream) {
			this.remoteStream = remoteStream;
		}

		public int getCallTime() {
			return callTime;
		}

		public int getTimer() {
			return timer;
		}

		public int getWaitTime() {
			return waitTime;
		}

		public int getExpriseTime() {
			return expriseTime;
		}

		public UserInfo getUserInfo() {
			return userInfo;
		}

		/**
		 * Uses "1".equals, so null, "0" or any other text, even " 1", yields false without
		 * throwing.
		 */
		public boolean isDirectCall() {
			return "1".equals(isDirectCall);
		}

		public void setIsDirectCall(String isDirectCall) {
			this.isDirectCall = isDirectCall;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getTid() {
			return tid;
		}

		public String getNickName() {
			return nickName;
		}

		public String getTruthCallUser() {
			return truthCallUser;
		}

		public String getStartMatchCall() {
			return startMatchCall;
		}

		/**
		 * Same rule as isDirectCall: only the exact string "1" counts, and a flag missing from the
		 * reply stays null and reads false.
		 */
		public boolean isVirtalCall() {
			return "1".equals(virtalCall);
		}

		public boolean isMatchTruthCall() {
			return "1".equals(matchTruthCall);
		}

		public void setMatchTruthCall(String matchTruthCall) {
			this.matchTruthCall = matchTruthCall;
		}

		/**
		 * Returned as the raw string; no boolean conversion is applied to this field.
		 */
		public String getMatchGetDiamond() {
			return matchGetDiamond;
		}
	}
}
