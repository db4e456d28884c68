package com.brarano.app.logic.videogame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.logic.api.game.CallMessages;
import com.brarano.app.logic.videogame.timer.LoopTimer;
import com.brarano.app.logic.videogame.timer.TimerCallback;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

/**
 * While a call rings or runs, tells the server every 10 s that this side is still there, with the
 * current game id and whether the call was a recharge call.
 */
public class CallHeartbeatManager extends AsyncMessenger {
	private static CallHeartbeatManager instance;
	private boolean rechargeCall;
	private final LoopTimer timer = new LoopTimer(new Handler(Looper.getMainLooper()), false, 10,
			new TimerCallback() {
				@Override
				public void onTick(int left) {
					beat();
				}
			});

	public static synchronized CallHeartbeatManager getInstance() {
		if (instance == null) {
			instance = new CallHeartbeatManager();
		}
		return instance;
	}

	public void start() {
		start(false);
	}

	public void start(boolean rechargeCall) {
		this.rechargeCall = rechargeCall;
		timer.start();
	}

	public void stop() {
		timer.stop();
	}

	private void beat() {
		RequestManager.getInstance().request(
				new CallMessages.HeartbeatRequest(GameIdStore.getInstance().getGameId(), rechargeCall), this);
	}

	@Override
	public void onMainThread(Message msg) {
	}

	@Override
	public void onAsynThread(Message msg) {
	}
}
