package com.brarano.app.util;

import androidx.core.content.ContextCompat;

import com.brarano.app.core.MeowApp;

public class ResUtils {
    public static String getString(int resId) {
        return MeowApp.getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return MeowApp.getContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MeowApp.getContext(), resId);
    }

    /** The id of the string resource with this name, 0 if there is none. */
    public static int getStringId(String name) {
        return getId(name, "string");
    }

    /** The id of the drawable resource with this name, 0 if there is none. */
    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    private static int getId(String name, String type) {
        return MeowApp.getContext().getResources().getIdentifier(name, type, MeowApp.getContext().getPackageName());
    }
}
