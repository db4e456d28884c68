package com.brarano.app.logic;

import android.media.Ringtone;
import android.media.RingtoneManager;

import com.brarano.app.core.MeowApp;

/**
 * The ringtone of an incoming call.
 */
public class CallSoundManager {
	private static CallSoundManager instance;
	private Ringtone ringtone;

	public static synchronized CallSoundManager getInstance() {
		if (instance == null) {
			instance = new CallSoundManager();
		}
		return instance;
	}

	public void startRingtone() {
		stopRingtone();
		ringtone = RingtoneManager.getRingtone(MeowApp.getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		if (ringtone != null) {
			ringtone.play();
		}
	}

	public void stopRingtone() {
		if (ringtone != null) {
			ringtone.stop();
			ringtone = null;
		}
	}
}
