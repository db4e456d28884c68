package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/** Fires once at the end of each period and starts the next period, until stopped. */
public class LoopTimer extends GameTimer {

	public LoopTimer(Handler handler, boolean immediate, int seconds, TimerCallback callback) {
		super(handler, immediate, seconds, callback);
	}

	@Override
	protected void onSecond() {
		next();
		if (--remaining > 0) {
			return;
		}
		remaining = time;
		callback.onTick(0);
	}
}
