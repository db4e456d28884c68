package com.brarano.app.logic.game;

import java.util.HashSet;
import java.util.Set;

/**
 * The games offered to this user that are still open; a game taken up elsewhere is removed.
 */
public class GameListManager {
	private static GameListManager instance;
	private final Set<String> games = new HashSet<>();

	public static synchronized GameListManager getInstance() {
		if (instance == null) {
			instance = new GameListManager();
		}
		return instance;
	}

	public synchronized void removeGame(String gameId) {
		games.remove(gameId);
	}
}
