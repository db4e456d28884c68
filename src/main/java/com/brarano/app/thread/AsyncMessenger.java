/*
 * Runs a subclass's onMainThread or onAsynThread with a Message, on the UI thread or on the shared
 * "thread_common" background thread. Each send wraps the Message in a Runnable posted to a lazily
 * created Handler, so the Message's own what and target play no part in dispatch. Delays are in
 * milliseconds, and both handlers are created without locking on the first send.
 */
package com.brarano.app.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class AsyncMessenger {
	private int POPUP_MSG_MAIN = -10;

	Handler mainHandle = null;
	Handler asyncHandle = null;

	protected Handler getMainHandle() {
		if (mainHandle == null) {
			mainHandle = new Handler(Looper.getMainLooper());
		}
		return mainHandle;
	}

	protected Handler getAsyncHandle() {
		if (asyncHandle == null) {
			// First use starts the "thread_common" thread through ThreadRegistry and waits for its
			// looper.
			asyncHandle = new Handler(ThreadRegistry.getThreadLooper("thread_common"));
		}
		return asyncHandle;
	}

	public void sendToMainThread(Message m) {
		getMainHandle().post(new Runnable() {
			@Override
			public void run() {
				onMainThread(m);
			}
		});
	}

	public void sendToMainThread(Message m, long delay) {
		getMainHandle().postDelayed(new Runnable() {
			@Override
			public void run() {
				onMainThread(m);
			}
		}, delay);
	}

	public void sendToAsynThread(Message msg) {
		getAsyncHandle().post(new Runnable() {
			@Override
			public void run() {
				onAsynThread(msg);
			}
		});
	}

	public void sendToAsynThread(Message msg, long delay) {
		getAsyncHandle().postDelayed(new Runnable() {
			@Override
			public void run() {
				onAsynThread(msg);
			}
		}, delay);
	}

	/* abstract methods */
	public abstract void onMainThread(Message msg);

	public abstract void onAsynThread(Message msg);

}
