/*
 * Static device helpers that all work off the application context: the Android id, a preference
 * store named "device", the last network location as text, and cancelling vibration. Nothing is
 * cached; each call looks the service or store up again.
 */
package com.brarano.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.brarano.app.core.MeowApp;

public class DeviceUtils {
    /**
     * Each call opens the private "device" preferences; saveInterest writes asynchronously through
     * apply().
     */
    private static SharedPreferences prefs() {
        return MeowApp.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
    }

    /** The device's Android id. */
    public static String getCode() {
        return Settings.Secure.getString(MeowApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Stores the gender the user wants to meet. */
    public static void saveInterest(int interest) {
        prefs().edit().putInt("interest", interest).apply();
    }

    public static String getLatitude() {
        Location l = lastLocation();
        // An empty string, not null, stands for no known location, so callers can send it as text.
        return l == null ? "" : String.valueOf(l.getLatitude());
    }

    public static String getLongitude() {
        Location l = lastLocation();
        return l == null ? "" : String.valueOf(l.getLongitude());
    }

    /**
     * Returns null rather than throwing: a missing location permission throws SecurityException
     * and a null manager throws NullPointerException, both RuntimeExceptions caught below. Only
     * the network provider is asked.
     */
    private static Location lastLocation() {
        try {
            LocationManager lm = (LocationManager) MeowApp.getContext().getSystemService(Context.LOCATION_SERVICE);
            return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The call is answered: the ringing vibration stops. */
    public static void onVideoChatShown() {
        Vibrator v = (Vibrator) MeowApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) v.cancel();
    }
}
