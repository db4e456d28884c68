/*
 * Runs the countdown and loop timers on a Handler for the main looper, moving virtual time with
 * ShadowLooper and recording each onTick value.
 */
package com.brarano.app.logic.videogame.timer;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameTimerTest {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Integer> ticks = new ArrayList<>();
	private final TimerCallback record = new TimerCallback() {
		@Override
		public void onTick(int left) {
			ticks.add(left);
		}
	};

	private static void pass(int seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	@Test
	public void countdownTicksDownToZeroAndResetGoesBackToItsOwnTime() {
		GameTimer timer = new CountdownTimer(handler, false, 3, record);
		// setTime(5) starts the first run at 5, so two seconds tick 4 and 3; reset goes back to
		// the constructed 3, so the second run adds 2, 1, 0 and ticks reads 4, 3, 2, 1, 0.
		timer.setTime(5);
		timer.start();
		pass(2);
		assertEquals(3, timer.getRemaining());
		timer.reset();
		timer.start();
		pass(10);
		assertEquals(Arrays.asList(4, 3, 2, 1, 0), ticks);
		assertEquals(0, timer.getRemaining());
	}

	@Test
	public void loopFiresEachPeriodUntilStopped() {
		// With period 2, five seconds fire at 2 and 4, each tick passing 0, with 1 second left
		// until the next one.
		GameTimer timer = new LoopTimer(handler, false, 2, record);
		timer.start();
		pass(5);
		assertEquals(Arrays.asList(0, 0), ticks);
		assertEquals(1, timer.getRemaining());
		timer.stop();
		// After stop, no further ticks arrive however much time passes.
		pass(10);
		assertEquals(2, ticks.size());
	}
}
