package com.brarano.app.logic.videogame.model;

/**
 * The argument of VideoGameManager.onGameEvent, which uses none of it.
 */
public class GameEventArg {
}
