package com.brarano.app.net;

import com.brarano.app.logic.api.game.SmallGameState;
import com.brarano.app.logic.push.PushMessage;
import com.brarano.app.logic.videogame.CallQueueManager;
import com.brarano.app.logic.videogame.CallSessionManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.QueuedUser;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Passes each push to VideoGameManager's handler for its type (the server's push types):
 * 30 incoming call, 31 call answered or refused, 32 call ended, 33 matched user entered,
 * 34 new match offered during a call, 35 call time sync, 36 rating, 37 an action during a call
 * (SmallGameState), 38 a caller queued while this user is busy (to CallQueueManager), 40 a chat
 * message (to CallSessionManager); any other type goes on with no state (type 1, a text notice).
 */
public class GamePushHandler implements RequestManager.PushHandler {
	private final Gson gson = new Gson();

	@Override
	public void onPush(PushMessage push) {
		VideoGameManager vgm = VideoGameManager.getInstance();
		String extra = push.extra_params_video_game == null ? "{}" : new JSONObject(push.extra_params_video_game).toString();
		VideoGameManager.CallInfo info = gson.fromJson(extra, VideoGameManager.CallInfo.class);
		switch (push.getType()) {
			case 30:
				vgm.onMatchEnterPending(push, info);
				break;
			case 31:
				vgm.onMatchAccept(push, info);
				break;
			case 32:
				vgm.onMatchChanged(push, info);
				break;
			case 33:
				vgm.handleNoticeStart(push, info);
				break;
			case 34:
				vgm.onMatchEnterPendingStart(push, info);
				break;
			case 35:
				vgm.syncGameTime(push);
				break;
			case 36:
				vgm.handleScoreNotice(push);
				break;
			case 37:
				vgm.handleSmallGameStatus(gson.fromJson(extra, SmallGameState.class), push);
				break;
			case CallSessionManager.PUSH_MESSAGE:
				CallSessionManager.getInstance().onPush(push);
				break;
			case 38:
				QueuedUser caller = new QueuedUser();
				caller.setUId(push.getSender().userId);
				caller.setNickName(push.getSender().nickname);
				caller.setHeadImg(push.getSender().avatarId);
				CallQueueManager.getInstance().addQueuedUser(caller);
				break;
			default:
				vgm.handleSmallGameStatus(null, push);
		}
	}
}
