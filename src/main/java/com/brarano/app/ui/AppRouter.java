package com.brarano.app.ui;

import android.app.Activity;
import android.util.Log;

/**
 * Navigation between the app's screens. Here only page tracking: fragments report when their page
 * is resumed and paused, and the page in front is kept and logged.
 */
public class AppRouter {

    private static String currentPage;

    public static void onPageResume(Activity activity, Class<?> page) {
        currentPage = page.getSimpleName();
        Log.d("AppRouter", "page resume " + currentPage);
    }

    public static void onPagePause(Activity activity, Class<?> page) {
        if (page.getSimpleName().equals(currentPage)) {
            currentPage = null;
        }
        Log.d("AppRouter", "page pause " + page.getSimpleName());
    }
}
