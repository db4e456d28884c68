package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/**
 * Ticks once a second on the given Handler. setTime sets the seconds for the next start, reset
 * goes back to the constructor's seconds. With immediate, start also reports the full time at once.
 */
public abstract class GameTimer {
	protected final TimerCallback callback;
	private final Handler handler;
	private final boolean immediate;
	private final int initialTime;
	protected int time;
	protected int remaining;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			onSecond();
		}
	};

	public GameTimer(Handler handler, boolean immediate, int seconds, TimerCallback callback) {
		this.handler = handler;
		this.immediate = immediate;
		this.callback = callback;
		this.initialTime = seconds;
		setTime(seconds);
	}

	public void setTime(int seconds) {
		time = seconds;
		remaining = seconds;
	}

	public void reset() {
		setTime(initialTime);
	}

	public void start() {
		stop();
		remaining = time;
		next();
		if (immediate) {
			callback.onTick(remaining);
		}
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}

	public int getRemaining() {
		return remaining;
	}

	protected void next() {
		handler.postDelayed(tick, 1000);
	}

	protected abstract void onSecond();
}
