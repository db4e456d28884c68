/*
 * Converts dp to pixels and reads the screen width, both from display metrics.
 */
package com.brarano.app.util;

import android.content.Context;

import com.brarano.app.core.MeowApp;

public class DensityUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * MeowApp.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
