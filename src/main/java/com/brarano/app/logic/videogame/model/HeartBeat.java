package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * The state of a placed call: whether the peer accepted, and the game's length in seconds.
 */
public class HeartBeat implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean accepted;
	private String gameId;
	private int timer;

	public boolean isAccepted() {
		return accepted;
	}

	public String getGameId() {
		return gameId;
	}

	public int getTimer() {
		return timer;
	}
}
