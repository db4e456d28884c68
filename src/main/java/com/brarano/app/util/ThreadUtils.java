package com.brarano.app.util;

import android.os.Handler;
import android.os.Looper;

import com.brarano.app.util.callback.TaskCallback;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the callback on the main thread after delayMs. */
    public static void postDelayed(long delayMs, TaskCallback callback) {
        MAIN.postDelayed(() -> callback.run(), delayMs);
    }

    /** Runs the task on the main thread: at once when already there. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run(); else MAIN.post(task);
    }
}
