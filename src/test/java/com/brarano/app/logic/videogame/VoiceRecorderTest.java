/*
 * Checks VoiceRecorder's stop results and its time limit: stop with no recording returns an empty
 * string, stopping after 500 ms returns "short", and a recording left running for 61 virtual
 * seconds triggers one timeout. The callback stops the recorder on timeout, so both recordings
 * report a stop.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarano.app.logic.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
	int timeouts, stops;

	final Recorder.Callback callback = new Recorder.Callback() {
		public void onTimeout() {
			timeouts++;
			VoiceRecorder.getInstance().stop(false);
		}

		public void onStop() {
			stops++;
		}

		public void onAmplitude(int amplitude) {
		}
	};

	@Test
	public void tooShortIsNotSentAndTheLimitEndsARecording() {
		VoiceRecorder recorder = VoiceRecorder.getInstance();
		assertEquals("", recorder.stop(false));
		assertTrue(recorder.start(callback));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("short", recorder.stop(false));

		assertTrue(recorder.start(callback));
		ChatMediaHelper.onRecordStart();
		ChatMediaHelper.startTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(1, timeouts);
		assertEquals(2, stops);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
