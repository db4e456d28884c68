package com.brarano.app.ui.KeepAlive;

import com.brarano.app.core.MeowApp;
import com.brarano.app.net.RequestManager;
import com.brarano.app.util.ThreadUtils;
import com.brarano.app.util.callback.TaskCallback;

/**
 * Keeps the push connection up while the app runs: checked at start and every 30 seconds, and
 * reopened when a signed-in user's connection has dropped.
 */
public class KeepAliveManager {

    private static KeepAliveManager instance;
    private boolean started;

    public static synchronized KeepAliveManager getInstance() {
        if (instance == null) {
            instance = new KeepAliveManager();
        }
        return instance;
    }

    public void start() {
        if (!started) {
            started = true;
            check();
        }
    }

    private void check() {
        String uid = MeowApp.getInstance().getUid();
        if (uid != null && !uid.isEmpty()) {
            RequestManager.getInstance().connectPush();
        }
        ThreadUtils.postDelayed(30000L, new TaskCallback() {
            @Override
            public void run(Object... params) {
                check();
            }
        });
    }
}
