package com.brarano.app.logic.videogame;

/**
 * The id of the current game, and the two sides and room of the last game info pushed.
 */
public class GameIdStore {
	private static GameIdStore instance;
	private String gameId;
	private String fromId;
	private String otherId;
	private String roomId;

	public static synchronized GameIdStore getInstance() {
		if (instance == null) {
			instance = new GameIdStore();
		}
		return instance;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameInfo(String fromId, String otherId, String roomId) {
		this.fromId = fromId;
		this.otherId = otherId;
		this.roomId = roomId;
	}
}
