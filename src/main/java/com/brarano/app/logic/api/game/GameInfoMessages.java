/*
 * An empty request whose reply data is typed as the GameStatistics model from logic.videogame.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.GameStatistics;

/**
 * The user's call statistics (what 112).
 */
public class GameInfoMessages {

	public static class GameInfoRequest extends ApiRequest {
	}

	public static class GameInfoResponse extends ApiResponse<GameStatistics> {
	}
}
