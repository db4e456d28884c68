/*
 * Short toasts callable from any thread; ThreadUtils.runOnMain moves the display to the main
 * thread, and resource ids become text first.
 */
package com.brarano.app.util;

import android.widget.Toast;

import com.brarano.app.core.MeowApp;

public class ToastUtils {
    public static void show(String text) {
        ThreadUtils.runOnMain(() -> Toast.makeText(MeowApp.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        show(ResUtils.getString(resId));
    }
}
