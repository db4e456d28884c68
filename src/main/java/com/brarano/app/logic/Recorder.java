package com.brarano.app.logic;

import android.media.MediaRecorder;

/**
 * Records the microphone into a file with Android's MediaRecorder.
 */
public class Recorder {

	/** Told while recording: the volume, the time limit reached, recording stopped. */
	public interface Callback {
		void onTimeout();

		void onStop();

		void onAmplitude(int amplitude);
	}

	private MediaRecorder recorder;

	/** Starts recording into path; false when the microphone can't be had. */
	public boolean start(String path) {
		stop();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			return true;
		} catch (Exception e) {
			stop();
			return false;
		}
	}

	/** Stops recording; false when it was not recording or the recording failed. */
	public boolean stop() {
		if (recorder == null) {
			return false;
		}
		boolean ok = true;
		try {
			recorder.stop();
		} catch (Exception e) {
			ok = false;
		}
		recorder.release();
		recorder = null;
		return ok;
	}

	public int getAmplitude() {
		try {
			return recorder == null ? 0 : recorder.getMaxAmplitude();
		} catch (Exception e) {
			return 0;
		}
	}
}
