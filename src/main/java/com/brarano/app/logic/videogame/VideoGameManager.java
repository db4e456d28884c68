/*
 * Keeps the app-wide state of a one-to-one video call and its in-call small game: the peer, the
 * current MatchInfo, the flags inCall, callAccepted and callEnded, and a set of countdown and loop
 * timers. Requests go out through RequestManager with this object as the callback. Replies arrive
 * in onAsynThread, and only codes listed in allowedCodes are passed on to onMainThread, which
 * updates state for each code and then posts a CallEvent on EventBus unless that case cleared
 * bNotify. Push notices come in through the public on/handle methods, which build a UserInfo from
 * the sender, start or stop timers and post GameEvents. Timers report through a shared TimerEvent
 * or by sending further requests, and the three flags decide which entry points act, so the order
 * in which they are set matters.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.R;
import com.brarano.app.common.DebugLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.RecentCallManager;
import com.brarano.app.logic.SessionManager;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.HostStatusMessages;
import com.brarano.app.logic.api.ReportMessages;
import com.brarano.app.logic.api.game.AccountMessages;
import com.brarano.app.logic.api.game.ActionNoticeMessages;
import com.brarano.app.logic.api.game.CallAcceptMessages;
import com.brarano.app.logic.api.game.CallActionMessages;
import com.brarano.app.logic.api.game.CallMatchMessages;
import com.brarano.app.logic.api.game.CallMessages;
import com.brarano.app.logic.api.game.CallStatusMessages;
import com.brarano.app.logic.api.game.CancelMessages;
import com.brarano.app.logic.api.game.CardBindMessages;
import com.brarano.app.logic.api.game.CardDetailMessages;
import com.brarano.app.logic.api.game.CardListMessages;
import com.brarano.app.logic.api.game.CardsMessages;
import com.brarano.app.logic.api.game.ChatTypeMessages;
import com.brarano.app.logic.api.game.DailyTaskMessages;
import com.brarano.app.logic.api.game.GameCancelMessages;
import com.brarano.app.logic.api.game.GameCardMessages;
import com.brarano.app.logic.api.game.GameForwardMessages;
import com.brarano.app.logic.api.game.GameInfoMessages;
import com.brarano.app.logic.api.game.GameStatusMessages;
import com.brarano.app.logic.api.game.GenderMessages;
import com.brarano.app.logic.api.game.GiftMessages;
import com.brarano.app.logic.api.game.HangupMessages;
import com.brarano.app.logic.api.game.InviteBindMessages;
import com.brarano.app.logic.api.game.InviteInfoMessages;
import com.brarano.app.logic.api.game.MatchMessages;
import com.brarano.app.logic.api.game.MatchMessages.MatchInfo;
import com.brarano.app.logic.api.game.MatchStartMessages;
import com.brarano.app.logic.api.game.MissionMessages;
import com.brarano.app.logic.api.game.QueueMessages;
import com.brarano.app.logic.api.game.RandomMatchMessages;
import com.brarano.app.logic.api.game.RecordTypeMessages;
import com.brarano.app.logic.api.game.ReplyMessages;
import com.brarano.app.logic.api.game.RoomMessages;
import com.brarano.app.logic.api.game.SmallGameState;
import com.brarano.app.logic.api.game.TaskCompleteMessages;
import com.brarano.app.logic.api.game.TaskListMessages;
import com.brarano.app.logic.api.game.UserCardMessages;
import com.brarano.app.logic.api.game.UserInfoMessages;
import com.brarano.app.logic.api.game.UserProfileMessages;
import com.brarano.app.logic.api.game.VideoUploadMessages;
import com.brarano.app.logic.api.game.WithdrawMessages;
import com.brarano.app.logic.api.game.WithdrawRequest;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.game.GameListManager;
import com.brarano.app.logic.push.PushMessage;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.GameEventArg;
import com.brarano.app.logic.videogame.model.HeartBeat;
import com.brarano.app.logic.videogame.model.HostStatus;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.logic.videogame.timer.CountdownTimer;
import com.brarano.app.logic.videogame.timer.GameTimer;
import com.brarano.app.logic.videogame.timer.LoopTimer;
import com.brarano.app.logic.videogame.timer.TimerCallback;
import com.brarano.app.net.GamePushHandler;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.ui.MainActivity;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DeviceUtils;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VideoGameManager extends AsyncMessenger {

	/**
	 * String codes "1" to "6" used as report or call sources; REPORT_SOURCE below reuses
	 * callTypeFour, so changing that value also changes the chat screen's report source.
	 */
	public static String callTypeOne = "1";

	public static String callTypeTwo = "2";

	public static String callTypeThree = "3";

	public static String callTypeFour = "4";

	public static String callTypeFive = "5";

	public static String callTypeSix = "6";

	/**
	 * Fallback game length, in seconds. syncGameTime converts milliseconds to seconds before
	 * passing its result to startGameTimer. A reply or push whose timer is 0 gets this value
	 * instead.
	 */
	public static int gameTimeout = 120;

	/**
	 * Game length used instead of gameTimeout by the success branch of reply code 95 while the
	 * match loop is running (timeExtended) and the reply's timer is 0.
	 */
	public static int matchTimeout = 60;

	/**
	 * Default length of the ring countdown and the call-timeout loop, started by startCallTimer.
	 * It is also the fallback when a match reply carries callTime 0 and the remote-stream resend
	 * starts.
	 */
	public static int acceptTimeout = 60;

	/**
	 * Initial length of chatTimer, set once when the timers are built.
	 */
	public static int callStartTimeout = 60;

	/**
	 * Interval of the answer poll: each time answerTimer fires, it asks for the game status and
	 * restarts itself.
	 */
	public static int waitTimeout = 10;
	public static int defaultTimeout;

	/**
	 * sendCallStatus compares against this value; a status equal to 1 sends the cancel action
	 * instead of a status request.
	 */
	public static int callTypeDirect = 1;

	/**
	 * Status value for a random call; passed through sendCallStatus like any other value other
	 * than callTypeDirect.
	 */
	public static int callTypeRandom = 2;

	/** Status sent to leave a call in progress (a status request, not the direct cancel action). */
	public static int callTypeCancel = 3;

	/** Report source of the chat screen; the profile reports with callTypeThree, the call screen with callTypeFive. */
	public static String REPORT_SOURCE = callTypeFour;

	/**
	 * Initial period of hangupTimer. startHangupTimer replaces it with its own argument before
	 * each start.
	 */
	public static int answerTimeout = 20;

	/**
	 * Initial length of waitTimer. startWaitTimer replaces it before each start.
	 */
	public static int hangupTimeout = 20;

	/**
	 * Period of the match loop. Each tick asks for a random match and restarts the loop.
	 */
	public static int matchWaitTime = 5;

	/**
	 * Expiry, in seconds, used by reply code 185 for a direct call whose expire time is 0.
	 */
	public static int expireTime = 30;

	/**
	 * Length of loadTimer and the fallback for a 0 waitTime in reply code 201.
	 */
	public static int defaultWaitTime = 30;

	/**
	 * Created lazily by getInstance.
	 */
	private static VideoGameManager instance;

	/**
	 * Set to null when a call fails or ends. Elsewhere it is only used to clear its playing flag
	 * and as the payload of event 15.
	 */
	private SmallGameState smallGameState;

	private AccountMessages.AccountDetail accountInfo;

	/**
	 * Peer of the current or last call. setCurrentUser replaces it only when the uid changes, and
	 * getCurrentUser prefers UserManager's copy for that uid.
	 */
	private UserInfo currentUser;

	/**
	 * Set only by onMatchChanged, from the end-of-game notice, and returned by getMatchInfo.
	 */
	private CallInfo matchInfo;

	/**
	 * Notice texts of the call being rung, kept for getNoticeInfo.
	 */
	private CallInfo noticeInfo;

	/**
	 * One TimerEvent is reused for every tick, so a subscriber that keeps a reference sees it
	 * change on the next tick.
	 */
	private TimerEvent timerEvent;

	/**
	 * Task list from reply code 119. Reply code 120 updates the status of an entry in place.
	 */
	private TaskListMessages.TaskItem[] taskList;

	/**
	 * Invite data fetched lazily by getInviteInfo. Reply code 122 patches the bound code into it.
	 */
	private InviteInfoMessages.InviteInfo inviteInfo;

	private GiftMessages.GiftItem[] giftList;

	/**
	 * Card arrays from reply code 105, replaced together on success.
	 */
	private CardsMessages.CardItem[] adventureCards;

	private CardsMessages.CardItem[] truthCards;

	/**
	 * Push held by onMatchEnterPendingStart until acceptPendingStartMatch uses it or a matching
	 * onMatchChanged drops it.
	 */
	private PushMessage pendingNotice;

	/**
	 * Notice held together with pendingNotice; clearPendingNotice empties both.
	 */
	private CallInfo pendingCallHost;

	/**
	 * All nine timers are created once in setupTimers from the constructor. The null checks in the
	 * start and stop helpers only guard that.
	 */
	private GameTimer callTimer;
	private GameTimer chatTimer;
	private GameTimer gameTimer;
	private GameTimer callTimeoutTimer;
	private GameTimer hangupTimer;
	private GameTimer answerTimer;
	private GameTimer matchTimer;
	private GameTimer waitTimer;
	private GameTimer loadTimer;

	/**
	 * Last score from handleScoreNotice, kept for getScoreInfo.
	 */
	private ScoreInfo scoreInfo;

	/**
	 * Told about user-info replies that concern the user's own uid.
	 */
	private StatusListener statusListener;

	/**
	 * Last peer profile from a user-info reply made outside a call; set to null when such a reply
	 * fails.
	 */
	private UserInfo lastUserInfo;

	/**
	 * Description of the current game: game id, remote stream, timers and the direct or virtual
	 * markers. Match replies and pushes replace it, and clearCallUser clears only its user id.
	 */
	private MatchInfo callInfo;

	/**
	 * Uid of the callee. isTargetSelf compares it with the user's own uid, and the timeout and
	 * resend loops send it as the peer.
	 */
	private String targetUid = "";

	private boolean initialized = false;

	private boolean inviteRequested = false;

	/**
	 * True once a call is connected. Together with inCall it makes handleNoticeStart and
	 * onMatchAccept ignore further notices.
	 */
	private boolean callAccepted = false;

	private boolean noticeShown = false;

	/**
	 * True once the ring phase is over. The call-timeout loop's tick does nothing while it is set,
	 * and setCallTarget clears it to re-arm that loop.
	 */
	private boolean callEnded = false;

	/**
	 * True from the moment a call is placed or rung until it ends. Incoming notices and
	 * host-status requests are skipped while it is set.
	 */
	private boolean inCall = false;

	private boolean userInfoPending = false;

	/**
	 * Uid that last sent a chat-type request. It blocks repeats until reply code 94 clears it.
	 */
	private String lastChatKey = null;

	/**
	 * Reply codes that onAsynThread forwards to the main thread. getInstance fills it when the
	 * instance is first created.
	 */
	private ArrayList<Integer> allowedCodes = new ArrayList<Integer>();

	/**
	 * Event kept by setPendingEvent while MainActivity is alive, and delivered by
	 * clearPendingEvent.
	 */
	private GameEvent pendingEvent = null;
	/**
	 * Request-in-flight guards. Each is set when its request is sent and cleared in the matching
	 * reply case, so a second call before the reply does nothing.
	 */
	private boolean randomMatchRequested = false;
	private boolean hangupRequested = false;
	private boolean matchRequested = false;
	private boolean matchStartRequested = false;
	/**
	 * True while the match loop runs. Reply codes 95 and 185 branch on it.
	 */
	private boolean timeExtended = false;
	private boolean accountInfoRequested = false;
	private boolean dailyTaskRequested = false;
	private boolean taskRequested = false;

	/**
	 * Game whose time addGameTime last extended. syncGameTime ignores time pushes for that game so
	 * the extension is not overwritten.
	 */
	private String lastGameId = null;

	/**
	 * Handler on the main looper, passed to every timer.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Buffers and list initialised here and not read by the methods of this class.
	 */
	private List<Object> pendingItems = new ArrayList<Object>();

	int[] locationBuffer = new int[2];
	int[] sizeBuffer = new int[2];

	/**
	 * WebSocket text kept for flushPendingWsMessage to replay.
	 */
	private String pendingWsMessage = null;

	/**
	 * Timers are built before anything else so every later start or stop finds them. The push
	 * handler is installed on RequestManager once per instance.
	 */
	public VideoGameManager() {
		setupTimers();
		RequestManager.getInstance().setPushHandler(new GamePushHandler());
	}

	public boolean isInCall() {
		return inCall;
	}

	/**
	 * Posts the held event, if any, then empties the slot, so the event is delivered at most once.
	 */
	public void clearPendingEvent() {
		if (this.pendingEvent != null) {
			Log.e("VideoGame", "getNoticeCallEvent");
			EventBus.getDefault().post(this.pendingEvent);
		}
		this.pendingEvent = null;
	}

	/**
	 * Keeps the event instead of posting it, but only while MainActivity reports alive. It returns
	 * true when the event is kept, and callers post it themselves on false. A null event clears
	 * anything held.
	 */
	public boolean setPendingEvent(GameEvent event) {
		boolean held = false;
		if (event != null && MainActivity.isAlive()) {
			this.pendingEvent = event;
			held = true;
		} else {
			this.pendingEvent = null;
		}
		return held;
	}

	/**
	 * targetUid starts as "", so this is false until a target is set.
	 */
	public boolean isTargetSelf() {
		if (MeowApp.getInstance().getUid().equals(targetUid)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns UserManager's entry for the stored peer's uid when one exists, so later profile
	 * updates show. Otherwise it returns the stored object, which may be null.
	 */
	public UserInfo getCurrentUser() {
		if (currentUser != null) {
			UserInfo ui = UserManager.getInstance().getUserInfo(currentUser.getUId());
			if (ui != null) {
				return ui;
			}
		}
		return currentUser;
	}

	/**
	 * The first non-null user is stored. After that the stored user is replaced only when both
	 * uids are non-null and differ. For example, stored uid "7" and a new object with uid "7" keep
	 * the old object, and a new object with a null uid never replaces it. A null argument is
	 * ignored.
	 */
	public void setCurrentUser(UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		if (this.currentUser == null) {
			this.currentUser = userInfo;
		} else if (this.currentUser.getUId() != null && userInfo.getUId() != null
				&& !userInfo.getUId().equals(this.currentUser.getUId())) {
			this.currentUser = userInfo;
		}
	}

	public void clearCurrentUser() {
		this.currentUser = null;
	}

	/**
	 * Fast path without a lock once the instance exists. The first creation, inside the lock,
	 * fills allowedCodes. A reply code missing from that list never reaches onMainThread.
	 */
	public static VideoGameManager getInstance() {
		if (instance != null) {
			return instance;
		}

		synchronized (VideoGameManager.class) {
			if (instance == null) {
				instance = new VideoGameManager();
				if (instance.allowedCodes == null) {
					instance.allowedCodes = new ArrayList<Integer>();
				}
				else
				{
					instance.allowedCodes.clear();
				}
				instance.allowedCodes.add(81);
				instance.allowedCodes.add(83);
				instance.allowedCodes.add(84);
				instance.allowedCodes.add(85);
				instance.allowedCodes.add(86);
				instance.allowedCodes.add(196);
				instance.allowedCodes.add(87);
				instance.allowedCodes.add(88);
				instance.allowedCodes.add(89);
				instance.allowedCodes.add(90);
				instance.allowedCodes.add(91);
				instance.allowedCodes.add(92);
				instance.allowedCodes.add(93);
				instance.allowedCodes.add(94);
				instance.allowedCodes.add(95);
				instance.allowedCodes.add(96);
				instance.allowedCodes.add(97);
				instance.allowedCodes.add(98);
				instance.allowedCodes.add(99);
				instance.allowedCodes.add(100);
				instance.allowedCodes.add(101);
				instance.allowedCodes.add(102);
				instance.allowedCodes.add(103);
				instance.allowedCodes.add(105);
				instance.allowedCodes.add(106);
				instance.allowedCodes.add(107);
				instance.allowedCodes.add(108);
				instance.allowedCodes.add(110);
				instance.allowedCodes.add(112);
				instance.allowedCodes.add(113);
				instance.allowedCodes.add(117);
				instance.allowedCodes.add(111);
				instance.allowedCodes.add(119);
				instance.allowedCodes.add(120);
				instance.allowedCodes.add(121);
				instance.allowedCodes.add(122);
				instance.allowedCodes.add(80);
				instance.allowedCodes.add(123);
				instance.allowedCodes.add(65);
				instance.allowedCodes.add(127);
				instance.allowedCodes.add(128);
				instance.allowedCodes.add(130);
				instance.allowedCodes.add(131);
				instance.allowedCodes.add(132);
				instance.allowedCodes.add(180);
				instance.allowedCodes.add(181);
				instance.allowedCodes.add(182);
				instance.allowedCodes.add(183);
				instance.allowedCodes.add(185);
				instance.allowedCodes.add(184);
				instance.allowedCodes.add(186);
				instance.allowedCodes.add(187);
				instance.allowedCodes.add(201);
				instance.allowedCodes.add(133);
			}
		}

		return instance;
	}

	/**
	 * The account argument wins. If it is empty, the PayPal account from the last account-info
	 * reply is used, and if neither exists nothing is sent. The diamond count goes out as a
	 * decimal string.
	 */
	public void requestPaypalWithdraw(int diamond, String account) {
		WithdrawRequest request = new WithdrawRequest(2);

		if (!StringUtils.isEmpty(account)) {
			request.setPaypalAccount(account);
		}
		else if (accountInfo != null && !StringUtils.isEmpty(accountInfo.getPaypalAccount())) {
			request.setPaypalAccount(accountInfo.getPaypalAccount());
		} else {
			return;
		}

		request.setDiamond("" + diamond);
		WithdrawMessages.WithdrawSubmit submit = new WithdrawMessages.WithdrawSubmit(request);
		RequestManager.getInstance().request(submit, this);
	}

	/**
	 * Same choice as the PayPal variant but with the email account. Both build WithdrawRequest
	 * with the same constructor argument and differ only in which account setter they fill.
	 */
	public void requestEmailWithdraw(int diamond, String account) {
		WithdrawRequest request = new WithdrawRequest(2);

		if (!StringUtils.isEmpty(account)) {
			request.setEmailAccount(account);
		}
		else if (accountInfo != null && !StringUtils.isEmpty(accountInfo.getEmailAccount())) {
			request.setEmailAccount(accountInfo.getEmailAccount());
		} else {
			return;
		}

		request.setDiamond("" + diamond);
		WithdrawMessages.WithdrawSubmit submit = new WithdrawMessages.WithdrawSubmit(request);
		RequestManager.getInstance().request(submit, this);
	}

	/**
	 * Acts only when no call is in progress, and returns whether it did. It starts the heartbeat
	 * (in recharge mode if the status says so), marks the call in progress, and replaces callInfo
	 * and noticeInfo with data built from the status. It then rings for 20 seconds as the incoming
	 * side, with no timeout loop or answer polling, stores the game id and posts GameEvent 1
	 * directly instead of through setPendingEvent.
	 */
	public boolean startCallFromNotice(HostStatus status) {
		boolean started = false;
		if (!this.isInCall()) {
			boolean bRecharge = false;
			if (status != null) {
				bRecharge = status.isRechargeCall();
			}
			CallHeartbeatManager.getInstance().start(bRecharge);
			UserInfo currentUser = new UserInfo();
			currentUser.setNickName(status.getNickName());
			currentUser.setHeadImg(status.getAvatarId());
			currentUser.setUId(status.getUserId());
			this.inCall = true;
			this.targetUid = status.getTargetUid();
			setCurrentUser(currentUser);

			MatchInfo matchInfo = new MatchInfo();
			matchInfo.setGameId(status.getGameId());
			matchInfo.setChannelKey(status.getChannelKey());
			matchInfo.setNotice(status.getNotice());
			matchInfo.setTruthCall(status.getTruthCall());
			CallInfo callInfo = new CallInfo();
			callInfo.setNotice(status.getNotice());
			callInfo.setReceptNotice(status.getReceptNotice());
			this.callInfo = matchInfo;
			this.noticeInfo = callInfo;
			this.noticeShown = true;
			this.startRingTimer(false, 20);

			GameIdStore.getInstance().setGameId(this.callInfo.getGameId());
			GameEvent vgEvent = new GameEvent();
			vgEvent.setCallInfo(callInfo);
			vgEvent.setPayload(currentUser);
			vgEvent.setEventType(1);
			EventBus.getDefault().post(vgEvent);
			started = true;
		}
		return started;
	}

	/**
	 * Runs off the main thread and drops any code not in allowedCodes before handing the message
	 * to the main thread.
	 */
	@Override
	public void onAsynThread(Message msg) {
		if (allowedCodes.contains(msg.what)) {
			sendToMainThread(msg);
		}
	}

	/**
	 * A missing bundle leaves result at 1, so it counts as failure. Each case reads its request as
	 * "req" and its response as "resp" from the bundle. After the switch, a CallEvent carrying the
	 * result and the code as its event type is posted, unless the case set bNotify to false or
	 * returned.
	 */
	@Override
	public void onMainThread(Message msg) {
		CallEvent callEvent = new CallEvent();
		String uid = null;
		Bundle bundle = null;

		if (msg != null) {
			bundle = msg.getData();
		}
		int what = msg.what;
		boolean bNotify = true;

		int result = 1;
		if (bundle != null) {
			result = bundle.getInt("result");
		}

		switch (what) {
			case 83: {
				GenderMessages.GenderRequest req = (GenderMessages.GenderRequest) bundle.getSerializable("req");
				GenderMessages.GenderResponse resp = (GenderMessages.GenderResponse) bundle.getSerializable("resp");
				UserInfo self = UserManager.getInstance().getMyInfo();
				// On success the interest comes from the response data if present, otherwise from
				// the gender in the request. It is saved on the device and on the user's own
				// UserInfo.
				if (result == 0) {
					int interest = 0;
					if (resp.getData() != null) {
						interest = resp.getData().interest;
					} else if (req != null) {
						interest = req.getGender();
					}
					DeviceUtils.saveInterest(interest);
					if (self != null) {
						self.setInterest(interest);
					}
				}
				break;
			}
			// the user info answers of 84 and 108 share one handler
			case 84:
			case 108: {
				// Cleared before the outcome is checked, so a failed reply also ends the pending
				// state.
				userInfoPending = false;
				UserInfoMessages.UserInfoResponse userInfoResponse = (UserInfoMessages.UserInfoResponse) bundle
						.getSerializable("resp");
				if (result == 0 && userInfoResponse != null && userInfoResponse.getData() != null) {
					String sFid = "" + MeowApp.getInstance().getUid();
					if (sFid.equals(userInfoResponse.getData().getUId())) {
						StatusListener listener = statusListener;
						// A reply about the user's own uid reaches the listener as type 1, with
						// true when it came as code 108. The early return below then skips the
						// CallEvent.
						if (listener != null) {
							listener.onResult(1, what == 108);
						}
						return;
					}
					// While in a call the peer stays fixed. Only outside a call does a user-info
					// reply replace the current user.
					if (!inCall) {
						setCurrentUser(userInfoResponse.getData());
						lastUserInfo = userInfoResponse.getData();
					}
				} else {
					// A failed reply drops lastUserInfo, and also clears the peer when no call is
					// running.
					lastUserInfo = null;
					if (!inCall) {
						clearCurrentUser();
					}
				}
				// The success flag reflects only which code answered, not the result.
				callEvent.setSuccess(what == 108);
				break;
			}
			case 85: {
				MatchMessages.MatchResponse matchResponse = (MatchMessages.MatchResponse) bundle.getSerializable("resp");
				// On success callInfo becomes the reply's match data and its game id is stored. If
				// the reply already carries a remote stream, the resend loop starts with the
				// reply's callTime, or acceptTimeout when that is 0.
				if (result == 0 && matchResponse != null && matchResponse.getData() != null) {
					callInfo = matchResponse.getData();
					callEvent.setPayload(callInfo);
					GameIdStore.getInstance().setGameId(callInfo.getGameId());
					if (!StringUtils.isEmpty(callInfo.getRemoteStream())) {
						int callTime = callInfo.getCallTime();
						startHangupTimer(callTime == 0 ? acceptTimeout : callTime);
					}
				} else {
					// No usable match data, so the heartbeat started for this attempt is stopped.
					CallHeartbeatManager.getInstance().stop();
				}
				if (result != 0 && matchResponse != null) {
					// Error details and the host list are copied only when error data exists; the
					// error code is copied for any failed reply with a response.
					if (matchResponse.getErrdata() != null) {
						callEvent.setErrorData(matchResponse.getErrdata());
						callEvent.setPayload(matchResponse.getHostList());
					}
					callEvent.setErrorCode(matchResponse.getErrcode());
				}
				// Any failure ends the attempt. inCall is cleared, callEnded is set so a pending
				// timeout tick does nothing, every timer stops and the small game state is
				// dropped.
				if (result != 0) {
					inCall = false;
					callEnded = true;
					stopAllTimers();
					smallGameState = null;
				}
				break;
			}
			case 86: {
				CallStatusMessages.CallStatusRequest req = (CallStatusMessages.CallStatusRequest) bundle
						.getSerializable("req");
				CallStatusMessages.CallStatusResponse resp = (CallStatusMessages.CallStatusResponse) bundle
						.getSerializable("resp");
				// The game id from the request becomes the event's message text, whatever the
				// outcome.
				callEvent.setMessageText(req.getGid());
				if (resp != null && resp.getErrdata() != null) {
					callEvent.setErrorData(resp.getErrdata());
				}
				if (resp != null && resp.getHostList() != null) {
					callEvent.setPayload(resp.getHostList());
				}
				// When the error code equals "110107", the call is put into the connected state:
				// in call, accepted and ended. The remote stream is dropped so resends stop, and
				// the game timer starts at gameTimeout. The error code goes to subscribers.
				if (resp != null && resp.getErrcode() != null && "110107".equals(resp.getErrcode())) {
					inCall = true;
					callAccepted = true;
					callEnded = true;
					if (getCallInfo() != null) {
						getCallInfo().setRemoteStream(null);
					}
					callEvent.setErrorCode(resp.getErrcode());
					Log.e("gameTimer", "MSG_VG_CLOSE-" + gameTimeout);
					startGameTimer(gameTimeout);
					break;
				}
				// Any other outcome clears the peer id kept in callInfo.
				clearCallUser();
				break;
			}
			case 87: {
				ReplyMessages.ReplyRequest req = (ReplyMessages.ReplyRequest) bundle.getSerializable("req");
				// Only the generic CallEvent is posted for this code.
				break;
			}
			case 88: {
				CardBindMessages.BindCardResponse resp = (CardBindMessages.BindCardResponse) bundle
						.getSerializable("resp");
				if (resp != null) {
					callEvent.setErrorCode(resp.getErrcode());
				}
				// The card count arrives as a string in the data map. For example, "12" stores 12,
				// while a value that does not parse keeps the current count. An empty value or a
				// missing own profile changes nothing.
				if (result == 0 && resp != null && resp.getData() != null
						&& resp.getData().containsKey("cardCount")) {
					UserInfo self = UserManager.getInstance().getMyInfo();
					String countValue = (String) resp.getData().get("cardCount");
					if (self != null && !StringUtils.isEmpty(countValue)) {
						int cardCount;
						try {
							cardCount = Integer.parseInt(countValue);
						} catch (NumberFormatException e) {
							cardCount = self.getCardCount();
						}
						self.setCardCount(cardCount);
					}
				}
				break;
			}
			case 89: {
				GameCardMessages.GameCardRequest req = (GameCardMessages.GameCardRequest) bundle.getSerializable("req");
				break;
			}
			case 92: {
				if (result == 0) {
					CardListMessages.CardListResponse resp = (CardListMessages.CardListResponse) bundle
							.getSerializable("resp");
					if (resp != null && resp.getData() != null) {
						// The card list goes out as the payload only on success with data.
						callEvent.setPayload(resp.getData());
					}
				}
				break;
			}
			case 93: {
				if (result == 0) {
					VideoUploadMessages.VideoUploadRequest req = (VideoUploadMessages.VideoUploadRequest) bundle
							.getSerializable("req");
					// An uploaded video is registered with MatchVideoManager from the URL and
					// thumbnail in the request, not the response, and only when the URL is not
					// empty.
					if (req != null && req.getData() != null && !StringUtils.isEmpty(req.getData().getVideoUrl())) {
						MatchVideoManager.getInstance().addVideo(req.getData().getVideoUrl(),
								req.getData().getVideoThumb(), "2", false);
					}
				}
				break;
			}
			case 94: {
				ChatTypeMessages.ChatTypeRequest req = (ChatTypeMessages.ChatTypeRequest) bundle.getSerializable("req");
				ChatTypeMessages.ChatTypeResponse resp = (ChatTypeMessages.ChatTypeResponse) bundle
						.getSerializable("resp");
				// Cleared whatever the result, so setRequestWantGender can send again.
				lastChatKey = null;
				break;
			}
			case 95: {
				// On success the game timer starts from callInfo's timer. When that is 0 it falls
				// back to matchTimeout while the match loop runs and to gameTimeout otherwise: 60
				// versus 120 seconds. Failure only clears inCall.
				if (result == 0) {
					inCall = true;
					Log.e("gameTimer", "MSG_VG_REPLY-" + gameTimeout);
					int timer = callInfo.getTimer();
					if (isTimeExtended()) {
						startGameTimer(timer == 0 ? matchTimeout : timer);
						break;
					}
					startGameTimer(timer == 0 ? gameTimeout : timer);
					break;
				}
				inCall = false;
				break;
			}
			case 96: {
				GameForwardMessages.GameForwardRequest req = (GameForwardMessages.GameForwardRequest) bundle
						.getSerializable("req");
				if (result == 0) {
					// On success the game id from the request becomes the message text.
					callEvent.setMessageText(req.getGid());
				}
				break;
			}
			case 101: {
				MissionMessages.MissionRequest request = (MissionMessages.MissionRequest) bundle.getSerializable("req");
				MissionMessages.MissionResponse response = (MissionMessages.MissionResponse) bundle
						.getSerializable("resp");
				if (result == 0 && response != null) {
					response.getData();
				}
				break;
			}
			case 102: {
				UserCardMessages.UserCardResponse resp = (UserCardMessages.UserCardResponse) bundle
						.getSerializable("resp");
				// On success the user's own card count is set from the reply.
				if (result == 0 && resp != null && resp.getData() != null) {
					UserInfo self = getMyInfo();
					if (self != null) {
						self.setCardCount(resp.getData().getCardCount());
					}
				}
				break;
			}
			case 105: {
				CardsMessages.CardsResponse cardsResponse = (CardsMessages.CardsResponse) bundle.getSerializable("resp");
				// Both card arrays are replaced together on success. A failed or empty reply posts
				// no event.
				if (result == 0 && cardsResponse != null && cardsResponse.getData() != null) {
					adventureCards = cardsResponse.getData().getAdventure();
					truthCards = cardsResponse.getData().getTruth();
					break;
				}
				bNotify = false;
				break;
			}
			case 106: {
				// Cleared before the outcome is checked, so requestDailyTask can send again after
				// a failure.
				dailyTaskRequested = false;
				DailyTaskMessages.DailyTaskResponse dailyTaskResponse = (DailyTaskMessages.DailyTaskResponse) bundle
						.getSerializable("resp");
				if (result == 0 && dailyTaskResponse != null) {
					dailyTaskResponse.getData();
				}
				break;
			}
			case 107: {
				QueueMessages.QueueRequest req = (QueueMessages.QueueRequest) bundle.getSerializable("req");
				QueueMessages.QueueResponse resp = (QueueMessages.QueueResponse) bundle.getSerializable("resp");
				break;
			}
			case 110: {
				RoomMessages.RoomRequest req = (RoomMessages.RoomRequest) bundle.getSerializable("req");
				break;
			}
			case 111: {
				if (result == 0) {
					ActionNoticeMessages.ActionNoticeRequest req = (ActionNoticeMessages.ActionNoticeRequest) bundle
							.getSerializable("req");
				}
				break;
			}
			case 112: {
				if (result == 0) {
					GameInfoMessages.GameInfoResponse resp = (GameInfoMessages.GameInfoResponse) bundle
							.getSerializable("resp");
				}
				break;
			}
			case 113: {
				if (result == 0) {
					CardDetailMessages.CardDetailResponse detailResponse = (CardDetailMessages.CardDetailResponse) bundle
							.getSerializable("resp");
					// The card detail goes out as the payload when the reply has data.
					if (detailResponse.getData() != null) {
						callEvent.setPayload(detailResponse.getData());
					}
				}
				break;
			}
			case 117: {
				// The guard is cleared first, so requestAccountInfo can retry. A stored detail is
				// only replaced by a successful reply with data, and the withdraw methods fall
				// back to it.
				accountInfoRequested = false;
				if (result == 0) {
					AccountMessages.AccountResponse infoResponse = (AccountMessages.AccountResponse) bundle
							.getSerializable("resp");
					if (infoResponse != null && infoResponse.getData() != null) {
						accountInfo = infoResponse.getData();
					}
				}
				break;
			}
			case 119: {
				// Cleared first, so requestTaskList can retry. The stored list changes only on
				// success with data.
				taskRequested = false;
				if (result == 0) {
					TaskListMessages.TaskListResponse tasklistResponse = (TaskListMessages.TaskListResponse) bundle
							.getSerializable("resp");
					if (tasklistResponse != null && tasklistResponse.getData() != null) {
						taskList = tasklistResponse.getData();
						callEvent.setPayload(tasklistResponse.getData());
					}
				}
				break;
			}
			case 120: {
				if (result == 0) {
					TaskCompleteMessages.TaskCompleteRequest compRequest = (TaskCompleteMessages.TaskCompleteRequest) bundle
							.getSerializable("req");
					TaskCompleteMessages.TaskCompleteResponse compResponse = (TaskCompleteMessages.TaskCompleteResponse) bundle
							.getSerializable("resp");
					// The first task whose id matches the completed one, ignoring case, gets
					// status 2. Other tasks and an absent list are left alone.
					if (compRequest != null && compRequest.getTaskId() != null && taskList != null) {
						for (TaskListMessages.TaskItem item : taskList) {
							if (item.getTaskId() != null
									&& item.getTaskId().equalsIgnoreCase(compRequest.getTaskId())) {
								item.setStatus(2);
								break;
							}
						}
					}
				}
				break;
			}
			case 121: {
				if (result == 0) {
					InviteInfoMessages.InviteInfoResponse infoResponse = (InviteInfoMessages.InviteInfoResponse) bundle
							.getSerializable("resp");
					if (infoResponse != null && infoResponse.getData() != null) {
						inviteInfo = infoResponse.getData();
						callEvent.setPayload(infoResponse.getData());
					}
				}
				// Cleared whatever the outcome, so the next getInviteInfo while no data is cached
				// sends a new request.
				inviteRequested = false;
				break;
			}
			case 122: {
				if (result == 0) {
					InviteBindMessages.InviteBindResponse bindResponse = (InviteBindMessages.InviteBindResponse) bundle
							.getSerializable("resp");
					InviteBindMessages.InviteBindRequest bindRequest = (InviteBindMessages.InviteBindRequest) bundle
							.getSerializable("req");
					// A successful bind copies the code into the cached invite data, so the cache
					// shows it without a refetch.
					if (bindRequest != null && !StringUtils.isBlank(bindRequest.getInviteCode())
							&& inviteInfo != null) {
						inviteInfo.setInviteCode(bindRequest.getInviteCode());
					}
				}
				break;
			}
			case 123: {
				if (result == 0) {
					WithdrawMessages.WithdrawSubmit req = (WithdrawMessages.WithdrawSubmit) bundle.getSerializable("req");
				}
				ApiResponse<?> withdrawResponse = (ApiResponse<?>) bundle.getSerializable("resp");
				// Error data and code reach subscribers only when the withdrawal failed.
				if (result != 0 && withdrawResponse != null) {
					callEvent.setErrorData(withdrawResponse.getErrdata());
					callEvent.setErrorCode(withdrawResponse.getErrcode());
				}
				break;
			}
			case 127: {
				if (result == 0) {
					GiftMessages.GiftListResponse listResponse = (GiftMessages.GiftListResponse) bundle
							.getSerializable("resp");
					if (listResponse != null && listResponse.getData() != null) {
						// The gift list cache is replaced only on success with data.
						giftList = listResponse.getData();
					}
				}
				break;
			}
			case 131: {
				if (result == 0) {
					UserProfileMessages.UserProfileResponse infoResponse = (UserProfileMessages.UserProfileResponse) bundle
							.getSerializable("resp");
					if (infoResponse != null && infoResponse.getData() != null) {
						// A fetched profile updates both the status cache and the user cache
						// before going out as the payload.
						UserStatusManager.getInstance().updateStatus(infoResponse.getData());
						UserManager.getInstance().updateUser(infoResponse.getData());
						callEvent.setPayload(infoResponse.getData());
					}
				}
				break;
			}
			case 132: {
				if (result == 0) {
					HostStatusMessages.HostStatusResponse statusResponse = (HostStatusMessages.HostStatusResponse) bundle
							.getSerializable("resp");
					if (statusResponse != null && statusResponse.getData() != null) {
						// Host status is handled here. This code never posts a CallEvent, whatever
						// the result.
						handleHostStatus(statusResponse.getData());
					}
				}
				bNotify = false;
				break;
			}
			case 133: {
				DebugLogger.logDebug("MSG_VG_WSRECONNECT_CALLSTATUS!  get host status.");
				// Asks for host status again; requestHostStatus sends nothing while a call is in
				// progress.
				requestHostStatus();
				break;
			}
			case 180: {
				HangupMessages.HangupResponse resp = (HangupMessages.HangupResponse) bundle.getSerializable("resp");
				if (resp != null) {
					callEvent.setErrorCode(resp.getErrcode());
				}
				// On success the remote stream returned by the reply is stored in callInfo, and
				// the card count is parsed as for code 88.
				if (result == 0 && resp != null && resp.getData() != null) {
					if (getCallInfo() != null) {
						getCallInfo().setRemoteStream(resp.getRemoteStream());
					}
					if (resp.getData().containsKey("cardCount")) {
						UserInfo self = UserManager.getInstance().getMyInfo();
						String countValue = (String) resp.getData().get("cardCount");
						if (self != null && !StringUtils.isEmpty(countValue)) {
							int cardCount;
							try {
								cardCount = Integer.parseInt(countValue);
							} catch (NumberFormatException e) {
								cardCount = self.getCardCount();
							}
							self.setCardCount(cardCount);
						}
					}
				}
				break;
			}
			case 181: {
				CallAcceptMessages.CallAcceptRequest callAcceptRequest = (CallAcceptMessages.CallAcceptRequest) bundle
						.getSerializable("req");
				if (callAcceptRequest != null) {
					uid = callAcceptRequest.getTid();
				}
				// Success for a known callee switches to the connected state through
				// handleAcceptOverTime.
				if (result == 0 && !StringUtils.isEmpty(uid)) {
					handleAcceptOverTime(uid);
				}
				break;
			}
			case 182: {
				if (result == 0) {
					RecordTypeMessages.RecordTypeRequest req = (RecordTypeMessages.RecordTypeRequest) bundle
							.getSerializable("req");
					RecordTypeMessages.RecordTypeResponse recordSetResult = (RecordTypeMessages.RecordTypeResponse) bundle
							.getSerializable("resp");
				}
				break;
			}
			case 183: {
				if (result == 0) {
					GameStatusMessages.GameStatusResponse statusResponse = (GameStatusMessages.GameStatusResponse) bundle
							.getSerializable("resp");
					// The event is posted only when handleHeartBeat found an accepted status for
					// the current game; otherwise subscribers hear nothing.
					bNotify = statusResponse != null && statusResponse.getData() != null
							? handleHeartBeat(statusResponse.getData()) : false;
					break;
				}
				bNotify = false;
				break;
			}
			case 184: {
				// Clears the guard set by requestCancelCall so another cancel can be sent.
				hangupRequested = false;
				break;
			}
			case 185: {
				// Cleared before the outcome is checked, so startMatchTimerRequest can send again.
				matchRequested = false;
				CallMatchMessages.CallMatchResponse matchResponse = null;
				if (bundle.getSerializable("resp") != null) {
					matchResponse = (CallMatchMessages.CallMatchResponse) bundle.getSerializable("resp");
				}
				if (result == 0 && matchResponse != null && matchResponse.getData() != null) {
					this.callInfo = matchResponse.getData();
					callEvent.setPayload(this.callInfo);

					UserInfo currentUser = callInfo.getUserInfo();
					setCurrentUser(currentUser);
					// While the match loop runs, only a direct-call reply is set up here. It gets
					// a game id and target, and its expiry falls back to expireTime. With a remote
					// stream the resend loop starts; without one the outgoing ring starts, for
					// example 30 seconds when expire is 0. Any other reply in this state changes
					// nothing more.
					if (isTimeExtended()) {
						if (this.callInfo.isDirectCall()) {
							GameIdStore.getInstance().setGameId(callInfo.getGameId());
							setCallTarget(callInfo.getUserId());
							int expire = this.callInfo.getExpriseTime();
							if (expire == 0) {
								expire = expireTime;
							}
							if (!StringUtils.isEmpty(this.callInfo.getRemoteStream())) {
								startHangupTimer(expire);
							} else {
								startRingTimer(true, expire);
							}
						}
						break;
					}
					// Outside the match loop the reply is set up as an outgoing pending call, and
					// only if no call is already in progress.
					handleCallPending(currentUser, this.callInfo);
					break;
				}
				// Error data and code are forwarded when the reply failed or lacked data.
				if (matchResponse != null) {
					callEvent.setErrorData(matchResponse.getErrdata());
					callEvent.setErrorCode(matchResponse.getErrcode());
				}
				break;
			}
			case 186: {
				// The peer left: timers stop, the ringing flags clear and a toast names the peer
				// from callInfo.
				callEnded = true;
				resetCallTimers();
				noticeShown = false;
				inCall = false;
				showMatchLeftToast();
				break;
			}
			case 187: {
				// Cleared so the match loop's next tick can request again.
				randomMatchRequested = false;
				break;
			}
			case 65: {
				ReportMessages.ReportRequest req = (ReportMessages.ReportRequest) bundle.getSerializable("req");
				// A successful report puts the reported uid in the payload and marks the session
				// list as changed.
				if (result == 0 && req != null) {
					callEvent.payload = req.getUid();
					SessionManager.getInstance().setChanged(true);
				}
				break;
			}
			case 80: {
				if (result == 0) {
					// A success here triggers a card-count refresh, which is answered under code
					// 102.
					requestCardList();
				}
				break;
			}
			case 196: {
				CallActionMessages.CallActionResponse callActionResult = (CallActionMessages.CallActionResponse) bundle
						.getSerializable("resp");
				// Handled like code 86: "110107" switches to the connected state, and anything
				// else clears the peer id.
				if (callActionResult != null && callActionResult.getErrdata() != null) {
					callEvent.setErrorData(callActionResult.getErrdata());
				}
				if (callActionResult != null && callActionResult.getHostList() != null) {
					callEvent.setPayload(callActionResult.getHostList());
				}
				if (callActionResult != null && callActionResult.getErrcode() != null
						&& "110107".equals(callActionResult.getErrcode())) {
					inCall = true;
					callAccepted = true;
					callEnded = true;
					if (getCallInfo() != null) {
						getCallInfo().setRemoteStream(null);
					}
					callEvent.setErrorCode(callActionResult.getErrcode());
					Log.e("gameTimer", "MSG_VG_NO_ANSWER-" + gameTimeout);
					startGameTimer(gameTimeout);
					break;
				}
				clearCallUser();
				break;
			}
			case 201: {
				matchStartRequested = false;
				MatchStartMessages.MatchStartResponse matchResponse = null;

				if (bundle.getSerializable("resp") != null) {
					matchResponse = (MatchStartMessages.MatchStartResponse) bundle.getSerializable("resp");
				}
				// On success the reply becomes callInfo, is marked with match truth call "1", and
				// takes its target from tid, or from the truth-call user when tid is null. The
				// load timer is started after the resend loop because startHangupTimer stops every
				// timer first. In the reverse order the load timer would be stopped. Example:
				// waitTime 0 gives a 30-second load countdown.
				if (result == 0 && matchResponse != null && matchResponse.getData() != null) {
					callInfo = matchResponse.getData();
					callInfo.setMatchTruthCall("1");
					this.targetUid = (callInfo.getTid() == null) ? callInfo.getTruthCallUser() : callInfo.getTid();
					callEvent.setPayload(callInfo);
					GameIdStore.getInstance().setGameId(callInfo.getGameId());
					if (!StringUtils.isEmpty(this.callInfo.getRemoteStream())) {
						int callTime = this.callInfo.getCallTime();
						startHangupTimer(callTime == 0 ? acceptTimeout : callTime);
					}
					int waitTime = this.callInfo.getWaitTime();
					startLoadTimer(waitTime == 0 ? defaultWaitTime : waitTime);
				}

				if (result != 0 && matchResponse != null && matchResponse.getErrdata() != null) {
					callEvent.setErrorData(matchResponse.getErrdata());
				}

				// Failure ends the attempt as in code 85, and the error code from the response is
				// copied when there is one.
				if (result != 0) {
					inCall = false;
					callEnded = true;
					stopAllTimers();
					smallGameState = null;
					if (matchResponse != null) {
						callEvent.errorCode = matchResponse.getErrcode();
					}
				}
				break;
			}
			default:
				break;
		}

		// Cases that returned early or cleared bNotify skip this post.
		if (bNotify) {
			callEvent.setResult(result);
			callEvent.setEventType(msg.what);
			EventBus.getDefault().post(callEvent);
		}
	}

	private void showMatchLeftToast() {
		// An empty or missing nickname is formatted as "".
		MatchInfo currentInfo = getInstance().getCallInfo();
		String nickName = currentInfo != null && !StringUtils.isEmpty(currentInfo.getNickName())
				? currentInfo.getNickName() : "";
		ToastUtils.show(StringUtils.format(ResUtils.getString(R.string.matched_user_leaved), new Object[]{nickName}));
	}

	public void requestRandomMatch() {
		// Only one random-match request can be in flight; reply code 187 clears the guard.
		if (randomMatchRequested) {
			return;
		}
		this.randomMatchRequested = true;
		RandomMatchMessages.RandomMatchRequest req = new RandomMatchMessages.RandomMatchRequest();
		RequestManager.getInstance().request(req, this);
	}

	public void requestCancelCall(String gid) {
		// Ignored until the previous cancel is answered under code 184. It clears the peer id and
		// stops the match loop, which also clears timeExtended, before sending.
		if (this.hangupRequested) {
			return;
		}
		clearCallUser();
		stopMatchTimer();
		this.inCall = false;
		this.hangupRequested = true;
		CancelMessages.CancelMatchRequest req = new CancelMessages.CancelMatchRequest();
		req.setGid(gid);
		RequestManager.getInstance().request(req, this);
	}

	public void clearCallUser() {
		// Only the user id in callInfo is cleared; the game id and other fields stay.
		if (getCallInfo() != null) {
			getCallInfo().setUserId(null);
		}
	}

	public void startMatchTimerRequest(int callType) {
		// The match loop starts before the request so timeExtended is already true when reply code
		// 185 checks it.
		if (matchRequested)
		{
			return;
		}
		startMatchTimer();
		matchRequested = true;
		CallMatchMessages.CallMatchRequest req = new CallMatchMessages.CallMatchRequest();
		req.setMatchType(callType);
		RequestManager.getInstance().request(req, this);
	}

	public void requestMatchByUid(String targetUid, int matchType) {
		// Ignored while a previous request awaits reply code 201 or when no target is given. The
		// request is sent with fromType 60.
		if (matchStartRequested || StringUtils.isEmpty(targetUid)) {
			return;
		}
		MatchStartMessages.MatchStartRequest req = new MatchStartMessages.MatchStartRequest();
		req.setUid(targetUid);
		req.setMatchType(matchType);
		req.setFromType(60);
		matchStartRequested = true;
		RequestManager.getInstance().request(req, this);
	}

	public boolean isHangupRequested() {
		return hangupRequested;
	}

	public boolean isTimeExtended() {
		return timeExtended;
	}

	public void handleNoticeStart(PushMessage message, CallInfo notice) {
		// A call that is already connected ignores further start notices.
		if (this.isInCall() && callAccepted) {
			Log.e("VideoGame", "vgNoticeMatchEnter bCallAccept=" + callAccepted);
			return;
		}
		// The push extras map is turned into JSON and read by Gson as MatchInfo.
		MatchInfo vgm = (new Gson()).fromJson(new JSONObject(message.extra_params_video_game).toString(),
				MatchInfo.class);
		if (vgm != null && !StringUtils.isEmpty(vgm.getGameId())) {
			// An existing callInfo with a game id is kept. The pushed info is adopted, marked as
			// not direct, only when there is none.
			if ((callInfo == null || StringUtils.isEmpty(callInfo.getGameId())) && vgm != null) {
				vgm.setIsDirectCall("0");
				this.callInfo = vgm;
			}
			callEnded = true;
			stopAllTimers();
			inCall = true;
			callAccepted = true;
			UserInfo currentUser = new UserInfo();
			currentUser.setNickName(message.getSender().nickname);
			currentUser.setHeadImg(message.getSender().avatarId);
			currentUser.setUId(message.getSender().userId);
			currentUser.setGender(message.getSender().gender);
			this.targetUid = callInfo.getTid();

			// A timer of 0 falls back to gameTimeout and a waitTime of 0 to 10 seconds. The game
			// and wait countdowns both start after every other timer was stopped above.
			int callTimeout = callInfo.getTimer();
			int waitTime = callInfo.getWaitTime();
			if (callTimeout == 0) {
				callTimeout = gameTimeout;
			}
			if (waitTime == 0) {
				waitTime = 10;
			}
			Log.e("gameTimer", "vgNoticeMatchEnter-" + callTimeout);
			startGameTimer(callTimeout);
			startWaitTimer(waitTime);
			// A cardCount key in the extras posts a synthetic successful CallEvent 102, so
			// card-count subscribers react as to a reply.
			if (message.extra_params_video_game.containsKey("cardCount")) {
				CallEvent callEvent = new CallEvent();
				callEvent.setEventType(102);
				callEvent.setResult(0);
				EventBus.getDefault().post(callEvent);
			}
			setCurrentUser(currentUser);
			// The game id stored is from callInfo, which may be the older game kept above.
			GameIdStore.getInstance().setGameId(callInfo.getGameId());
			GameEvent vgEvent = new GameEvent();
			vgEvent.setCallInfo(notice);
			vgEvent.setPayload(currentUser);
			vgEvent.setEventType(21);
			EventBus.getDefault().post(vgEvent);
		}
	}

	public void onMatchEnterPendingStart(PushMessage message, CallInfo notice) {
		// Ignored during a direct call, and also when no call is in progress.
		if (this.isInCall() && callInfo != null && callInfo.isDirectCall()) {
			return;
		}

		if (this.isInCall()) {
			Log.e("VideoGame", "vgNoticeMatchEnter bCallAccept=" + callAccepted);
			MatchInfo matchInfo = null;
			if (message != null && message.extra_params_video_game != null) {
				JSONObject contentObj = new JSONObject(message.extra_params_video_game);
				matchInfo = (new Gson()).fromJson(contentObj.toString(), MatchInfo.class);
			}
			// A push with a game id and startMatchCall "1" is kept with its notice and announced
			// as event 23. The call switches only when acceptPendingStartMatch runs.
			if (matchInfo != null && !StringUtils.isEmpty(matchInfo.getGameId())
					&& "1".equals(matchInfo.getStartMatchCall())) {
				pendingNotice = message;
				pendingCallHost = notice;
				GameEvent event = new GameEvent();
				event.setCallInfo(notice);
				event.setPayload(matchInfo);
				event.setEventType(23);
				EventBus.getDefault().post(event);
			}
		}
	}

	/**
	 * Does nothing unless a pending start-match push and its notice are both held.
	 */
	public void acceptPendingStartMatch() {
		if (pendingNotice != null && pendingCallHost != null) {
			MatchInfo vgm = null;
			if (pendingNotice != null && pendingNotice.extra_params_video_game != null) {
				JSONObject contentObj = new JSONObject(pendingNotice.extra_params_video_game);
				vgm = (new Gson()).fromJson(contentObj.toString(), MatchInfo.class);
			}
			// Unlike handleNoticeStart, callInfo is replaced with the pushed info whatever it held
			// before. The same timer fallbacks of gameTimeout and 10 seconds apply.
			if (vgm != null && !StringUtils.isEmpty(vgm.getGameId())) {
				vgm.setIsDirectCall("0");
				callInfo = vgm;
				callEnded = true;
				stopAllTimers();
				inCall = true;
				callAccepted = true;
				UserInfo currentUser = new UserInfo();
				currentUser.setNickName(pendingNotice.getSender().nickname);
				currentUser.setHeadImg(pendingNotice.getSender().avatarId);
				currentUser.setUId(pendingNotice.getSender().userId);
				currentUser.setGender(pendingNotice.getSender().gender);
				targetUid = callInfo.getTid();

				int callTimeout = callInfo.getTimer();
				int waitTime = callInfo.getWaitTime();
				if (callTimeout == 0) {
					callTimeout = gameTimeout;
				}
				if (waitTime == 0) {
					waitTime = 10;
				}
				Log.e("gameTimer", "AcceptStartMatchCall-" + callTimeout);
				startGameTimer(callTimeout);
				startWaitTimer(waitTime);
				if (pendingNotice.extra_params_video_game.containsKey("cardCount")) {
					CallEvent callEvent = new CallEvent();
					callEvent.setEventType(102);
					callEvent.setResult(0);
					EventBus.getDefault().post(callEvent);
				}
				setCurrentUser(currentUser);
				GameIdStore.getInstance().setGameId(callInfo.getGameId());
				GameEvent vgEvent = new GameEvent();
				vgEvent.setCallInfo(pendingCallHost);
				vgEvent.setPayload(currentUser);
				vgEvent.setEventType(24);
				EventBus.getDefault().post(vgEvent);
				// The pending push is cleared only after a successful switch, so a push without a
				// game id stays held.
				clearPendingNotice();
			}
		}
	}

	public void clearPendingNotice() {
		pendingNotice = null;
		pendingCallHost = null;
	}

	public void requestVideoCallStatus(String gid, String tid, String num) {
		// Sends the user's own uid as fid along with the given peer, game and count.
		CardBindMessages.BindCardRequest bind = new CardBindMessages.BindCardRequest();
		bind.setFid("" + MeowApp.getInstance().getUid());
		bind.setNum(num);
		bind.setTid(tid);
		bind.setGid(gid);
		RequestManager.getInstance().request(bind, this);
	}

	public void sendGameHangup(String gid, String tid, String num, String remoteStream) {
		HangupMessages.HangupRequest req = new HangupMessages.HangupRequest();
		req.setFid("" + MeowApp.getInstance().getUid());
		req.setNum(num);
		req.setTid(tid);
		req.setGid(gid);
		req.setRemoteStream(remoteStream);
		RequestManager.getInstance().request(req, this);
	}

	public void requestCards() {
		CardListMessages.CardListRequest req = new CardListMessages.CardListRequest();
		RequestManager.getInstance().request(req, this);
	}

	public void requestVideoUpload(CardListMessages.CardListData talk) {
		if (talk == null) {
			return;
		}
		VideoUploadMessages.VideoUploadRequest req = new VideoUploadMessages.VideoUploadRequest();
		req.setCode(DeviceUtils.getCode());
		req.setData(talk);
		RequestManager.getInstance().request(req, this);
	}

	public void placeCall(String tid, int fromType) {
		// setCallTarget marks the call in progress and re-arms the timeout loop before anything
		// else. The request then goes out and the callee is added to the recent list. Timers are
		// reset before the outgoing ring starts, so leftovers from an earlier call cannot fire.
		setCallTarget(tid);
		if (smallGameState != null) {
			smallGameState.setbSmallGamePlaying(false);
		}
		CallHeartbeatManager.getInstance().start();
		MatchMessages.GameEndRequest req = new MatchMessages.GameEndRequest();
		req.setTid(tid);
		req.setFid("" + MeowApp.getInstance().getUid());
		req.setFromType(fromType);
		RequestManager.getInstance().request(req, this);
		RecentCallManager.getInstance().add(tid);
		resetCallTimers();
		startCallTimer(true);
	}

	public void setCallTarget(String tid) {
		// Clearing callEnded here lets the call-timeout loop end this call if nobody answers.
		inCall = true;
		callAccepted = false;
		noticeShown = false;
		targetUid = tid;
		callEnded = false;
	}

	public void requestGameInfo() {
		GameInfoMessages.GameInfoRequest req = new GameInfoMessages.GameInfoRequest();
		RequestManager.getInstance().request(req, this);
	}

	public void requestCardDetail() {
		CardDetailMessages.CardDetailRequest req = new CardDetailMessages.CardDetailRequest();
		RequestManager.getInstance().request(req, this);
	}

	public MatchInfo getCallInfo() {
		return callInfo;
	}

	/**
	 * Example: a waitTime of 0 or no callInfo both give 10, and 25 gives 25.
	 */
	public int getWaitTimeOrDefault() {
		if (callInfo != null) {
			int w = callInfo.getWaitTime();
			return (w == 0) ? 10 : w;
		}
		return 10;
	}

	public void clearCallInfo() {
		callInfo = null;
	}

	public void sendCallStatus(String peerId, String gid, int callStatus) {
		// Local call state is reset first, whatever the server later answers.
		resetCallState();
		// A status equal to callTypeDirect sends the cancel action. Every other value, such as
		// callTypeCancel 3, is sent as a call-status request.
		if (callStatus == callTypeDirect) {
			sendCallCancel(peerId, gid);
		} else {
			CallStatusMessages.CallStatusRequest req = new CallStatusMessages.CallStatusRequest();
			req.setFid("" + MeowApp.getInstance().getUid());
			req.setGid(gid);
			req.setTid(peerId);
			req.setCallStatus(callStatus);
			RequestManager.getInstance().request(req, this);
		}
	}

	public void sendCallCancel(String peerId, String gameId) {
		CallActionMessages.CallActionRequest req = new CallActionMessages.CallActionRequest();
		req.setFid("" + MeowApp.getInstance().getUid());
		req.setGid(gameId);
		req.setTid(peerId);
		req.setTypeId(1);
		RequestManager.getInstance().request(req, this);
	}

	/**
	 * Ends the call locally: flags, small game state, all timers and the heartbeat.
	 */
	private void resetCallState() {
		inCall = false;
		callEnded = true;
		smallGameState = null;
		resetCallTimers();
		CallHeartbeatManager.getInstance().stop();
	}

	public void sendCallRemoteStream(String peerId, String gameId, String remoteStream) {
		// An empty stream sends nothing. The resend loop therefore stops sending once the stream
		// in callInfo has been cleared.
		if (StringUtils.isEmpty(remoteStream)) {
			return;
		}

		CallAcceptMessages.CallAcceptRequest req = new CallAcceptMessages.CallAcceptRequest();
		req.setFid("" + MeowApp.getInstance().getUid());
		req.setGid(gameId);
		req.setTid(peerId);
		req.setTypeId(1);
		req.setRemoteStream(remoteStream);
		RequestManager.getInstance().request(req, this);
	}

	public void requestGameStatus(String gid) {
		// Polled by the answer loop. The reply comes back as a GameStatusResponse and is checked
		// by handleHeartBeat.
		if (StringUtils.isEmpty(gid)) {
			return;
		}
		GameStatusMessages.GameStatusRequest req = new GameStatusMessages.GameStatusRequest();
		req.setGid(gid);
		RequestManager.getInstance().request(req, this);
	}

	private boolean handleHeartBeat(HeartBeat heartBeat) {
		// Acts only when the status is accepted, belongs to the current game and a call is in
		// progress. It then stops every timer and the heartbeat, drops the remote stream and
		// starts the game timer from the status timer, or gameTimeout when that is 0. Returns
		// whether it acted.
		if (heartBeat != null && heartBeat.isAccepted() && getCallInfo() != null && getCallInfo().getGameId() != null
				&& heartBeat.getGameId() != null && heartBeat.getGameId().equals(getCallInfo().getGameId())
				&& isInCall()) {
			stopAllTimers();
			callAccepted = true;
			callEnded = true;
			if (getCallInfo() != null) {
				getCallInfo().setRemoteStream(null);
			}
			CallHeartbeatManager.getInstance().stop();
			int callTimeout = heartBeat.getTimer();
			if (callTimeout == 0) {
				callTimeout = gameTimeout;
			}

			Log.e("gameTimer", "handleGameHeartBeat-" + callTimeout);
			startGameTimer(callTimeout);
			return true;
		}
		return false;
	}

	private void handleCallTimeout(String uid, String gid) {
		// The call is ended locally first. A virtual call stops there, with no server action and
		// no missed-call record.
		inCall = false;
		callEnded = true;
		resetCallTimers();
		CallHeartbeatManager.getInstance().stop();
		if (callInfo.isVirtalCall()) {
			return;
		}
		CallActionMessages.CallActionRequest req = new CallActionMessages.CallActionRequest();
		req.setFid("" + MeowApp.getInstance().getUid());
		req.setGid(gid);
		req.setTid(uid);
		req.setTypeId(1);
		RequestManager.getInstance().request(req, this);

		// The missed call is recorded for the peer only when the target is not the user.
		if (!isTargetSelf() && getCurrentUser() != null) {
			CallSessionManager.getInstance().addMissedCall(getCurrentUser());
		}
	}

	public void requestSetGender(int gender) {
		// The reply case falls back to the gender in this request when the response carries no
		// data.
		GenderMessages.GenderRequest req = new GenderMessages.GenderRequest();
		req.setUid("" + MeowApp.getInstance().getUid());
		req.setGender(gender);
		req.setSelectWantGenter(false);
		RequestManager.getInstance().request(req, this);
	}

	public void requestSetWantGender() {
		GenderMessages.GenderRequest req = new GenderMessages.GenderRequest();
		req.setUid("" + MeowApp.getInstance().getUid());
		req.setSelectWantGenter(true);
		RequestManager.getInstance().request(req, this);
	}

	public void requestSetRecordType(boolean dbRequest) {
		RecordTypeMessages.RecordTypeRequest recordTypeRequst = new RecordTypeMessages.RecordTypeRequest();
		// true sends type "1", false sends "0".
		recordTypeRequst.setType(dbRequest ? "1" : "0");
		RequestManager.getInstance().request(recordTypeRequst, this);
	}

	public void requestUserInfo(String userUid) {
		if (StringUtils.isEmpty(userUid)) {
			return;
		}
		UserProfileMessages.UserProfileRequest infoRequest = new UserProfileMessages.UserProfileRequest();
		// Reply code 131 feeds the result into the status and user caches.
		infoRequest.setUserId(userUid);
		RequestManager.getInstance().request(infoRequest, this);
	}

	public void handleGameNoticeEnd(String fid, String gid) {
		inCall = false;
		resetCallTimers();
		// The other side is fid and the user's own uid is tid.
		GameForwardMessages.GameForwardRequest req = new GameForwardMessages.GameForwardRequest();
		req.setFid(fid);
		req.setGid(gid);
		req.setTid("" + MeowApp.getInstance().getUid());
		RequestManager.getInstance().request(req, this);
	}

	public void answerCall(String fid, String gid, String type) {
		// Type "0" stops every timer; other types leave them running. The heartbeat stops in both
		// cases.
		if (type.equals("0")) {
			stopAllTimers();
		}

		if (smallGameState != null) {
			smallGameState.setbSmallGamePlaying(false);
		}

		CallHeartbeatManager.getInstance().stop();
		GameCancelMessages.GameCancelRequest req = new GameCancelMessages.GameCancelRequest();
		req.setFid(fid);
		req.setGid(gid);
		req.setTid("" + MeowApp.getInstance().getUid());
		req.setTypeId(type);
		RequestManager.getInstance().request(req, this);
	}

	public void endCallAndNotify() {
		inCall = false;
		stopAllTimers();
		CallHeartbeatManager.getInstance().stop();
		// The ended call is recorded and the peer's cached profile refreshed, if a peer is known.
		if (getCurrentUser() != null) {
			CallSessionManager.getInstance().addEndedCall(getCurrentUser());
			UserInfoCache.getInstance().refresh(getCurrentUser().getUId());
		}
	}

	public void setRequestWantGender(int key) {
		// Repeats are skipped until reply code 94 clears lastChatKey, so at most one request from
		// this user is in flight.
		if (lastChatKey != null && MeowApp.getInstance().getUid() != null
				&& lastChatKey.equals(MeowApp.getInstance().getUid())) {
			return;
		}
		lastChatKey = MeowApp.getInstance().getUid();
		ChatTypeMessages.ChatTypeRequest req = new ChatTypeMessages.ChatTypeRequest();
		req.setType_id(key);
		RequestManager.getInstance().request(req, this);
	}

	public void requestHostStatus() {
		// Nothing is sent while a call is in progress.
		if (!isInCall()) {
			HostStatusMessages.HostStatusRequest req = new HostStatusMessages.HostStatusRequest();
			RequestManager.getInstance().request(req, this);
		}
	}

	public void requestCardList() {
		UserCardMessages.UserCardRequest req = new UserCardMessages.UserCardRequest();
		RequestManager.getInstance().request(req, this);
	}

	public AccountMessages.AccountDetail getPaypalInfo() {
		return accountInfo;
	}

	public void requestAccountInfo() {
		// Skipped while a request is in flight; reply code 117 clears the guard.
		if (accountInfoRequested) {
			return;
		}
		accountInfoRequested = true;
		AccountMessages.AccountRequest accountRequest = new AccountMessages.AccountRequest();
		accountRequest.setCode(DeviceUtils.getCode());
		RequestManager.getInstance().request(accountRequest, this);
	}

	public void requestDailyTask() {
		if (dailyTaskRequested) {
			return;
		}
		// The guard is set after the request is sent, and reply code 106 clears it.
		DailyTaskMessages.DailyTaskRequest dailyTaskRequest = new DailyTaskMessages.DailyTaskRequest();
		RequestManager.getInstance().request(dailyTaskRequest, this);
		dailyTaskRequested = true;
	}

	public void requestTaskList() {
		if (taskRequested) {
			return;
		}
		taskRequested = true;
		TaskListMessages.TaskListRequest taskRequest = new TaskListMessages.TaskListRequest();
		taskRequest.setCode(DeviceUtils.getCode());
		RequestManager.getInstance().request(taskRequest, this);
	}

	public TaskListMessages.TaskItem[] getTaskArray() {
		return taskList;
	}

	public void requestTaskComplete(String taskId) {
		TaskCompleteMessages.TaskCompleteRequest compRequest = new TaskCompleteMessages.TaskCompleteRequest();
		compRequest.setTaskId(taskId);
		RequestManager.getInstance().request(compRequest, this);
	}

	public InviteInfoMessages.InviteInfo getInviteInfo() {
		// Returns the cached value, possibly null. The first call without cached data sends a
		// request, and the data arrives later as event 121.
		if (inviteInfo == null && !inviteRequested) {
			InviteInfoMessages.InviteInfoRequest inviteCodeRequest = new InviteInfoMessages.InviteInfoRequest();
			RequestManager.getInstance().request(inviteCodeRequest, this);
			inviteRequested = true;
		}
		return inviteInfo;
	}

	public String getMyInviteCode() {
		if (inviteInfo != null) {
			return inviteInfo.getMyCode();
		}
		return null;
	}

	public void requestBindInvite(String invite) {
		if (StringUtils.isBlank(invite)) {
			return;
		}
		InviteBindMessages.InviteBindRequest codeBindRequest = new InviteBindMessages.InviteBindRequest();
		codeBindRequest.setInviteCode(invite);
		RequestManager.getInstance().request(codeBindRequest, this);
	}

	public UserInfo getMyInfo() {
		return UserManager.getInstance().getMyInfo();
	}

	public void requestGiftList() {
		GiftMessages.GiftListRequest giftRequest = new GiftMessages.GiftListRequest();
		RequestManager.getInstance().request(giftRequest, this);
	}

	public GiftMessages.GiftItem[] getGiftList() {
		return giftList;
	}

	public void reportUser(String uid, String reason, String fromType, String type, String content) {
		ReportMessages.ReportRequest req = new ReportMessages.ReportRequest();
		req.setUid(uid);
		req.setReason(reason);
		req.setFromType(fromType);
		req.setType(type);
		req.setContent(content);
		RequestManager.getInstance().request(req, this);
		// The relation and the local session entry are updated right away, without waiting for the
		// reply.
		SessionManager.getInstance().updateRelation(uid, 2);
		ChatSession session = new ChatSession();
		session.setUserId(uid);
		SessionStore.getInstance().add(session);
	}

	/**
	 * Drops cached account, task and invite data and marks no call in progress. Timers and the
	 * other flags are left as they are.
	 */
	public void resetAll() {
		accountInfo = null;
		taskList = null;
		inviteInfo = null;
		inCall = false;
	}

	private void handleHostStatus(HostStatus hostStatus) {
		if (hostStatus != null) {
			// Status 1 restores a running game and status 2 a call still ringing. Other values are
			// ignored.
			switch (hostStatus.getStatus()) {
			case 1:
				handleStatusGameNotice(hostStatus);
				break;
			case 2:
				handleStatusByUser(hostStatus);
				break;
			default:
				break;
			}
		}
	}

	private void handleStatusGameNotice(HostStatus hostStatus) {
		// Skipped when a call is already in progress. The timer from the status is used when it is
		// above 0, otherwise gameTimeout. Event 19 may be held by setPendingEvent.
		if (!isInCall()) {
			callEnded = true;
			stopAllTimers();
			inCall = true;
			callAccepted = true;

			int callTimeout = gameTimeout;
			if (hostStatus.getTimer() > 0) {
				callTimeout = hostStatus.getTimer();
			}
			Log.e("gameTimer", "handleGameStatusGame-" + callTimeout);
			startGameTimer(callTimeout);
			CallHeartbeatManager.getInstance().stop();

			UserInfo currentUser = new UserInfo();
			currentUser.setNickName(hostStatus.getNickName());
			currentUser.setHeadImg(hostStatus.getAvatarId());
			currentUser.setUId(hostStatus.getUserId());
			MatchInfo matchInfo = new MatchInfo();
			matchInfo.setGameId(hostStatus.getGameId());
			matchInfo.setChannelKey(hostStatus.getChannelKey());
			matchInfo.setNotice(hostStatus.getNotice());
			matchInfo.setTruthCall(hostStatus.getTruthCall());
			CallInfo callInfo = new CallInfo();
			callInfo.setNotice(hostStatus.getNotice());
			callInfo.setReceptNotice(hostStatus.getReceptNotice());
			this.targetUid = hostStatus.getTargetUid();
			setCurrentUser(currentUser);
			this.callInfo = matchInfo;
			this.noticeInfo = callInfo;
			GameIdStore.getInstance().setGameId(this.callInfo.getGameId());
			GameEvent event = new GameEvent();
			event.setCallInfo(callInfo);
			event.setPayload(currentUser);
			event.setEventType(19);
			if (!setPendingEvent(event)) {
				EventBus.getDefault().post(event);
			}
		}
	}

	private void handleAcceptOverTime(String uid) {
		// Goes straight to the connected state and marks the app as in a game. It uses
		// UserManager's profile for the peer, or a bare UserInfo with only the uid, and starts the
		// game timer at gameTimeout.
		callEnded = true;
		stopAllTimers();
		inCall = true;
		callAccepted = true;

		CallHeartbeatManager.getInstance().stop();
		MeowApp.getInstance().setInGame(true);
		UserInfo currentUser = UserManager.getInstance().getUserInfo(uid);
		if (currentUser == null) {
			currentUser = new UserInfo();
			currentUser.setUId(uid);
		}
		Log.e("gameTimer", "vgNoticeAcceptOverTime-" + gameTimeout);
		startGameTimer(gameTimeout);
		setCurrentUser(currentUser);
	}

	private void handleStatusByUser(HostStatus hostStatus) {
		String callerId = hostStatus.getUserId();
		String targetId = hostStatus.getTargetUid();

		// getMyInfo returns this user. Being the target leads to handleNotice, being the
		// sender leads to handleMatchFromStatus, and anything else is ignored.
		UserInfo self = getMyInfo();
		// The user's own uid matched against the target comes first; when neither side matches,
		// nothing happens.
		if (targetId != null && self != null && self.getUId() != null
				&& targetId.equals(self.getUId())) {
			handleNotice(hostStatus);
		} else if (callerId != null && self != null && self.getUId() != null
				&& callerId.equals(self.getUId())) {
			handleMatchFromStatus(hostStatus);
		}
	}

	public void handleNotice(HostStatus notice) {
		// The incoming ring has no timeout loop or answer polling. The full profile is fetched
		// through UserManager, and event 1 may be held by setPendingEvent.
		if (!isInCall()) {
			boolean bRecharge = false;
			if (notice != null) {
				bRecharge = notice.isRechargeCall();
			}
			CallHeartbeatManager.getInstance().start(bRecharge);
			UserInfo currentUser = new UserInfo();
			currentUser.setNickName(notice.getNickName());
			currentUser.setHeadImg(notice.getAvatarId());
			currentUser.setUId(notice.getUserId());
			inCall = true;
			this.targetUid = notice.getTargetUid();
			setCurrentUser(currentUser);

			MatchInfo matchInfo = new MatchInfo();
			matchInfo.setGameId(notice.getGameId());
			matchInfo.setChannelKey(notice.getChannelKey());
			matchInfo.setNotice(notice.getNotice());
			matchInfo.setTruthCall(notice.getTruthCall());
			CallInfo callInfo = new CallInfo();
			callInfo.setNotice(notice.getNotice());
			callInfo.setReceptNotice(notice.getReceptNotice());
			this.callInfo = matchInfo;
			this.noticeInfo = callInfo;
			noticeShown = true;
			startCallTimer(false);
			if (!StringUtils.isEmpty(currentUser.getUId())) {
				UserManager.getInstance().requestUserInfo(currentUser.getUId());
			}

			GameIdStore.getInstance().setGameId(this.callInfo.getGameId());
			GameEvent event = new GameEvent();
			event.setCallInfo(callInfo);
			event.setPayload(currentUser);
			event.setEventType(1);
			if (!setPendingEvent(event)) {
				EventBus.getDefault().post(event);
			}
		}
	}

	private void handleCallPending(UserInfo currentUser, MatchInfo matchInfo) {
		// Needs no call in progress and both arguments. It starts the heartbeat, marks the
		// outgoing call, starts the outgoing ring with its timeout loop and polling, and posts or
		// holds event 18.
		if (!isInCall() && currentUser != null && matchInfo != null) {
			CallHeartbeatManager.getInstance().start();
			setCallTarget(currentUser.getUId());
			CallInfo callInfo = new CallInfo();
			callInfo.setNotice(matchInfo.getNotice());
			this.callInfo = matchInfo;
			this.noticeInfo = callInfo;
			startCallTimer(true);
			GameIdStore.getInstance().setGameId(this.callInfo.getGameId());
			GameEvent event = new GameEvent();
			event.setCallInfo(callInfo);
			event.setPayload(currentUser);
			event.setEventType(18);
			if (!setPendingEvent(event)) {
				EventBus.getDefault().post(event);
			}
		}
	}

	private void handleMatchFromStatus(HostStatus notice) {
		// Rebuilds an outgoing call from host status, using the target's name, avatar and
		// signature for the peer. Its profile is fetched through requestUserInfo in this class.
		if (!isInCall()) {
			CallHeartbeatManager.getInstance().start();
			UserInfo minUser = new UserInfo();
			minUser.setNickName(notice.getTargetNickName());
			minUser.setHeadImg(notice.getTargetAvatarId());
			minUser.setSignature(notice.getTargetDescription());
			minUser.setUId(notice.getTargetUid());
			setCallTarget(notice.getTargetUid());
			setCurrentUser(minUser);
			requestUserInfo(notice.getTargetUid());
			MatchInfo matchInfo = new MatchInfo();
			matchInfo.setGameId(notice.getGameId());
			matchInfo.setChannelKey(notice.getChannelKey());
			matchInfo.setNotice(notice.getNotice());
			matchInfo.setTruthCall(notice.getTruthCall());
			CallInfo callInfo = new CallInfo();
			callInfo.setNotice(notice.getNotice());
			callInfo.setReceptNotice(notice.getReceptNotice());
			this.callInfo = matchInfo;
			this.noticeInfo = callInfo;
			startCallTimer(true);
			GameIdStore.getInstance().setGameId(this.callInfo.getGameId());
			GameEvent event = new GameEvent();
			event.setCallInfo(callInfo);
			event.setPayload(minUser);
			event.setEventType(18);
			if (!setPendingEvent(event)) {
				EventBus.getDefault().post(event);
			}
		}
	}

	public void onMatchEnterPending(PushMessage message, CallInfo notice) {
		MatchInfo vgm = null;
		if (message != null && message.extra_params_video_game != null) {
			JSONObject contentObj = new JSONObject(message.extra_params_video_game);
			vgm = (new Gson()).fromJson(contentObj.toString(), MatchInfo.class);
		}

		if (vgm != null && !StringUtils.isEmpty(vgm.getGameId())) {
			MatchInfo current = callInfo;
			// Because && binds tighter than ||, the pushed game is removed from the game list when
			// there is no current game or when the current game id is non-empty and different. A
			// current game with an empty id removes nothing.
			if (current == null || !StringUtils.isEmpty(current.getGameId())
					&& !callInfo.getGameId().equals(vgm.getGameId())) {
				GameListManager.getInstance().removeGame(vgm.getGameId());
			}
		}
		// When no call is in progress, this sets up the incoming ring for the user, who is also
		// stored as the target. The pushed info replaces callInfo when it parsed.
		if (!this.isInCall()) {
			boolean bRecharge = false;
			if (notice != null) {
				bRecharge = notice.isRechargeCall();
			}
			CallHeartbeatManager.getInstance().start(bRecharge);
			UserInfo currentUser = new UserInfo();
			currentUser.setNickName(message.getSender().nickname);
			currentUser.setHeadImg(message.getSender().avatarId);
			currentUser.setUId(message.getSender().userId);
			this.inCall = true;
			this.targetUid = "" + MeowApp.getInstance().getUid();
			setCurrentUser(currentUser);

			if (vgm != null) {
				this.callInfo = vgm;
			}

			this.noticeInfo = notice;
			noticeShown = true;
			startCallTimer(false);
			if (!StringUtils.isEmpty(currentUser.getUId())) {
				UserManager.getInstance().requestUserInfo(currentUser.getUId());
			}
			GameIdStore.getInstance().setGameId(callInfo.getGameId());
			GameEvent event = new GameEvent();
			event.setCallInfo(notice);
			event.setPayload(currentUser);
			event.setEventType(1);
			if (!setPendingEvent(event)) {
				EventBus.getDefault().post(event);
			}
		}
	}

	public CallInfo getMatchInfo() {
		return matchInfo;
	}

	public CallInfo getNoticeInfo() {
		return noticeInfo;
	}

	public void onMatchChanged(PushMessage message, CallInfo notice) {
		MatchInfo vgm = (new Gson()).fromJson(new JSONObject(message.extra_params_video_game).toString(),
				MatchInfo.class);
		// An end notice for the current game, with ids compared ignoring case, ends the call. The
		// notice becomes matchInfo with a diamonds message built from its offset, and event 2 is
		// posted. The held event, small game state and peer id are then cleared.
		if (vgm != null && callInfo != null
				&& vgm.getGameId() != null
				&& callInfo.getGameId() != null
				&& vgm.getGameId().equalsIgnoreCase(callInfo.getGameId())) {
			CallHeartbeatManager.getInstance().stop();
			UserInfo currentUser = new UserInfo();
			currentUser.setNickName(message.getSender().nickname);
			currentUser.setHeadImg(message.getSender().avatarId);
			currentUser.setUId(message.getSender().userId);
			callEnded = true;
			resetCallTimers();
			noticeShown = false;
			inCall = false;
			matchInfo = notice;
			matchInfo.setMessageText(ResUtils.getString(R.string.get_diamonds, new Object[]{"" + matchInfo.offset}));
			GameEvent event = new GameEvent();
			event.setCallInfo(notice);
			event.setPayload(currentUser);
			event.setEventType(2);
			EventBus.getDefault().post(event);
			smallGameState = null;
			setPendingEvent(null);
			clearCallUser();
		} else if (pendingNotice != null && pendingNotice.extra_params_video_game != null) {
			JSONObject contentObj = new JSONObject(pendingNotice.extra_params_video_game);
			MatchInfo pendingMatchInfo = (new Gson()).fromJson(contentObj.toString(), MatchInfo.class);
			if (vgm != null && pendingMatchInfo != null
					&& vgm.getGameId() != null
					&& pendingMatchInfo.getGameId() != null
					&& vgm.getGameId().equalsIgnoreCase(pendingMatchInfo.getGameId())) {
				clearPendingNotice();
				GameEvent event = new GameEvent();
				event.setCallInfo(notice);
				event.setPayload(vgm);
				event.setEventType(25);
				EventBus.getDefault().post(event);
			}
		}
	}

	/**
	 * Each countdown reports ticks through sendTimerEvent with its own type: 1 chat, 2 ring, 3
	 * game, 4 wait, 5 load. The loop timers instead end the call, resend the stream, poll the
	 * status or repeat the random match.
	 */
	private void setupTimers() {
		chatTimer = new CountdownTimer(handler, true, callStartTimeout, new TimerCallback() {
			@Override
			public void onTick(int timerLeave) {
				sendTimerEvent(1, timerLeave);
			}
		});
		callTimer = new CountdownTimer(handler, false, acceptTimeout, new TimerCallback() {
			@Override
			public void onTick(int timerLeave) {
				sendTimerEvent(2, timerLeave);
				// a virtual call ends on its own when the accept countdown runs out
				if (timerLeave == 0 && callInfo != null && callInfo.isVirtalCall()) {
					endCallAndNotify();
					CallEvent callEvent = new CallEvent();
					callEvent.setResult(1);
					callEvent.setEventType(95);
					EventBus.getDefault().post(callEvent);
				}
			}
		});
		gameTimer = new CountdownTimer(handler, false, gameTimeout, new TimerCallback() {
			@Override
			public void onTick(int timerLeave) {
				sendTimerEvent(3, timerLeave);
			}
		});
		callTimeoutTimer = new LoopTimer(handler, false, acceptTimeout,
				new TimerCallback() {
					@Override
					public void onTick(int timerLeave) {
						// Does nothing once callEnded is set, so a connected or cancelled call is
						// not ended a second time.
						if (!callEnded && callInfo != null) {
							handleCallTimeout(targetUid, callInfo.getGameId());
						}
					}
				});
		hangupTimer = new LoopTimer(handler, false, answerTimeout,
				new TimerCallback() {
					@Override
					public void onTick(int timerLeave) {
						if (callInfo != null) {
							sendCallRemoteStream(targetUid, callInfo.getGameId(), callInfo.getRemoteStream());
						}
					}
				});
		answerTimer = new LoopTimer(handler, false, waitTimeout,
				new TimerCallback() {
					@Override
					public void onTick(int timerLeave) {
						// Polls and then restarts itself, so polling goes on every waitTimeout
						// until stopped.
						if (callInfo != null) {
							requestGameStatus(callInfo.getGameId());
							restartAnswerTimer();
						}
					}
				});
		matchTimer = new LoopTimer(handler, false, matchWaitTime,
				new TimerCallback() {
					@Override
					public void onTick(int timerLeave) {
						// requestRandomMatch skips while a request is in flight, so a slow reply
						// does not pile up requests.
						requestRandomMatch();
						startMatchTimer();
					}
				});
		waitTimer = new CountdownTimer(handler, false, hangupTimeout, new TimerCallback() {
			@Override
			public void onTick(int timerLeave) {
				sendTimerEvent(4, timerLeave);
			}
		});
		loadTimer = new CountdownTimer(handler, false, defaultWaitTime, new TimerCallback() {
			@Override
			public void onTick(int timerLeave) {
				sendTimerEvent(5, timerLeave);
			}
		});
	}

	private void startLoadTimer(int waitTime) {
		if (this.loadTimer != null) {
			this.loadTimer.setTime(waitTime);
			this.loadTimer.start();
		}
	}

	private void stopLoadTimer() {
		if (this.loadTimer != null) {
			this.loadTimer.stop();
		}
	}

	private void startWaitTimer(int waitTime) {
		if (waitTimer != null) {
			waitTimer.setTime(waitTime);
			waitTimer.start();
		}
	}

	private void stopWaitTimer() {
		if (waitTimer != null) {
			waitTimer.stop();
		}
	}

	private void restartAnswerTimer() {
		if (answerTimer != null) {
			answerTimer.reset();
			answerTimer.start();
		}
	}

	private void stopAnswerTimer() {
		if (answerTimer != null) {
			answerTimer.stop();
		}
	}

	private void sendTimerEvent(int timerType, int left) {
		Log.e("gameTimer", "sendTimerEvent-type-" + timerType + "-" + left);
		// Created on first use and then reused for every tick.
		if (timerEvent == null)
		{
			timerEvent = new TimerEvent();
		}
		timerEvent.setTimerValue(left);
		timerEvent.setTimerType(timerType);
		EventBus.getDefault().post(timerEvent);
	}

	/**
	 * Stops everything except the match loop. Only stopMatchTimer stops that loop and clears
	 * timeExtended.
	 */
	private void stopAllTimers() {
		if (chatTimer != null) {
			chatTimer.stop();
		}
		if (callTimer != null) {
			callTimer.stop();
		}
		if (gameTimer != null) {
			gameTimer.stop();
		}
		stopCallTimeoutTimer();
		stopHangupTimer();
		stopAnswerTimer();
		stopWaitTimer();
		stopLoadTimer();
	}

	private void startMatchTimer() {
		if (matchTimer != null) {
			matchTimer.reset();
			matchTimer.start();
		}
		// Set even if the timer did not exist, and cleared only by stopMatchTimer.
		timeExtended = true;
	}

	private void stopMatchTimer() {
		if (matchTimer != null) {
			matchTimer.stop();
		}
		timeExtended = false;
	}

	private void startCallTimer(boolean outgoing) {
		startRingTimer(outgoing, acceptTimeout);
	}

	/**
	 * A timeout of 0 or less calls reset() instead of setting a time. outgoing also starts the
	 * call-timeout loop and answer polling for the calling side.
	 */
	private void startRingTimer(boolean outgoing, int timeout) {
		if (callTimer != null) {
			if (timeout > 0) {
				callTimer.setTime(timeout);
			} else {
				callTimer.reset();
			}
			callTimer.start();
			if (outgoing) {
				startCallTimeoutTimer(timeout);
				restartAnswerTimer();
			}
		}
	}

	/**
	 * setTime before start restarts the countdown at the given seconds.
	 */
	private void startGameTimer(int tm) {
		if (gameTimer != null) {
			Log.e("gameTimer", "startGameTimer-" + tm);
			gameTimer.setTime(tm);
			gameTimer.start();
		}
	}

	private void addGameTime(SmallGameState notice) {
		// Applies only to the game in callInfo. Example: 40 seconds remaining plus a notice timer
		// of 60 restarts the game countdown at 100. The game id is recorded so syncGameTime leaves
		// that game alone.
		if (notice != null && !StringUtils.isEmpty(notice.gid) && getCallInfo() != null
				&& !StringUtils.isEmpty(getCallInfo().getGameId())
				&& getCallInfo().getGameId().equals(notice.gid)) {
			this.lastGameId = notice.gid;
			int callTimeout = notice.getTimer();
			if (gameTimer != null) {
				callTimeout = gameTimer.getRemaining() + callTimeout;
				Log.e("gameTimer", "addGameTime-" + callTimeout);
				startGameTimer(callTimeout);
			}
		}
	}

	private void startCallTimeoutTimer(int timeout) {
		if (callTimeoutTimer != null) {
			// The resend loop stops first, so a ringing call does not keep resending a remote
			// stream.
			stopHangupTimer();
			if (timeout > 0) {
				callTimeoutTimer.setTime(timeout);
			} else {
				callTimeoutTimer.reset();
			}
			callTimeoutTimer.start();
		}
	}

	private void stopCallTimeoutTimer() {
		if (callTimeoutTimer != null) {
			callTimeoutTimer.stop();
		}
	}

	private void startHangupTimer(int tm) {
		// Stops every timer first, then starts the ring countdown and the resend loop with the
		// same length. Any timer started before this call in the same step is cancelled.
		if (hangupTimer != null) {
			stopAllTimers();
			callTimer.setTime(tm);
			callTimer.start();
			hangupTimer.setTime(tm);
			hangupTimer.start();
		}
	}

	private void stopHangupTimer() {
		if (hangupTimer != null) {
			hangupTimer.stop();
		}
	}

	public void onMatchAccept(PushMessage message, CallInfo notice) {
		// Ignored when the call is already connected. Otherwise the ring phase ends either way,
		// and the notice decides between connected and not in call.
		if (this.isInCall() && callAccepted) {
			Log.e("VideoGame", "vgNoticeAccept vgAddTime bCallAccept=" + callAccepted);
			return;
		}
		callEnded = true;
		stopAllTimers();
		if (notice.isAccepted()) {
			this.inCall = true;
			this.callAccepted = true;
			MeowApp.getInstance().setInGame(true);
		} else {
			this.inCall = false;
			this.callAccepted = false;
		}

		if (getCallInfo() != null) {
			getCallInfo().setRemoteStream(null);
		}
		CallHeartbeatManager.getInstance().stop();
		UserInfo currentUser = new UserInfo();
		currentUser.setNickName(message.getSender().nickname);
		currentUser.setHeadImg(message.getSender().avatarId);
		currentUser.setUId(message.getSender().userId);
		currentUser.setGender(message.getSender().gender);

		// Only an accepted notice starts the game timer, falling back to gameTimeout for 0, and
		// posts the synthetic card-count event. Event 3 is posted in both cases.
		if (notice.isAccepted()) {
			int callTimeout = notice.getTimer();
			if (callTimeout == 0) {
				callTimeout = gameTimeout;
			}
			Log.e("gameTimer", "vgNoticeAccept-" + callTimeout);
			startGameTimer(callTimeout);
			if (message.extra_params_video_game.containsKey("cardCount")) {
				CallEvent callEvent = new CallEvent();
				callEvent.setEventType(102);
				callEvent.setResult(0);
				EventBus.getDefault().post(callEvent);
			}
		}
		setCurrentUser(currentUser);
		GameEvent event = new GameEvent();
		event.setCallInfo(notice);
		event.setPayload(currentUser);
		event.setEventType(3);
		EventBus.getDefault().post(event);
	}

	public void syncGameTime(PushMessage message) {
		// Applies only to a direct call with a game id and a push that has extras.
		if (getCallInfo() != null && getCallInfo().isDirectCall()
				&& !StringUtils.isEmpty(getCallInfo().getGameId())
				&& message != null && message.extra_params_video_game != null
				&& message.extra_params_video_game.size() > 0)
		{
			try {
				GameTimeInfo info = (new Gson()).fromJson(new JSONObject(message.extra_params_video_game).toString(),
						GameTimeInfo.class);
				if (info != null && info.isSameGame(getCallInfo().getGameId())) {
					int timeout = info.getRemainingSeconds();
					Log.e("VideoGame", "syncGameTime t=" + timeout + ",time=" + timeout);
					// Skipped for the game that addGameTime extended, so a later sync does not
					// shorten the added time.
					if (!StringUtils.isEmpty(lastGameId) && lastGameId.equals(info.gId)) {
						return;
					}
					Log.e("gameTimer", "syncGameTime-" + timeout);
					startGameTimer(timeout);
				}
			} catch (Exception e) {
			}
		}
	}

	public ScoreInfo getScoreInfo() {
		return scoreInfo;
	}

	public void setScoreInfo(ScoreInfo scoreInfo) {
		this.scoreInfo = scoreInfo;
	}

	public void handleScoreNotice(PushMessage message) {
		if (message != null) {
			GameEvent event = new GameEvent();
			ScoreInfo scoreInfo = new ScoreInfo();
			if (message.extra_params_video_game != null) {
				// The score is parsed from its string, and tags are split on commas; for example
				// "fun,kind" gives two tags. The date is formatted from the message time.
				if (message.extra_params_video_game.containsKey("score")) {
					scoreInfo.setScore(Integer.valueOf(message.extra_params_video_game.get("score")).intValue());
				}
				String tagsStr = message.extra_params_video_game.containsKey("tags") ? message.extra_params_video_game.get("tags") : null;
				String keysStr = message.extra_params_video_game.containsKey("keys") ? message.extra_params_video_game.get("keys") : null;
				scoreInfo.setKeys(keysStr);
				if (tagsStr != null) {
					String[] tags = tagsStr.split(",");
					scoreInfo.setTags(tags);
				}
			}
			if (message != null && message.getSender() != null) {
				scoreInfo.setAvatarUrl(message.getSender().avatarId);
				scoreInfo.setNickName(message.getSender().nickname);
			}
			scoreInfo.setTime(DateUtils.format(message.getMsgTime(), "yyyy-MM-dd"));
			event.setEventType(126);
			event.setPayload(scoreInfo);
			// Subscribers receive type 16, the last value set.
			event.setEventType(16);
			setScoreInfo(scoreInfo);
			EventBus.getDefault().post(event);
		}
	}

	public void handleSmallGameStatus(SmallGameState state, PushMessage push) {
		if (state != null) {
			// Action 6 extends the game time and posts its action and game type. Action 7 posts
			// event 11. Action 12 posts event 20 only when the sender is not the user.
			if (state.getAcT() == 6) {
				addGameTime(state);
				GameEvent event = new GameEvent();
				event.setExtra(state.getAcT());
				event.setType(state.getgT());
				EventBus.getDefault().post(event);
			} else if (state.getAcT() == 7) {
				GameEvent event = new GameEvent();
				event.setEventType(11);
				event.setPayload(state);
				EventBus.getDefault().post(event);
			} else if (state.getAcT() == 12) {
				UserInfo self = getMyInfo();
				if (push != null && push.getSender() != null
						&& push.getSender().userId != null && self != null
						&& self.getUId() != null
						&& !self.getUId().equals(push.getSender().userId)) {
					GameEvent event = new GameEvent();
					event.setEventType(20);
					event.setPayload(state);
					EventBus.getDefault().post(event);
				}
			}

			// When a small game state is stored, event 15 is posted with that stored state and the
			// new action.
			if (smallGameState != null) {
				GameEvent event = new GameEvent();
				event.setEventType(15);
				event.setPayload(smallGameState);
				event.setExtra(state.getAcT());
				event.setType(state.getgT());
				EventBus.getDefault().post(event);
			}
		} else {
			// Without a state, the push is passed on only if it is a type 1 notice.
			handleTypeOneNotice(push);
		}
	}

	private boolean handleTypeOneNotice(PushMessage message) {
		// Wraps a type 1 push in a NoticeEvent and returns true; other pushes return false and
		// post nothing.
		if (message != null && message.getType() == 1) {
			NoticeEvent event = new NoticeEvent();
			event.setNotice(message);
			EventBus.getDefault().post(event);
			return true;
		}
		return false;
	}

	public void updateGameInfo(String fid, String hid) {
		if (!StringUtils.isEmpty(fid)) {
			// A second id equal to the first is stored as null.
			String otherId = hid != null && fid.equals(hid) ? null : hid;
			GameIdStore.getInstance().setGameInfo(fid, otherId, null);
		}
	}

	public void resetCallTimers() {
		stopAllTimers();
	}

	public void setPendingWsMessage(String message) {
		this.pendingWsMessage = message;
	}

	public void flushPendingWsMessage() {
		// Replays the kept text into RequestManager once. The slot is emptied even when it was
		// empty.
		if (!StringUtils.isEmpty(pendingWsMessage)) {
			RequestManager.getInstance().receiveWSMessage(pendingWsMessage);
		}
		pendingWsMessage = null;
	}

	/**
	 * Sends a text, with its translation if any, to the peer of the current game. The server pushes
	 * it to both sides as a type 1 notice, which reaches the screen as a NoticeEvent.
	 */
	public void sendChatMessage(String text, String translation) {
		if (callInfo != null && !StringUtils.isEmpty(text)) {
			RequestManager.getInstance().request(
					new CallMessages.ChatMessageRequest(callInfo.getGameId(), text, translation), this);
		}
	}

	public void onPaused() {
	}

	public void onGameEvent(GameEventArg msg) {
	}

	public boolean isAvailable() {
		return true;
	}

	/**
	 * Carries a type 1 push to the screen.
	 */
	public static class NoticeEvent extends BaseEvent {

		private PushMessage notice;

		public PushMessage getNotice() {
			return notice;
		}

		public void setNotice(PushMessage notice) {
			this.notice = notice;
		}
	}

	/**
	 * Generic push-driven event. Payload and callInfo depend on the event type, and type stays -1
	 * unless setType is called, which in this class happens only for small game actions.
	 */
	public static class GameEvent extends BaseEvent {
		private Object payload;

		private CallInfo callInfo;

		private int extra;

		private int type = -1;

		public Object getPayload() {
			return payload;
		}

		@SuppressWarnings("unchecked")
		public <T> T getPayloadAs() {
			return (T) payload;
		}

		public void setPayload(Object payload) {
			this.payload = payload;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setExtra(int extra) {
			this.extra = extra;
		}

		public CallInfo getCallInfo() {
			return callInfo;
		}

		public void setCallInfo(CallInfo callInfo) {
			this.callInfo = callInfo;
		}
	}

	/**
	 * Shared tick report: the timer type from setupTimers and the remaining seconds.
	 */
	public static class TimerEvent extends BaseEvent {
		private int timerType;
		private int timerValue;

		public int getTimerType() {
			return timerType;
		}

		public void setTimerType(int timerType) {
			this.timerType = timerType;
		}

		public int getTimerValue() {
			return timerValue;
		}

		public void setTimerValue(int timerValue) {
			this.timerValue = timerValue;
		}
	}

	/**
	 * Reply report posted by onMainThread and the synthetic card-count events. The payload's type
	 * depends on the reply code.
	 */
	public static class CallEvent extends BaseEvent {
		private boolean success;
		private Object payload;
		private MatchMessages.MatchErrorData errorData;
		private String errorCode;
		private String messageText;

		public String getMessageText() {
			return messageText;
		}

		public void setMessageText(String messageText) {
			this.messageText = messageText;
		}

		@Override
		public String getErrorCode() {
			return errorCode;
		}

		@Override
		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

		public Object getPayloadValue() {
			return payload;
		}

		@SuppressWarnings("unchecked")
		public <T> T getPayloadAs() {
			return (T) payload;
		}

		public void setPayload(Object payload) {
			this.payload = payload;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public MatchMessages.MatchErrorData getErrorData() {
			return errorData;
		}

		public void setErrorData(MatchMessages.MatchErrorData errorData) {
			this.errorData = errorData;
		}
	}

	/**
	 * Gson maps the time-sync push extras to these fields. Only gId, curTime and endTime are read
	 * here.
	 */
	private static class GameTimeInfo implements Serializable {
		private static final long serialVersionUID = 7041614651586687612L;

		@SerializedName("classic_code")
		private String classicCode;

		@SerializedName("crid")
		private String crId;

		@SerializedName("curTime")
		private long curTime;

		@SerializedName("duration")
		private long duration;

		@SerializedName("endTime")
		private long endTime;

		@SerializedName("gid")
		private String gId;

		@SerializedName("room_id")
		private String roomId;

		@SerializedName("startTime")
		private long startTime;

		/**
		 * False when either id is empty; otherwise ids are compared ignoring case.
		 */
		public boolean isSameGame(String cGid) {
			return !StringUtils.isEmpty(gId) && !StringUtils.isEmpty(cGid) && cGid.equalsIgnoreCase(gId);
		}

		public int getRemainingSeconds() {
			// Millisecond stamps become whole seconds, floored at 0. Example: endTime 1,000,000
			// and curTime 940,000 give 60, and a past endTime gives 0.
			long seconds = (endTime - curTime) / 1000L;
			return (int) (seconds < 0L ? 0L : seconds);
		}
	}

	public static class CallInfo implements Serializable {

		private static final long serialVersionUID = -693342612937543243L;

		private int accept;
		private int cardCount;
		private int flv;
		private int gratuity;
		private String messageText;
		private String notice;
		private int offset;
		private int playTime;
		private int punish;
		private String receptNotice;
		private String rechargeCall;
		private int timer;

		public String getMessageText() {
			return messageText;
		}

		public void setMessageText(String messageText) {
			this.messageText = messageText;
		}

		public boolean isAccepted() {
			// A missing accept field stays 0 after parsing and therefore counts as accepted.
			return accept == 0;
		}

		public String getReceptNotice() {
			return receptNotice;
		}

		public void setReceptNotice(String receptNotice) {
			this.receptNotice = receptNotice;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		public int getPlayTime() {
			return playTime;
		}

		public int getTimer() {
			return timer;
		}

		public boolean isRechargeCall() {
			// Only the string "1" counts as a recharge call.
			return "1".equals(rechargeCall);
		}
	}

	/**
	 * Score push data: the score, tag list, keys, sender name and avatar, and a yyyy-MM-dd date.
	 */
	public static class ScoreInfo implements Serializable {

		private static final long serialVersionUID = -3734621574154448373L;

		private String avatarUrl;
		private String comment;
		private String keys;
		private String nickName;
		private int score;
		private String[] tags;
		private String time;

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public String[] getTags() {
			return tags;
		}

		public void setTags(String[] tags) {
			this.tags = tags;
		}

		public String getKeys() {
			return keys;
		}

		public void setKeys(String keys) {
			this.keys = keys;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
	}

	public interface StatusListener {
		/**
		 * Called from the user-info reply with type 1 and whether the reply came as code 108.
		 */
		void onResult(int type, boolean result);
	}
}
