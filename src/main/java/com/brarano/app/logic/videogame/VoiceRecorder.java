package com.brarano.app.logic.videogame;

import android.os.SystemClock;

import com.brarano.app.logic.FileManager;
import com.brarano.app.logic.Recorder;

import java.io.File;

/**
 * The voice message being recorded: at most MAX_MS long, at least MIN_MS to be sent.
 */
public class VoiceRecorder {
	public static final long MIN_MS = 1000, MAX_MS = 60000;
	private static VoiceRecorder instance;
	private final Recorder recorder = new Recorder();
	private Recorder.Callback callback;
	private String path;
	private long started;

	public static synchronized VoiceRecorder getInstance() {
		if (instance == null) {
			instance = new VoiceRecorder();
		}
		return instance;
	}

	/** Starts a recording; callback hears of it (ChatMediaHelper's timer drives it). */
	public boolean start(Recorder.Callback callback) {
		path = FileManager.getFilePath(0, "voice_" + System.currentTimeMillis() + ".amr");
		if (!recorder.start(path)) {
			path = null;
			return false;
		}
		this.callback = callback;
		started = SystemClock.elapsedRealtime();
		return true;
	}

	public boolean isRecording() {
		return path != null;
	}

	/**
	 * Stops the recording: its file's path, or "" when none was going on (or cancel), "short" when
	 * under MIN_MS, "other" when it failed. The short, failed and cancelled files are deleted.
	 */
	public String stop(boolean cancel) {
		if (path == null) {
			return "";
		}
		String file = path;
		path = null;
		boolean ok = recorder.stop();
		String result = cancel ? "" : !ok ? "other" : SystemClock.elapsedRealtime() - started < MIN_MS ? "short" : file;
		if (result != file) {
			new File(file).delete();
		}
		if (callback != null) {
			Recorder.Callback cb = callback;
			callback = null;
			cb.onStop();
		}
		return result;
	}

	/** One tick of the recording timer: the volume, or the time limit. */
	void tick() {
		if (path == null || callback == null) {
			return;
		}
		if (SystemClock.elapsedRealtime() - started >= MAX_MS) {
			callback.onTimeout();
		} else {
			callback.onAmplitude(recorder.getAmplitude());
		}
	}
}
