package com.brarano.app.logic.api.game;

import java.io.Serializable;

/**
 * An action during a call, pushed to both sides: acT 6 time added (timer seconds), 7 a gift sent,
 * 12 a gift asked for (giftId, imageUrl, offset; fid is the sender).
 */
public class SmallGameState implements Serializable {
	public String gid;
	public String giftId;
	public String fid;
	public String imageUrl;
	public String offset;
	private int timer;
	private int acT;
	private int gT;
	private boolean bSmallGamePlaying;

	public int getTimer() {
		return timer;
	}

	public int getAcT() {
		return acT;
	}

	public int getgT() {
		return gT;
	}

	public void setbSmallGamePlaying(boolean playing) {
		this.bSmallGamePlaying = playing;
	}
}
