package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/** Reports the seconds left each second, down to 0, then stops. */
public class CountdownTimer extends GameTimer {

	public CountdownTimer(Handler handler, boolean immediate, int seconds, TimerCallback callback) {
		super(handler, immediate, seconds, callback);
	}

	@Override
	protected void onSecond() {
		remaining = Math.max(remaining - 1, 0);
		if (remaining > 0) {
			next();
		}
		callback.onTick(remaining);
	}
}
