package com.brarano.app.logic;

import android.media.Ringtone;

/**
 * The sound of an incoming call: stopRingtone silences it once the call is answered.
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

    public void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
