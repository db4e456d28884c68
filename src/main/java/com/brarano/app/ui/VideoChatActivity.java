/*
 * Runs one video-call screen through three phases (placing a call, receiving a call, and the live
 * chat), chosen from the intent's "type" extra and then switched by event-bus events. getExtra
 * fills userId, callType and callFromType; onCreate builds the message list, shows the phase for
 * callType, asks for the peer's profile and, for send_call, places the call. The profile reply
 * runs the phase setup again. Manager events from the game, user, gift, block, translate and
 * payment layers move the screen between phases, join or leave the live room, or finish it. A
 * main-looper Handler keeps the gift, text-chat and call countdowns in int fields. Gift, recharge
 * and VIP panels are fragments added to overlay containers and removed again.
 */
package com.brarano.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.DebugLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.CallSoundManager;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.api.game.MatchMessages.MatchInfo;
import com.brarano.app.logic.api.game.SmallGameState;
import com.brarano.app.logic.liveroom.LiveRoomListener;
import com.brarano.app.logic.liveroom.LiveRoomManager;
import com.brarano.app.logic.translate.TranslateManager;
import com.brarano.app.logic.videogame.CallSessionManager;
import com.brarano.app.logic.videogame.ChatLanguageManager;
import com.brarano.app.logic.videogame.GameRequestManager;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.ui.dialog.ConfirmDialog;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.gift.GiftFragment;
import com.brarano.app.ui.recharge.RechargeFragment;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.video.purchase.PurchaseListener;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.videogame.VideoTextChatMessageAdapter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DeviceUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ThreadUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.callback.TaskCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChatActivity extends BaseActivity implements LiveRoomListener, PurchaseListener {
    /**
     * Counts tickDelay calls since the waiting animation was last shown; it is compared with the
     * server wait time and reset to 0 when the animation starts or stops.
     */
    private int delayCounter = 0;

    /**
     * lastGiftId and giftComboCount track runs of the same gift arriving in a row: ids A, A, B
     * give counts 1, 2, 1.
     */
    String lastGiftId;
    int giftComboCount = 1;
    /**
     * Gift the peer asked for in a type 20 notice; it is held until the send button is tapped,
     * then cleared.
     */
    private SmallGameState pendingGift = null;

    /**
     * Kept as a field so the message handler can scroll to the newest item after it is added.
     */
    CustomLinearLayoutManager layoutManager;

    @BindView(R.id.vip_content)
    FrameLayout vip_content;

    @BindView(R.id.delay_loading)
    ImageView ivDelayLoading;
    @BindView(R.id.delay_tip)
    TextView tvDelayTip;

    @Override
    protected int getLayoutId() {
        return R.layout.video_chat_activity;
    }

    /**
     * One Handler on the main looper drives four countdowns by message code: 0 ticks the gift
     * countdown, 1 stops it, 2 ticks the text-chat idle countdown, and 3 ticks the call countdown.
     * Each tick posts the same code again one second later, so each code forms one self-renewing
     * chain. Callers remove a pending message before restarting a chain, or check hasMessages, so
     * that two chains never run at double speed. Because it runs on the main thread, it may touch
     * views directly.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://礼物倒计时
                    // With a timer of 3, the counter goes 3, 2, 1, 0 over three seconds, and the
                    // next tick posts code 1, which zeroes the field and drops any queued tick.
                    if (giftCountdown > 0) {
                        giftCountdown--;
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        sendEmptyMessage(1);
                    }
                    break;
                case 1://礼物倒计时结束
                    giftCountdown = 0;
                    removeMessages(0);
                    break;
                case 2://文字消息倒计时
                    // Each incoming text message resets this to 20 and restarts the chain, so the
                    // list is cleared only after 20 seconds with no new message.
                    if (textChatCountdown > 0) {
                        textChatCountdown--;
                        sendEmptyMessageDelayed(2, 1000);
                    } else {
                        //倒计时结束，清除所有消息
                        if (textMsgAdapter != null) {
                            textMsgAdapter.clearMessages();
                        }
                    }
                    break;
                case 3://通话倒计时
                    // Counts down from callCountdown (20 at start) and shows the value each
                    // second. The exit and finish handlers refuse to end the call until it reaches
                    // 0 or time is extended.
                    if (callCountdown > 0) {
                        callCountdown--;
                        sendEmptyMessageDelayed(3, 1000);
                        tvCountDown.setText(callCountdown + "");
                    } else {
                        // At zero, time extension decides which button may end the call: with
                        // extension, the hang-up button shows and the finish button hides; without
                        // it, the reverse.
                        btn_exit.setVisibility(VideoGameManager.getInstance().isTimeExtended() ? View.VISIBLE : View.GONE);
                        ivFinishCall.setVisibility(VideoGameManager.getInstance().isTimeExtended() ? View.GONE : View.VISIBLE);
                        tvCountDown.setText("0");
                        tvCountDown.setVisibility(View.GONE);
                        callCountdown = 0;
                        removeMessages(3);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View inputBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off, and onBackPressed is empty, so the screen closes only through
        // its buttons or through manager events.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.setSwipeBackEnable(false);
        }
        // The order matters: the message list must exist before any NoticeEvent adds to it, and
        // setupByCallType relies on the fields filled by getExtra. requestUserInfo later triggers
        // event 81, which runs setupByCallType a second time, so each setup method must cope with
        // the peer profile being absent on the first pass.
        initRecyclerView();
        setupByCallType();
        requestUserInfo();
        startSendCall();
    }

    private void initRecyclerView() {
        // The keep-screen-on flag is cleared and then set again together with show-when-locked,
        // turn-screen-on and dismiss-keyguard, so a call can appear over the lock screen and wake
        // the device.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //清除动态设置的相关标识
        //屏幕常亮、锁屏时显示、点亮屏幕并解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        layoutManager = new CustomLinearLayoutManager(this, CustomLinearLayoutManager.VERTICAL, false);
        recyclerViewTextMsg.setLayoutManager(layoutManager);
        textMsgAdapter = new VideoTextChatMessageAdapter();
        recyclerViewTextMsg.setAdapter(textMsgAdapter);
    }

    /**
     * userId is the peer for the whole screen; callType holds send_call, call or chat;
     * callFromType stays 0 when the extra is missing or not a number.
     */
    private String userId;
    private String callType;
    private int callFromType;

    /*
     *从Intent接收参数  uid: 要视频的用户； type: call, send_call 或 chat； callFromType； recovery
     */
    @Override
    protected void getExtra() {
        super.getExtra();
        // Reads the launch extras. A missing Bundle leaves every field unset, apart from the
        // fallback to the current game user at the end.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("uid")) {
                userId = extras.getString("uid");
            }
            if (extras.containsKey("type")) {
                callType = extras.getString("type");
                // For an incoming call, the peer id from the game manager replaces any uid extra,
                // when that manager has a current user.
                if ("call".equals(callType)) {//从当前游戏获取userID
                    UserInfo ui = VideoGameManager.getInstance().getCurrentUser();
                    if (ui != null) {
                        userId = ui.getUId();
                    }
                }
            }
            if (extras.containsKey("callFromType")) {
                String callFromType = extras.getString("callFromType");
                try {
                    this.callFromType = Integer.parseInt(callFromType);
                } catch (NumberFormatException e) {
                    //非法值忽略
                }
            }

            // Recovery is applied only for type chat with values 1 or 2. With 2 and a usable
            // remote stream, the room is kept as is; in every other case the stored stream is
            // cleared and a rejoin is flagged. Example: recovery 2 with no remote stream takes the
            // clear-and-rejoin branch. A value that fails to parse counts as 0, so recovery is
            // skipped.
            int recovery = 0;
            if (extras.containsKey("recovery")) {
                try {
                    recovery = Integer.parseInt(extras.getString("recovery", "0"));
                } catch (Exception e) {
                    //非法值按 0 处理
                }
            }
            if (callType != null && "chat".equals(callType) && (recovery == 1 || recovery == 2)) {
                if (recovery == 2 && hasRemoteStream()) {
                    LiveRoomManager.getInstance().setNeedRejoin(false);
                } else {
                    clearRemoteStream();
                    LiveRoomManager.getInstance().setNeedRejoin(true);
                }
            }
        }

        // Falls back to the game manager's current user when neither the extras nor the call type
        // gave a peer id.
        if (userId == null) {
            UserInfo ui = VideoGameManager.getInstance().getCurrentUser();
            if (ui != null) {
                userId = ui.getUId();
            }
        }
    }

    /*
     *当 callType 为 send_call 时，发起呼叫
     */
    private void startSendCall() {
        // The game manager records the outgoing call first, and then the request layer sends it;
        // other call types place nothing.
        if ("send_call".equals(callType)) {
            VideoGameManager.getInstance().placeCall(userId, callFromType);
            GameRequestManager.getInstance().sendCall(this, userId);
        }
    }

    private void requestUserInfo() {
        // An empty id or "0" means there is no peer to look up, so no profile request is sent and
        // event 81 will not re-run the setup.
        if (StringUtils.isEmpty(userId) || "0".equals(userId)) {
            return;
        } else {
            UserManager.getInstance().requestUserInfo(userId);
        }
    }

    /*
     * 分情况处理：
     * 1. send_call 主动呼叫 -> setupCalling()
     * 2. call 被呼 -> setupCalled()
     * 3. chat 可以从上面两种情况切换过来 -> setupChat()
     */
    private void setupByCallType() {
        // A callType that matches none of the three values leaves every phase layer hidden.
        if ("send_call".equals(callType)) {
            setupCalling();
        } else if ("call".equals(callType)) {
            setupCalled();
        } else if ("chat".equals(callType)) {
            setupChat();
        }
    }

    /*
     * View Binding
     */
    // 主动呼叫层
    @BindView(R.id.layout_calling)
    View layout_Calling;
    @BindView(R.id.layout_bg_iv)
    ImageView iv_bg;
    @BindView(R.id.iv_blur_bg)
    ImageView ivBlurBg;
    @BindView(R.id.tv_desc_calling)
    TextView tvDescCalling;
    @BindView(R.id.tv_desc_calling_1)
    TextView tvDescCalling1;
    @BindView(R.id.iv_header_calling)
    CCCircleImageView ivHeaderCalling;

    // 被呼叫层
    @BindView(R.id.calledview)
    McCalledView calledView;

    @BindView(R.id.video_chat_tv_mycoins)
    TextView tvMyCoins;

    @BindView(R.id.video_chat_tv_helpdiamond)
    TextView tvDiamondHelp;

    @BindView(R.id.video_chat_ll_help)
    View llHungup;

    @BindView(R.id.local_video_view_container)//本地视频流
    FrameLayout localVideoViewContainer;

    @BindView(R.id.remote_video_view_container)//远程视频流
    FrameLayout remoteVideoViewContainer;

    @BindView(R.id.fake_video_view_container)//模拟视频流
    FrameLayout fakeVideoView;

    // 视频聊天层
    @BindView(R.id.ui_videogame_chat)
    View ui_videogame_chat;

    @BindView(R.id.video_chat_tv_call_time)
    TextView tvCallTime;

    @BindView(R.id.tv_charge_tip)
    TextView tvChargeTip;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    @BindView(R.id.video_chat_tv_subscription_vip)
    ImageView ivSubVip;

    // 文字消息层
    @BindView(R.id.vgame_chat)
    View vGameChat;

    // 问礼物层
    @BindView(R.id.video_chat_ll_ask_gift)
    RelativeLayout ll_ask_gift_send_layout;

    @BindView(R.id.video_chat_iv_ask_gift)
    ImageView iv_ask_gift_image;

    @BindView(R.id.video_chat_tv_ask_gift_send)
    TextView btn_send;

    @BindView(R.id.video_chat_btn_text_chat)
    ImageView ivTextChat;

    @BindView(R.id.video_chat_btn_hangup)
    ImageView btn_exit;

    @BindView(R.id.video_chat_btn_finish_call)
    ImageView ivFinishCall;

    @BindView(R.id.video_hand_up)
    ImageView ivHangUp;

    @BindView(R.id.btn_switch_camera)
    ImageView btnSwitchCamera;

    @BindView(R.id.btn_gift)
    ImageView btn_gift;

    @BindView(R.id.more)
    ImageView btn_more;

    // 礼物层
    @BindView(R.id.gift_layout)
    RelativeLayout giftLayout;

    @BindView(R.id.gift_content)
    FrameLayout giftContent;

    @BindView(R.id.gift_anim_view)
    GiftAnimLayout giftMessageAnimView;

    // 充值层
    @BindView(R.id.card_content)
    FrameLayout cardContent;

    @BindView(R.id.recyclerview_text_message)
    RecyclerView recyclerViewTextMsg;
    /*
     * View Binding Ends
     */

    private VideoTextChatMessageAdapter textMsgAdapter;

    @OnClick(R.id.more)
    public void onMoreClicked() {
        showMoreMenu();
    }

    @OnClick(R.id.video_hand_up)
    public void onHangUpClicked() {
        // Sends a direct-call status and a hang-up for the current match, and records the peer as
        // an ended call when their profile is cached. The room is not left and the screen is not
        // finished here. Without match info, the tap does nothing.
        MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
        if (matchInfo != null) {
            VideoGameManager.getInstance().sendCallStatus(userId, matchInfo.getGameId(), VideoGameManager.callTypeDirect);
            GameRequestManager.getInstance().sendHangUp(this, userId, matchInfo.getGameId());
            UserInfo user = UserManager.getInstance().getUserInfo(userId);
            if (user != null)
                CallSessionManager.getInstance().addEndedCall(user);
        }
    }

    @OnClick(R.id.video_chat_btn_text_chat)
    public void onTextChatClick() {
        showTextInput();
    }

    @OnClick(R.id.video_chat_btn_hangup)
    public void onExitClick() {
        // The call may end only after the 20-second call countdown has reached 0 or time has been
        // extended. Before that, both end buttons hide and the remaining seconds show instead.
        // When isTargetSelf is true, the game notice is ended, the Host_Exit route runs and an
        // exit request goes out; otherwise a cancel status and a hang-up are sent. If the profile
        // or match info is missing, nothing is sent, but the room is still left and the screen
        // still finishes.
        if (VideoGameManager.getInstance().isTimeExtended() || callCountdown <= 0) {

            //结束聊天
            UserInfo user = UserManager.getInstance().getUserInfo(userId);
            VideoGameManager.getInstance().getMyInfo();
            MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
            if (user == null || matchInfo == null) {
            } else if (VideoGameManager.getInstance().isTargetSelf()) {
                VideoGameManager.getInstance().handleGameNoticeEnd(user.getUId(), matchInfo.getGameId());
                AppRouter.route(this, "Host_Exit");
                GameRequestManager.getInstance().sendExit(this, user.getUId(), matchInfo.getGameId());
            } else {
                VideoGameManager.getInstance().sendCallStatus(user.getUId(), matchInfo.getGameId(), VideoGameManager.callTypeCancel);
                GameRequestManager.getInstance().sendHangUp(this, user.getUId(), matchInfo.getGameId());
            }

            stopLiveRoom();
            finish();
        } else {
            btn_exit.setVisibility(View.INVISIBLE);
            ivFinishCall.setVisibility(View.INVISIBLE);
            tvCountDown.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.video_chat_btn_finish_call)
    public void onFinishCallClicked() {
        // Same guard and requests as onExitClick, except that missing profile or match info keeps
        // the screen open instead of finishing it.
        if (VideoGameManager.getInstance().isTimeExtended() || callCountdown <= 0) {
            UserInfo u = UserManager.getInstance().getUserInfo(userId);
            MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
            if (u != null && matchInfo != null) {
                if (VideoGameManager.getInstance().isTargetSelf()) {
                    VideoGameManager.getInstance().handleGameNoticeEnd(u.getUId(), matchInfo.getGameId());
                    AppRouter.route(this, "Host_Exit");
                    GameRequestManager.getInstance().sendExit(this, u.getUId(), matchInfo.getGameId());
                } else {
                    VideoGameManager.getInstance().sendCallStatus(u.getUId(), matchInfo.getGameId(), VideoGameManager.callTypeCancel);
                    GameRequestManager.getInstance().sendHangUp(this, u.getUId(), matchInfo.getGameId());
                }
                stopLiveRoom();
                finish();
            }
        } else {
            btn_exit.setVisibility(View.INVISIBLE);
            ivFinishCall.setVisibility(View.INVISIBLE);
            tvCountDown.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.vgame_iv_switch_camera)
    public void onSwitchCameraClick() {
        LiveRoomManager.getInstance().switchCamera();
    }

    @OnClick(R.id.btn_gift)
    public void onGiftClick() {
        showGift(userId);
    }

    @OnClick(R.id.gift_outside)
    public void onGiftBlankClick() {
        hideGift();
    }

    private void showMoreMenu() {
        // The item order fixes the indexes used below: button 0 reports the peer and button 1
        // blocks them. The trailing 0 passed to showActionSheet comes back as who, which the
        // listener checks.
        int items[] = {R.string.report, R.string.block};
        ChoiceDialog.showActionSheet(this, new ActionSheetListener() {
            @Override
            public void onItemClick(int who, int whichButton, int what) {
                if (who == 0) {
                    if (whichButton == 0) {
                        AppRouter.showReport(userId, VideoGameManager.callTypeFive, null, null);
                    } else if (whichButton == 1) {
                        BlackListManager.getInstance().block(userId);
                    }
                }
            }

            @Override
            public void onAlertClick(int who, int whichButton) {

            }
        }, items, 0);
    }

    @Subscribe
    public void onBlock(BlackListManager.BlockEvent event) {
        // Only a successful block of type 195 closes the call. Zeroing callCountdown first lets
        // onExitClick pass its countdown guard.
        if (event != null && event.getEventType() == 195 && event.blocked && event.getResult() == 0) {
            callCountdown = 0;
            onExitClick();
        }
    }

    private void startLiveRoom(String gameId) {
        // Joins without a listener. It is used while an incoming call is shown and after event 85,
        // before this screen supplies video containers.
        if (!StringUtils.isBlank(gameId)) {
            LiveRoomManager.getInstance().setListener(null);
            LiveRoomManager.getInstance().joinRoom(this, gameId);
        }
    }

    private void startLiveRoomWithKey(String gameId, String channelKey) {
        // Registers this activity as the room listener before joining, so the room manager can ask
        // it for the local, remote and fake video containers.
        if (!StringUtils.isBlank(gameId)) {
            LiveRoomManager.getInstance().setListener(this);
            LiveRoomManager.getInstance().joinRoom(this, gameId);
        }
    }

    private void stopLiveRoom() {
        LiveRoomManager.getInstance().leaveRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        // Profile replies with a negative type are ignored; type 81 re-runs the phase setup now
        // that the peer profile may be cached.
        if (event == null) return;

        if (event.getEventType() < 0) return;
        if (event.getEventType() == 81) {//获取用户信息
            setupByCallType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.CallEvent t) {

        switch (t.getEventType()) {
            case 65:
                // Type 65 closes the screen only when its payload is the current peer's id;
                // countdown is zeroed so onExitClick does not stop at its guard.
                if (t != null && t.getResult() == 0 && t.getPayloadValue() != null && ((String) t.getPayloadValue()).equals(userId)) {
                    callCountdown = 0;
                    onExitClick();
                }
                break;
            case 85:
                // On failure, depending on the error code, either the recharge panel opens with
                // finishAfterCard set, so closing the panel ends the screen, or the room is left
                // and the screen finishes with the error subtitle shown as a toast. On success,
                // the room for the returned match is joined.
                if (t.getResult() != 0) {
                    if ("".equals(t.getErrorCode())) {
                        finishAfterCard = true;
                        showCard();
                        break;
                    }
                    stopLiveRoom();
                    finish();
                    if (t.getErrorData() != null) {
                        ToastUtils.show(t.getErrorData().getSubTitle());
                    }
                    break;
                }
                if (t.getPayloadValue() != null) {
                    MatchInfo info = (MatchInfo) t.getPayloadValue();
                    startLiveRoom(info.getGameId());
                }
                break;
            case 86:
            case 96: {
                // The message text carries a game id; the screen closes only when it equals the
                // current match, so events for another match leave it open.
                String matchId = t.getMessageText();
                MatchInfo info = VideoGameManager.getInstance().getCallInfo();
                if (matchId != null && info != null && matchId.equals(info.getGameId())) {
                    stopLiveRoom();
                    finish();
                }
                break;
            }
            case 88:
                // A failed result with a matching error code opens the recharge panel. Otherwise
                // the call timer and charge tip hide once time is extended, and the coin count is
                // refreshed.
                if (t.getResult() != 0 && ("".equals(t.getErrorCode()) || "".equals(t.getErrorCode()) || "".equals(t.getErrorCode()))) {
                    showCard();
                    break;
                }
                if (VideoGameManager.getInstance().isTimeExtended()) {
                    tvCallTime.setVisibility(View.GONE);
                    tvChargeTip.setVisibility(View.GONE);
                }
                refreshMyCoins();
                break;
            case 95:
                // The called view is reset whatever the result; success moves to the chat phase
                // and failure closes the screen.
                resetCalledView();
                if (t.getResult() == 0) {
                    setupChat();
                    break;
                }
                stopLiveRoom();
                finish();
                break;
            case 97:
            case 196:
                stopLiveRoom();
                finish();
                break;
            case 180:
                // On success, hasRemoteStream is called to push the match's remote stream to the
                // room manager, and the timer, tip and coins are updated as for event 88. On
                // failure, the error code decides whether the recharge panel opens or nothing
                // happens.
                if (t.getResult() == 0) {
                    hasRemoteStream();
                    if (VideoGameManager.getInstance().isTimeExtended()) {
                        tvCallTime.setVisibility(View.GONE);
                        tvChargeTip.setVisibility(View.GONE);
                    }
                    refreshMyCoins();
                    break;
                }
                if (!"".equals(t.getErrorCode()) && !"".equals(t.getErrorCode())) {
                    break;
                }
                showCard();
                break;
            case 181:
                // Moves to chat without a rejoin only when the result succeeded and the room
                // manager accepted the remote stream; otherwise nothing changes.
                if (t.getResult() == 0 && hasRemoteStream()) {
                    setupChat();
                    LiveRoomManager.getInstance().setNeedRejoin(false);
                    return;
                }
                break;
            case 183:
                // On success, the old remote stream is dropped and a rejoin is flagged before the
                // chat phase starts.
                if (t.getResult() == 0) {
                    clearRemoteStream();
                    LiveRoomManager.getInstance().setNeedRejoin(true);
                    setupChat();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(VideoGameManager.GameEvent t) {
        DebugLogger.logDebug("onGameNoticeEvent");
        // The base class handles the event first. The cases then switch phase: 1 shows the calling
        // layer, 2 closes, 3 decides on an incoming call, 19 goes straight to chat, 24 changes the
        // peer, and 25 dismisses the confirm dialog.
        super.onGameNoticeEvent(t);
        VideoGameManager.getInstance().getMyInfo();

        switch (t.getEventType()) {
            case 1:
                if (t.getPayload() == null || t.getCallInfo() == null) break;
                UserInfo caller = (UserInfo) t.getPayload();
                if (caller != null && !StringUtils.isEmpty(caller.getUId()))
                    setupCalling();
                break;
            case 2:
                if (t.getPayload() == null || t.getCallInfo() == null) return;
                stopLiveRoom();
                finish();
                break;
            case 3:
                if (t.getPayload() == null || t.getCallInfo() == null) return;
                setupCalled((UserInfo) t.getPayload(), t.getCallInfo());
                break;
            case 11://礼物消息动画
                if (t.getPayload() == null) return;
                SmallGameState gift = (SmallGameState) t.getPayload();
                if (gift == null || StringUtils.isEmpty(gift.giftId)) {
                    return;
                }
                // Combo example: if lastGiftId is "g1" and "g1" arrives again, the count rises
                // from 1 to 2; any other id, or no previous id, resets it to 1.
                if (StringUtils.isEmpty(lastGiftId)) {
                    giftComboCount = 1;
                } else if (lastGiftId.equals(gift.giftId)) {
                    giftComboCount++;
                } else {
                    giftComboCount = 1;
                }
                lastGiftId = gift.giftId;
                String fromHeadImage = null;

                // The sender avatar is this user's own when the gift's sender id matches the app
                // uid, otherwise the peer's. It stays null when the peer profile is not cached.
                if (gift.fid.equals(MeowApp.getInstance().getUid())) {
                    fromHeadImage = UserManager.getInstance().getMyInfo().getHeadImg();
                } else if (UserManager.getInstance().getUserInfo(userId) != null) {
                    fromHeadImage = UserManager.getInstance().getUserInfo(userId).getHeadImg();
                }
                giftMessageAnimView.setVisibility(View.VISIBLE);
                giftMessageAnimView.show(fromHeadImage, gift.imageUrl, giftComboCount + "", gift.offset);

                break;
            case 18:
                break;
            case 19:
                hideCalling();
                resetCalledView();
                setupChat();
                break;
            case 20://索要礼物
                if (t.getPayload() == null) break;
                SmallGameState getGift = (SmallGameState) t.getPayload();
                if (getGift == null || StringUtils.isBlank(getGift.giftId)) {
                    return;
                }

                if (getGift.fid.equals(MeowApp.getInstance().getUid())) {
                    VideoGameManager.getInstance().getMyInfo().getHeadImg();
                }
                // Shows the requested gift and starts its countdown from the gift's timer. The
                // pending tick is removed first so only one chain runs, and an earlier pending
                // gift is replaced.
                giftCountdown = getGift.getTimer();
                ll_ask_gift_send_layout.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadImage(iv_ask_gift_image, getGift.imageUrl);

                pendingGift = getGift;
                timerHandler.removeMessages(0);
                timerHandler.sendEmptyMessage(0);
                break;
            case 23: {
                // While a confirm dialog is showing, further type 23 notices are dropped, so
                // dialogs never stack.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    return;
                }

                MatchInfo matchInfo = (MatchInfo) t.getPayload();
                String msg = matchInfo.getMatchGetDiamond();
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                builder.setMessage(msg);
                builder.setPositiveButton(
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting ends the current call exactly as the exit button does
                                // and leaves the room. It then accepts the pending match and reads
                                // the call info again, so the accept, ringtone stop and answer use
                                // the new match's game id for the same peer.
                                UserInfo user = UserManager.getInstance().getUserInfo(userId);
                                MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
                                if (user == null || matchInfo == null) {
                                } else if (VideoGameManager.getInstance().isTargetSelf()) {
                                    VideoGameManager.getInstance().handleGameNoticeEnd(user.getUId(), matchInfo.getGameId());
                                    AppRouter.route(VideoChatActivity.this, "Host_Exit");
                                    GameRequestManager.getInstance().sendExit(VideoChatActivity.this, user.getUId(), matchInfo.getGameId());
                                } else {
                                    VideoGameManager.getInstance().sendCallStatus(user.getUId(), matchInfo.getGameId(), VideoGameManager.callTypeCancel);
                                    GameRequestManager.getInstance().sendHangUp(VideoChatActivity.this, user.getUId(), matchInfo.getGameId());
                                }

                                stopLiveRoom();
                                VideoGameManager.getInstance().acceptPendingStartMatch();
                                MatchInfo info = VideoGameManager.getInstance().getCallInfo();
                                if (user != null && info != null) {
                                    AppRouter.route(VideoChatActivity.this, "Host_Accepted");
                                    GameRequestManager.getInstance().sendAccept(VideoChatActivity.this, user.getUId(), info.getGameId());
                                    CallSoundManager.getInstance().stopRingtone();

                                    VideoGameManager.getInstance().answerCall(user.getUId(), info.getGameId(), "0");
                                }
                                dialog.dismiss();

                            }
                        }
                );

                builder.setNegativeButton(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining only clears the pending notice; the current call
                                // continues.
                                VideoGameManager.getInstance().clearPendingNotice();
                                dialog.dismiss();
                            }
                        }
                );
                confirmDialog = builder.create();
                confirmDialog.show();

                break;
            }
            case 24:
                UserInfo peer = (UserInfo) t.getPayload();
                // The peer changes: the new id is stored, the phase is forced to chat and the
                // profile is requested, and the resulting event 81 then runs setupChat for the new
                // peer.
                userId = peer.getUId();
                this.callType = "chat";
                requestUserInfo();
                break;
            case 25://取消dialog
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    VideoGameManager.getInstance().clearPendingNotice();
                    confirmDialog.dismiss();
                }
                break;
            default:

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftMgrEvent(GiftManager.SendGiftEvent event) {
        // Only type 146 is handled. Success shows a toast; certain error codes open the recharge
        // panel. The coin count is refreshed in both cases.
        if (event != null && event.getEventType() == 146) {
            if (event.getResult() == 0) {
                ToastUtils.show(R.string.send_gift_success);
            } else if ("".equals(event.getErrorCode()) || "".equals(event.getErrorCode()) || "".equals(event.getErrorCode())
                    || "".equals(event.getErrorCode()) || "".equals(event.getErrorCode())) {
                showCard();
            }
            refreshMyCoins();
        }
    }

    private void setupChat() {
        // callType is set first, so a later re-run of setupByCallType from a profile reply stays
        // in chat. The calling and called layers are cleared before the chat layer shows.
        callType = "chat";
        hideCalling();
        resetCalledView();

        DeviceUtils.onVideoChatShown();
        ui_videogame_chat.setVisibility(View.VISIBLE);

        MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
        UserManager.getInstance().getUserInfo(userId);
        UserInfo user = VideoGameManager.getInstance().getMyInfo();
        // The VIP purchase button hides for VIP users, and the coin count hides when isTargetSelf
        // is true.
        if (user != null && user.isVip()) {
            ivSubVip.setVisibility(View.GONE);
        } else {
            ivSubVip.setVisibility(View.VISIBLE);
        }
        if (VideoGameManager.getInstance().isTargetSelf()) {
            tvMyCoins.setVisibility(View.GONE);
        } else {
            tvMyCoins.setVisibility(View.VISIBLE);
            refreshMyCoins();
        }
        // Without match info, the chat layer shows but no room is joined and the call countdown is
        // not started.
        if (matchInfo == null) return;

        // isSelf is true when this user's uid is the match's tid; the diamond help shows only when
        // that holds and time is extended.
        boolean isSelf = MeowApp.getInstance().getUid().equals(matchInfo.getTid());

        if (!VideoGameManager.getInstance().isTimeExtended() || !isSelf) {
            tvDiamondHelp.setVisibility(View.GONE);
        }

        StringUtils.isEmpty(matchInfo.getMatchGetDiamond());

        String gameId = matchInfo.getGameId();
        String channelKey = matchInfo.getChannelKey();

        localVideoViewContainer.setVisibility(View.VISIBLE);

        startLiveRoomWithKey(gameId, channelKey);

        ivFinishCall.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.INVISIBLE);
        tvCountDown.setText(callCountdown + "");

        // With time extension, the hang-up button replaces the finish button and the timer hides
        // in favour of the charge tip. Without it, only the finish button is offered.
        if (VideoGameManager.getInstance().isTimeExtended()) {
            btn_exit.setVisibility(View.VISIBLE);
            tvCallTime.setVisibility(View.GONE);

            tvChargeTip.setVisibility(View.VISIBLE);
            ivFinishCall.setVisibility(View.GONE);
            String notice = matchInfo.getNotice();
            // The notice text is inserted into the tip, coloured, and the six characters of
            // "[card]" are covered by a coin image. Example: if "[card]" begins at index 8, the
            // image span covers 8 to 14. Each span applies only when its text is found past index
            // 0.
            String tip = String.format(getString(R.string.match_charge_tip), notice);
            int start = tip.indexOf(notice);
            int imgIndex = tip.indexOf("[card]");

            SpannableStringBuilder spannableString = new SpannableStringBuilder(tip);
            if (start > 0) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_color_6)),
                        start, start + notice.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  //文字颜色
            }
            if (imgIndex > 0) {
                //用金币图标替换 [card]
                spannableString.setSpan(new ImageSpan(this, R.drawable.youlla_coin_24, DynamicDrawableSpan.ALIGN_BASELINE),
                        imgIndex, imgIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvChargeTip.setText(spannableString);
        } else {
            btn_exit.setVisibility(View.GONE);
        }

        // The call countdown starts only if no tick is queued, so repeated setupChat calls keep a
        // single one-second chain.
        if (!timerHandler.hasMessages(3)) {
            timerHandler.sendEmptyMessageDelayed(3, 1000);
        }

    }

    //被呼叫
    private void setupCalled() {
        // Binds the peer profile, which may still be null on the first pass, and the pending
        // notice into the called view. Rejecting does nothing here.
        hideCalling();
        final UserInfo u = UserManager.getInstance().getUserInfo(userId);
        VideoGameManager.CallInfo noticeInfo = VideoGameManager.getInstance().getNoticeInfo();
        MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
        calledView.bindCall(u, noticeInfo, false);
        calledView.setAccepting(false);
        calledView.setListener(new McCalledView.CalledViewListener() {
            @Override
            public void onReject() {
            }

            @Override
            public void onAccept() {
                // Call info is read again at tap time. A virtual call goes to the VIP purchase
                // instead of being answered; a real one is accepted, the ringtone stops and the
                // call is answered once both profile and match are known.
                MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
                boolean virtalCall = matchInfo != null ? matchInfo.isVirtalCall() : false;
                if (virtalCall) {
                    acceptCall();
                    return;
                }
                if (u != null && matchInfo != null) {
                    AppRouter.route(VideoChatActivity.this, "Host_Accepted");
                    GameRequestManager.getInstance().sendAccept(VideoChatActivity.this, u.getUId(), matchInfo.getGameId());
                    //关闭铃声
                    CallSoundManager.getInstance().stopRingtone();
                    VideoGameManager.getInstance().answerCall(u.getUId(), matchInfo.getGameId(), "0");
                }
            }
        });

        // The room is joined while the incoming call is still showing, without a listener, so that
        // video containers are requested only after setupChat.
        if (matchInfo != null) {
            startLiveRoom(matchInfo.getGameId());
        }

    }

    /**
     * The popup and its inflated bar are created on first use and reused, so the send and dismiss
     * listeners are attached only once and keep referring to the same EditText.
     */
    private PopupWindow inputPopup;

    /**
     * 显示文本输入窗口
     */
    private void showTextInput() {
        View view = findViewById(R.id.root);
        if (inputBarView == null) {
            inputBarView = getLayoutInflater().inflate(R.layout.video_game_input_bar, null);
        }
        TextView sendView = (TextView) inputBarView.findViewById(R.id.sendmsg);
        final EditText inputEdit = (EditText) inputBarView.findViewById(R.id.inputmsg);
        if (inputPopup == null) {
            inputPopup = new PopupWindow(inputBarView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            inputPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String txt = inputEdit.getText().toString();
                    // Empty text is ignored. When translation applies, nothing is sent here;
                    // onRecvTranslate sends the text with its translation when the type "2" result
                    // arrives.
                    if (StringUtils.isEmpty(txt)) return;

                    if (TranslateManager.getInstance().shouldTranslate(userId)) {
                        //先翻译，翻译结果在 onRecvTranslate 中发送
                        TranslateManager.getInstance().translate(ChatLanguageManager.getInstance().getLanguage(userId), txt, true, "2");
                    } else {
                        VideoGameManager.getInstance().sendChatMessage(txt, null);
                    }
                    // The field is cleared and the popup closed after either path; its dismiss
                    // listener hides the keyboard.
                    inputEdit.setText("");
                    inputPopup.dismiss();
                }
            });

            inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideKeyboard(inputEdit);
                }
            });
        }
        inputPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The keyboard is requested 100 ms later, after the focusable popup is on screen and can
        // take input.
        ThreadUtils.postDelayed(100L, new TaskCallback() {
            @Override
            public void run(Object... parms) {
                showKeyboard(inputEdit);
            }
        });

    }

    private void setupCalling() {
        // Shows the outgoing-call layer with the peer avatar, background and name and age when the
        // profile is cached, then starts the waiting animation.
        layout_Calling.setVisibility(View.VISIBLE);
        UserInfo u = UserManager.getInstance().getUserInfo(userId);
        if (u != null) {
            GlideUtils.getInstance().loadAvatar(ivHeaderCalling, u.getHeadImg());
            GlideUtils.getInstance().loadImage(iv_bg, u.getHeadImg());
            tvDescCalling.setText(String.format(getString(R.string.sm_name_age_str),
                    u.getNickName(), u.getAge()));
        }

        //显示等待动画
        showDelayLoading();
    }

    private void hideCalling() {
        layout_Calling.setVisibility(View.GONE);
        // Hiding the calling layer also counts one delay tick, which may end the waiting
        // animation.
        tickDelay();
    }

    private void showDelayLoading() {
        // The hang-up row stays hidden while the waiting animation runs; the cast requires the
        // view's drawable to be Animatable.
        llHungup.setVisibility(View.GONE);
        ivDelayLoading.setVisibility(View.VISIBLE);
        tvDelayTip.setVisibility(View.VISIBLE);
        ((Animatable) ivDelayLoading.getDrawable()).start();
        delayCounter = 0;
    }

    private void updateDelayTip() {
        String tipfmt = ResUtils.getString(R.string.delay_call_tip, new Object[]{"" + VideoGameManager.getInstance().getWaitTimeOrDefault()});
        tvDelayTip.setText(tipfmt);
    }

    private void tickDelay() {
        // Each call adds one to the counter and refreshes the tip. With a wait time of 10, the
        // 11th tick finds 11 > 10 while the animation is visible, so the animation stops, the
        // hang-up row appears and the counter resets. Later ticks only update the tip.
        delayCounter++;
        int waitTime = VideoGameManager.getInstance().getWaitTimeOrDefault();
        updateDelayTip();
        if (delayCounter > waitTime && ivDelayLoading.getVisibility() != View.GONE) {
            llHungup.setVisibility(View.VISIBLE);
            ivDelayLoading.setVisibility(View.GONE);
            tvDelayTip.setVisibility(View.GONE);
            ((Animatable) ivDelayLoading.getDrawable()).stop();
            delayCounter = 0;
        }
    }

    public void setupCalled(UserInfo caller, VideoGameManager.CallInfo callInfo) {
        // The task is brought to the front first. An incoming call that is not accepted closes the
        // screen; an accepted one goes to chat with the remote stream cleared and a rejoin
        // flagged.
        bringTaskToFront();
        if (!callInfo.isAccepted()) {
            stopLiveRoom();
            finish();
        } else {
            setupChat();
            clearRemoteStream();
            LiveRoomManager.getInstance().setNeedRejoin(true);
        }
    }


    private ConfirmDialog confirmDialog;

    private void acceptCall() {
        // Used for virtual calls: the called view resets, the call ends with a notification, and
        // the VIP purchase opens with auto-start.
        resetCalledView();
        VideoGameManager.getInstance().endCallAndNotify();
        showVipPurchase(true);
    }

    private VipPurchaseFragment vipFragment;

    @OnClick(R.id.video_chat_tv_subscription_vip)
    public void onClickSubVip() {
        showVipPurchase(false);
    }

    private void showVipPurchase(boolean autoStart) {
        // The fragment is created once with this activity as its listener; only the auto-start
        // flag changes on later calls.
        if (vipFragment == null) {
            vipFragment = VipPurchaseFragment.newInstance(userId, "0");
            vipFragment.setPurchaseListener(this);
        }
        vipFragment.setAutoStart(autoStart);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.vip_content, vipFragment);
        vip_content.setVisibility(View.VISIBLE);
    }

    private void closeVipPurchase() {
        // Does nothing while the overlay is hidden. The purchase result is read before the
        // fragment is removed, and a successful purchase leaves the room and closes the screen.
        if (vip_content.getVisibility() != View.VISIBLE) {
            return;
        }

        boolean success = vipFragment.isPurchased();
        FragmentUtils.removeFragment(getSupportFragmentManager(), vipFragment);
        vip_content.setVisibility(View.GONE);

        if (success) {
            stopLiveRoom();
            finish();
        }
    }

    @OnClick(R.id.video_chat_tv_ask_gift_send)
    public void onClickAskGiftSend() {
        // The target is the game manager's current user rather than userId. The ask layer hides,
        // the pending gift clears, and message 1 stops its countdown.
        if (pendingGift == null) return;

        UserInfo user = VideoGameManager.getInstance().getCurrentUser();
        String tid = user == null ? null : user.getUId();
        GiftManager.getInstance().sendGift(pendingGift.gid, pendingGift.giftId, tid, "1");
        ll_ask_gift_send_layout.setVisibility(View.GONE);
        pendingGift = null;
        timerHandler.sendEmptyMessage(1);//停止礼物倒计时
    }

    @OnClick(R.id.tv_diamond_helptip)
    public void onClickHelp() {
        MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
        String matchGetDiamond = null;
        if (matchInfo != null) {
            matchGetDiamond = matchInfo.getMatchGetDiamond();
        }
        // A missing match or empty diamond value shows as "0" in the help text; the alert's
        // buttons do nothing.
        if (StringUtils.isEmpty(matchGetDiamond)) {
            matchGetDiamond = "0";
        }
        String tip = String.format(getString(R.string.video_chat_get_diamond_tip), matchGetDiamond);
        ChoiceDialog.showAlert(this, new ActionSheetListener() {
            @Override
            public void onItemClick(int who, int whichButton, int what) {

            }

            @Override
            public void onAlertClick(int who, int whichButton) {

            }
        }, tip, getString(R.string.ok), null, 0);
    }

    /*
     * 被延时接听，远程呼叫
     */
    private void startRemoteCall(UserInfo user, MatchInfo matchInfo) {
        // Needs both the peer and the match. With a remote stream on the match, a game hang-up
        // carrying that stream is sent; without one, the video-call status is requested.
        if (user == null || matchInfo == null) return;
        if (!StringUtils.isBlank(matchInfo.getRemoteStream())) {
            VideoGameManager.getInstance().sendGameHangup(matchInfo.getGameId(), user.getUId(), "1", matchInfo.getRemoteStream());
        } else {
            VideoGameManager.getInstance().requestVideoCallStatus(matchInfo.getGameId(), user.getUId(), "1");
        }
    }


    /**
     * giftCountdown is seconds left on a requested gift, callCountdown the seconds before the call
     * may be ended (20), and textChatCountdown the idle seconds before messages clear (20).
     */
    int giftCountdown;
    int callCountdown = 20;
    int textChatCountdown = 20;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGUMessageEvent(VideoGameManager.NoticeEvent t) {
        // Each notice restarts the 20-second idle countdown before it is added, so the list clears
        // only after a quiet period.
        timerHandler.removeMessages(2);
        textChatCountdown = 20;
        timerHandler.sendEmptyMessage(2);
        textMsgAdapter.addMessage(t.getNotice());

        // Scrolling waits 500 ms so the new item is laid out before the list jumps to its last
        // position.
        ThreadUtils.postDelayed(500L, new TaskCallback() {
            @Override
            public void run(Object... parms) {
                layoutManager.scrollToPositionWithOffset(textMsgAdapter.getItemCount() - 1, 0);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(VideoGameManager.TimerEvent t) {
        // Negative timer values show as 0. Type 2 counts a waiting tick; type 3 updates the call
        // time and acts on exact seconds, so a skipped value never fires.
        if (t == null || t.getTimerType() < 0) return;

        VideoGameManager.getInstance().getMyInfo();
        int time = t.getTimerValue() < 0 ? 0 : t.getTimerValue();
        String timeStr = DateUtils.formatDuration(time);
        switch (t.getTimerType()) {
            case 2://延时呼叫
                tickDelay();
                break;
            case 3: {//通话倒计时
                MatchInfo matchInfo = VideoGameManager.getInstance().getCallInfo();
                UserInfo user = UserManager.getInstance().getUserInfo(userId);
                tvCallTime.setText(timeStr);

                // When isTargetSelf is false, a match flagged as truth call starts the remote call
                // at 5 seconds, and other matches at 30. Both cancel and hang up at 0. When
                // isTargetSelf is true, reaching 0 ends the notice and sends an exit unless the
                // match is a direct call.
                if (matchInfo == null || user == null) {
                } else if (!VideoGameManager.getInstance().isTargetSelf()) {
                    if (matchInfo.isMatchTruthCall()) {
                        if (time == 5) {
                            startRemoteCall(user, matchInfo);
                        } else if (time == 0) {
                            VideoGameManager.getInstance().sendCallStatus(user.getUId(), matchInfo.getGameId(), VideoGameManager.callTypeCancel);
                            GameRequestManager.getInstance().sendHangUp(this, user.getUId(), matchInfo.getGameId());
                        }
                    } else {
                        //延时接听
                        if (time == 30) {
                            startRemoteCall(user, matchInfo);
                        } else if (time == 0) {
                            VideoGameManager.getInstance().sendCallStatus(user.getUId(), matchInfo.getGameId(), VideoGameManager.callTypeCancel);
                            GameRequestManager.getInstance().sendHangUp(this, user.getUId(), matchInfo.getGameId());
                        }
                    }
                } else {

                    if (time == 0 && matchInfo != null && !matchInfo.isDirectCall()) {
                        VideoGameManager.getInstance().handleGameNoticeEnd(user.getUId(), matchInfo.getGameId());
                        GameRequestManager.getInstance().sendExit(this, user.getUId(), matchInfo.getGameId());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @OnClick(R.id.card_outside)
    public void onClickCardOutSide() {
        hideCard();
    }

    private void showGift(String tid) {
        // A single gift fragment is kept and retargeted to the current peer, and its panel flag is
        // reset each time before it is added.
        if (giftFragment == null) {
            giftFragment = GiftFragment.newInstance(tid);
        } else {
            giftFragment.setTargetId(tid);
        }
        giftFragment.setPanelVisible(false);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.gift_content, giftFragment);
        giftLayout.setVisibility(View.VISIBLE);
        giftContent.setVisibility(View.VISIBLE);
    }

    public void hideGift() {
        // Public and safe to repeat; nothing happens while the gift layer is hidden.
        if (giftLayout.getVisibility() != View.VISIBLE) return;

        FragmentUtils.removeFragment(getSupportFragmentManager(), giftFragment);
        giftLayout.setVisibility(View.GONE);
        giftContent.setVisibility(View.GONE);
    }

    /**
     * Set only when event 85 fails with a recharge error. Once true, the next closing of the
     * recharge panel also finishes the screen.
     */
    private boolean finishAfterCard = false;

    private void showCard() {
        // The gift layer closes first so the recharge panel is the only overlay; one recharge
        // fragment is created per screen and reused.
        hideGift();

        if (cardFragment == null) {
            cardFragment = RechargeFragment.newInstance(userId, "0");
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.card_content, cardFragment);
        cardContent.setVisibility(View.VISIBLE);
    }


    private void hideCard() {
        // Does nothing while the panel is hidden, so finishAfterCard acts only when a visible
        // panel closes.
        if (cardContent.getVisibility() != View.VISIBLE) return;

        FragmentUtils.removeFragment(getSupportFragmentManager(), cardFragment);
        cardContent.setVisibility(View.GONE);

        if (finishAfterCard) {
            finish();
        }
    }

    private GiftFragment giftFragment;
    private RechargeFragment cardFragment;

    private void resetCalledView() {
        calledView.reset();
    }

    private void refreshMyCoins() {
        UserInfo self = VideoGameManager.getInstance().getMyInfo();

        // Shows the coin count from the game manager's own profile; the text stays unchanged while
        // that profile is missing.
        if (self != null)
            tvMyCoins.setText("" + self.getCardCount());
    }

    @Override
    public FrameLayout getRemoteVideoViewContainer() {
        return remoteVideoViewContainer;
    }

    @Override
    public FrameLayout getLocalVideoViewContainer() {
        return localVideoViewContainer;
    }

    @Override
    public FrameLayout getFakeVideoView() {
        return fakeVideoView;
    }

    //当前通话的远端流是否可用
    private boolean hasRemoteStream() {
        if (VideoGameManager.getInstance().getCallInfo() != null) {
            return LiveRoomManager.getInstance().updateRemoteStream(VideoGameManager.getInstance().getCallInfo().getRemoteStream());
        }
        return false;
    }

    private void clearRemoteStream() {
        // Passing null removes the stored remote stream, which the recovery and rejoin paths do
        // before flagging a rejoin.
        LiveRoomManager.getInstance().updateRemoteStream(null);
    }

    @Override
    public void onCallStarted() {
    }

    @Override
    public void onCallEnded() {
    }

    @Override
    public void onCallReady() {
    }

    @Override
    public int getCallMode() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Leaving the room and dropping every queued handler message stops countdown ticks from
        // reaching views after destruction; open windows are dismissed as the activity goes away.
        super.onDestroy();
        stopLiveRoom();
        timerHandler.removeCallbacksAndMessages(null);
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        Log.e("callchat", "onDestroy");
    }

    @Override
    public void onPurchaseClosed() {
        closeVipPurchase();
    }

    /**
     * 当硬件按钮触发时系统方法
     */
    @Override//屏蔽back键
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the payment request code, the base class sees the result only when the pay helper
        // exists and reports it handled; other request codes go straight to the base class.
        if (requestCode == ChargeManager.REQUEST_CODE_PAY) {
            if (ChargeManager.getInstance().getPayHelper() != null) {
                if (ChargeManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onRecvTranslate(TranslateManager.TranslateEvent e) {
        // Only type "2" results, which showTextInput requests, are sent, carrying both the
        // original text and its translation.
        if ("2".equals(e.type)) {
            VideoGameManager.getInstance().sendChatMessage(e.text, e.translation);
        }
    }

    @Subscribe
    public void onRecvGooglePayResult(GooglePayResultEvent e) {
        // Only results tagged CALL_CHAT are handled. A product with days counts as a subscription
        // and closes the VIP overlay; any other product counts as coins and refreshes this user's
        // profile. Success and failure are each reported with the product's name and amount, and
        // success also closes the recharge panel.
        if (!"CALL_CHAT".equals(e.type)) return;

        RechargeProduct product = ChargeManager.getInstance().getSelectedProduct();
        if (e.success) {
            if (product != null && product.hasDays()) {
                onPurchaseClosed();
                //订阅
                GameRequestManager.getInstance().reportPaySuccess(userId, GameRequestManager.formatSceneType(""),
                        product != null ? product.getName() : null,
                        product != null ? product.getAmount() : null);
            } else {
                //购买金币
                GameRequestManager.getInstance().reportPaySuccess(userId, GameRequestManager.formatSceneType(""),
                        product != null ? product.getName() : null,
                        product != null ? product.getAmount() : null);
                UserManager.getInstance().requestMyInfo();
            }
            hideCard();
        } else {
            if (product != null && product.hasDays()) {
                //订阅失败
                GameRequestManager.getInstance().reportPayFail(userId, GameRequestManager.formatSceneType(""),
                        product != null ? product.getName() : null,
                        product != null ? product.getAmount() : null);
            } else {
                //购买失败
                GameRequestManager.getInstance().reportPayFail(userId, GameRequestManager.formatSceneType(""),
                        product != null ? product.getName() : null,
                        product != null ? product.getAmount() : null);
            }
        }
    }
}
