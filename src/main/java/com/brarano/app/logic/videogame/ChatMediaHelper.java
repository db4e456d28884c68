package com.brarano.app.logic.videogame;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * The chat screen's sound: the timer of a voice recording (volume ticks and time limit, through
 * VoiceRecorder) and the playing of a voice message.
 */
public class ChatMediaHelper {

	/** Told when what plays changes. */
	public interface Listener {
		void onDataChanged();
	}

	private static final long TICK_MS = 100;
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static Listener listener;
	private static MediaPlayer player;
	private static String playing;
	private static final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (VoiceRecorder.getInstance().isRecording()) {
				handler.postDelayed(this, TICK_MS);
				VoiceRecorder.getInstance().tick();
			}
		}
	};

	public static void init(Listener l) {
		listener = l;
	}

	/** A recording is about to start: a voice message playing stops. */
	public static void onRecordPrepare() {
		stopPlaying();
	}

	public static void onRecordStart() {
		handler.removeCallbacks(ticker);
	}

	public static void startTimer() {
		handler.removeCallbacks(ticker);
		handler.postDelayed(ticker, TICK_MS);
	}

	public static void onRecordStop() {
		handler.removeCallbacks(ticker);
	}

	/** Plays the voice message at path, or stops it when it is the one playing. */
	public static void play(String path) {
		boolean same = path != null && path.equals(playing);
		stopPlaying();
		if (same || path == null) {
			return;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(mp -> stopPlaying());
			player.prepare();
			player.start();
			playing = path;
		} catch (Exception e) {
			stopPlaying();
		}
		changed();
	}

	public static String getPlaying() {
		return playing;
	}

	private static void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
			playing = null;
			changed();
		}
	}

	private static void changed() {
		if (listener != null) {
			listener.onDataChanged();
		}
	}

	public static void release() {
		handler.removeCallbacks(ticker);
		stopPlaying();
		listener = null;
	}
}
