/*
 * Callback taking any number of untyped arguments; ThreadUtils.postDelayed passes it none.
 */
package com.brarano.app.util.callback;

public interface TaskCallback {
    void run(Object... params);
}
