/*
 * Receives GameTimer ticks: the seconds left, or 0 at each LoopTimer period's end.
 */
package com.brarano.app.logic.videogame.timer;

public interface TimerCallback {
	void onTick(int left);
}
