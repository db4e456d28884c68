/*
 * Runs random matching. An animation plays while VideoGameManager looks for a match. A matched
 * user's card is shown, with their video when humanAuth is 1 and a URL exists, and the user can
 * accept or skip. resetMatch is the loop step: it clears the shown uid and any held call, requests
 * a new match and hides the card. It runs on start, on skip, when the type-5 wait timer runs out,
 * after a successful recharge, and when the other side leaves or a call ends unaccepted. Accepting
 * sends requestMatchByUid and swaps the buttons for a progress bar. cancelMatch tells the manager
 * to drop the call when the screen closes. After a game id arrives, leaving needs confirmation
 * through MeowApp's exit-confirm flag.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.anim.AnimationHelper;
import com.brarano.app.util.anim.AnimationHelper.AnimationBuilder;
import com.brarano.app.util.anim.AnimationHelper.AnimationController;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.ChargeManager.ChargeEvent;
import com.brarano.app.logic.api.game.MatchMessages.MatchInfo;
import com.brarano.app.logic.videogame.GameRequestManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager.CallEvent;
import com.brarano.app.logic.videogame.VideoGameManager.GameEvent;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.CommonDialog;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.ui.recharge.RechargeFragment;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.ui.widget.rclayout.RCRelativeLayout;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 随机匹配
 */

public class RandomMatchActivity extends BaseActivity {

    /**
     * Frame animation shown while searching; onDestroy stops and clears it.
     */
    AnimationController animator;
    /**
     * Open exit confirmation, kept so that later events can dismiss it.
     */
    CommonDialog exitDialog;
    /**
     * Ten-second window for deciding on a shown match. It is restarted by startCountDown and
     * cancelled by accept, skip and onDestroy.
     */
    private CountDownTimer matchCountDown;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.ivHeader)
    CircleImageView ivHeader;
    @BindView(R.id.ivStarFlag)
    ImageView ivStarFlag;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.ivCountry)
    ImageView ivCountry;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.ivMatchAnim)
    ImageView ivMatchAnim;

    @BindView(R.id.layoutMatchUser)
    RCRelativeLayout layoutMatchUser;
    @BindView(R.id.btnMatchAccept)
    Button btnMatchAccept;
    @BindView(R.id.btnMatchNext)
    Button btnMatchNext;
    @BindView(R.id.card_content)
    FrameLayout cardContent;
    @BindView(R.id.layout_diamond)
    RelativeLayout layoutDiamondView;
    @BindView(R.id.layout_card)
    RelativeLayout layoutCardView;
    @BindView(R.id.tv_diamond_num)
    TextView tvDiamondNumChat;
    @BindView(R.id.tv_card_num)
    TextView tvCardNumChat;
    @BindView(R.id.btn_layout)
    LinearLayout btn_layout;
    @BindView(R.id.connecting_layout)
    LinearLayout connecting_layout;
    @BindView(R.id.call_progress)
    ProgressBar call_progress;

    @BindView(R.id.videoView)
    VGGsyVideoView videoView;

    @BindView(R.id.user_layout)
    RCRelativeLayout userLayout;

    /**
     * Created once and reused, so each playVideo call only updates the options before building
     * into videoView.
     */
    private GSYVideoOptionBuilder videoOptionBuilder = null;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    public String getCurrentUid() {
        return currentUid;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    /**
     * Uid of the user on the card, null while searching. Accept sends it, and cancelMatch reports
     * call status only when it is set.
     */
    private String currentUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The card is hidden before the animation and resetMatch start, so no old user shows
        // during the new search.
        hideMatchUser();
        loadOpponent();
        startAnimation();
        MeowApp.getInstance().hasPendingMatch();
        resetMatch();
    }

    private void playVideo(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The full-screen show type is a global GSY setting, applied before each build.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);

        if (videoOptionBuilder == null) {
            videoOptionBuilder = new GSYVideoOptionBuilder();
        }
        // Configures a looping clip with no touch controls, pause cover or Wi-Fi prompt, cached
        // while playing. build binds these options to videoView, and resumeVideo starts playback.
        videoOptionBuilder.setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setHideKey(true)
                .setLooping(true)
                .setNeedShowWifiTip(false)
                .setShowFullAnimation(false)
                .setSoundTouch(false)
                .setIsTouchWiget(false)
                .setShowPauseCover(false)
                .setIsTouchWigetFull(false)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack())
                .build(videoView);

        videoView.resumeVideo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The card video pauses with the activity; onResume resumes it.
        videoView.pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resumeVideo();

        // An exit requested while the screen was away is handled once: the flag is cleared, the
        // match cancelled and the screen closed before any new match starts.
        if (MeowApp.getInstance().isExitRequested()) {
            MeowApp.getInstance().setExitRequested(false);
            cancelMatch();
            finish();
            return;
        }
        // When MeowApp reports a pending match, a fresh match request starts on return.
        if (MeowApp.getInstance().hasPendingMatch()) {
            resetMatch();
        }
    }

    private void hideMatchUser() {
        layoutMatchUser.setVisibility(View.GONE);
    }

    private void setStatusVisible(boolean visible) {
    }

    private void startAnimation() {
        // Plays frames from anim_random_match at 50 ms each and loops until onDestroy stops it.
        AnimationBuilder builder = AnimationHelper.with(MeowApp.getContext()).setDefaults()
                .setDuration(50).setFrames(R.array.anim_random_match).into(ivMatchAnim);
        builder.setLoop(true);
        animator = builder.build();
        animator.start();
    }

    private void loadOpponent() {
        VideoGameManager.getInstance().getMyInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, stops the animation and countdown, then cancels the match so the
        // manager drops any pending call when the screen closes.
        videoView.release();
        videoOptionBuilder = null;
        if (animator != null) {
            animator.stop();
        }
        animator = null;
        cancelCountDown();
        cancelMatch();
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {

        onExitRequested();
    }

    private RechargeFragment cardFragment;

    private void showCard() {
        if (cardFragment == null) {
            // Built once, with the own uid and scene "5", and reused on every showCard.
            cardFragment = RechargeFragment.newInstance(MeowApp.getInstance().getUid(), "5");
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.card_content, cardFragment);
        cardContent.setVisibility(View.VISIBLE);
    }

    private void hideCard() {
        // Returns early when the card is hidden, so removeFragment runs only after showCard has
        // added the fragment.
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }

        FragmentUtils.removeFragment(getSupportFragmentManager(), cardFragment);
        cardContent.setVisibility(View.GONE);
    }

    @OnClick(R.id.card_content)
    public void onCardContentClicked() {
        // A tap on the card container closes the recharge card.
        hideCard();
    }

    @OnClick(R.id.layout_card)
    public void onCardViewClicked() {
        showCard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Request 10001 goes to the pay helper, and super runs only when the helper reports
            // that it handled the result; every other code goes straight to super.
            case 10001: {
                if (ChargeManager.getInstance().getPayHelper() != null &&
                        ChargeManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
            break;
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }

    }

    /**
     * Acts only on pay results typed "MATCH". Success hides the card, reports the product name and
     * amount (null when no product is selected) and restarts matching; failure only reports. No
     * thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onRecvGooglePayResult(GooglePayResultEvent event) {

        if (!"MATCH".equals(event.type)) {
            return;
        }

        RechargeProduct product = ChargeManager.getInstance().getSelectedProduct();

        if (event.success) {
            hideCard();
            GameRequestManager.getInstance().reportPaySuccess(MeowApp.getInstance().getUid(), GameRequestManager.formatSceneType(""), product != null ? product.getName() : null,
                    product != null ? product.getAmount() : null);
            resetMatch();
        } else {
            GameRequestManager.getInstance().reportPayFail(MeowApp.getInstance().getUid(), GameRequestManager.formatSceneType(""), product != null ? product.getName() : null,
                    product != null ? product.getAmount() : null);
        }

        loadOpponent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(ChargeEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            // Charge event 189 with result 0 closes the card and restarts matching, like a
            // successful pay result.
            case 189:
                if (event.getResult() == 0) {
                    hideCard();
                    resetMatch();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(VideoGameManager.TimerEvent event) {
        if (event == null || event.getTimerType() < 0) {
            return;
        }

        // Type 5 is the match wait timer. At zero or below, the pending call is cancelled and a
        // new match requested. Otherwise the bar shows elapsed time: if defaultWaitTime were 30
        // and the timer read 12, progress would be 18.
        if (event.getTimerType() == 5) {

            if (event.getTimerValue() <= 0) {
                cancelMatch();
                resetMatch();
            } else {
                int elapsed = VideoGameManager.defaultWaitTime - event.getTimerValue();
                call_progress.setProgress(elapsed);
                System.out.println("count down time=" + event.getTimerValue());
            }

        }
    }


    @Subscribe
    public void onRecvVideoGame(CallEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getEventType()) {
            case 102: {
                // Event 102 asks the manager for the own profile again.
                loadOpponent();
            }
            break;
            case 181: {
                if (event.getResult() == 0) {
                    // Event 181 with result 0 opens chat type 2.
                    AppRouter.openChatWithType( "chat", 2);
                }
            }
            break;
            case 184: {
                event.getResult();
            }
            break;
            case 185: {

                // A successful 185 carries a MatchInfo. Its user is shown and the ten-second
                // decision window starts; a null user leaves the screen searching.
                if (event.getResult() == 0 && event.getPayloadValue() != null && event.getPayloadValue() instanceof
                        MatchInfo) {
                    MatchInfo matchInfo = (MatchInfo) event.getPayloadValue();
                    UserInfo userInfo = matchInfo.getUserInfo();

                    if (userInfo != null) {
                        showMatchUser(userInfo, true);
                        startCountDown();
                    }
                } else {
                    "".equals(event.getErrorCode());
                }
            }
            break;
            // Events 86 and 196 act only when logged in. Outside the chat branch, unless this side
            // asked to hang up, the match is treated as left: the confirm flag is cleared, the
            // dialog closed, a toast names the user (empty without a nickname) and matching
            // restarts.
            case 86:
            case 196: {
                if (AppRouter.current().checkLogin(this)) {
                    if (event.getErrorCode() != null && "".equals(event.getErrorCode())) {
                        AppRouter.openChatWithType( "chat", 1);
                    } else {
                        if (!VideoGameManager.getInstance().isHangupRequested()) {
                            clearExitConfirm();

                            MatchInfo info = VideoGameManager.getInstance().getCallInfo();
                            String targetName = info != null && !StringUtils.isBlank(info.getNickName()) ? info
                                    .getNickName() : "";
                            dismissExitDialog();
                            ToastUtils.show(StringUtils.format(getString(R.string.matched_user_leaved),
                                    new Object[]{targetName}));
                            resetMatch();
                        }
                    }
                }
            }
            break;
            case 201: {

                // A successful 201 enables exit confirmation and sets the bar maximum to the
                // server wait time, or to defaultWaitTime when that is 0. The return keeps the
                // connecting view; any other outcome restores the accept and next buttons.
                if (event.getResult() == 0 && event.getPayloadValue() != null && event.getPayloadValue() instanceof
                        MatchInfo) {
                    MatchInfo matchInfo = (MatchInfo) event.getPayloadValue();
                    String gameId = matchInfo.getGameId();
                    onGameIdReceived(gameId);
                    int waitTime = matchInfo.getWaitTime();
                    int max = waitTime == 0 ? VideoGameManager.defaultWaitTime : waitTime;
                    call_progress.setMax(max);
                    return;
                } else if ("".equals(event.getErrorCode())) {
                    showCard();
                    ToastUtils.show(R.string.add_time_coin_not_enough);
                }
                btn_layout.setVisibility(View.VISIBLE);
                connecting_layout.setVisibility(View.INVISIBLE);
            }
            break;

            default:

                break;
        }
    }

    private void onGameIdReceived(String gameId) {
        // From now on, leaving the screen asks for confirmation first.
        MeowApp.getInstance().setExitConfirm(true);
    }

    private void startCountDown() {
        // Cancels any previous timer so only one countdown runs.
        cancelCountDown();
        // Ten seconds with unused 1-second ticks; when it finishes, the activity closes if the
        // user neither accepted nor skipped.
        matchCountDown = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinish) {

            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        matchCountDown.start();
    }

    private void cancelCountDown() {
        if (matchCountDown != null) {
            matchCountDown.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(VideoGameManager.TimerEvent event) {
        Log.e("TimerEvent", "onTimerEvent type=" + event.getTimerType() + ",time=" + event.getTimerValue());
        if (event == null) {
            return;
        }

        // Timer type 2 passes the inverse of the manager's availability to setStatusVisible.
        if (event.getTimerType() == 2) {
            setStatusVisible(!VideoGameManager.getInstance().isAvailable());
        }
    }


    /**
     * Stores the uid for accept and cancel, reveals the card and fills it with video, star flag,
     * avatar, nickname, country flag, age and gender icon, then shows the accept and next buttons.
     */
    private void showMatchUser(UserInfo userInfo, boolean isRemote) {
        if (userInfo == null) {
            return;
        }

        setCurrentUid(userInfo.getUId());// 标志当前用户
        layoutMatchUser.setVisibility(View.VISIBLE);

        int humanAuth = userInfo.getHumanAuth();

        // A verified user's video fills the card, so its top corners are squared; without a video
        // the card top gets 15 dp rounded corners.
        if (humanAuth == 1 && !StringUtils.isEmpty(userInfo.getVcrUrl())) {
            // 播放视频
            videoView.setVisibility(View.VISIBLE);
            userLayout.setTopLeftRadius(0);
            userLayout.setTopRightRadius(0);
            playVideo(userInfo.getVcrUrl());
        } else {
            videoView.setVisibility(View.GONE);
            userLayout.setTopLeftRadius(DensityUtils.dp2px(15.0F));
            userLayout.setTopRightRadius(DensityUtils.dp2px(15.0F));
        }

        ivStarFlag.setVisibility(userInfo.isStarred() ? View.VISIBLE : View.GONE);

        GlideUtils.getInstance().loadAvatar(ivHeader, userInfo.getHeadImg());
        tvNickname.setText(userInfo.getNickName());
        int resId = userInfo.getFlagResId();
        GlideUtils.getInstance().loadImage(ivCountry, null, resId);
        // The "" prefix makes setText take text rather than a resource id.
        tvAge.setText("" + userInfo.getAge());


        // Gender 1 gets the male icon and any other value the female icon. setBounds is required
        // because setCompoundDrawables draws the drawable with the bounds as given.
        if (userInfo.getGender() == 1) {
            Drawable genderIcon = ContextCompat.getDrawable(this, R.drawable.icon_profile_man);
            genderIcon.setBounds(0, 0, genderIcon.getIntrinsicWidth(), genderIcon.getIntrinsicHeight());
            tvAge.setCompoundDrawables(null, null, genderIcon, null);
        } else {
            Drawable genderIcon = ContextCompat.getDrawable(this, R.drawable.icon_profile_woman);
            genderIcon.setBounds(0, 0, genderIcon.getIntrinsicWidth(), genderIcon.getIntrinsicHeight());
            tvAge.setCompoundDrawables(null, null, genderIcon, null);
        }

        btn_layout.setVisibility(View.VISIBLE);
        connecting_layout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btnMatchAccept)
    public void onMatchAcceptClicked() {
        // Stops the ten-second window so the screen does not close while connecting.
        cancelCountDown();

        // Requests a call to the shown uid. The bar starts at 0 of defaultWaitTime until a
        // successful 201 reply sets the server's wait time.
        VideoGameManager.getInstance().requestMatchByUid(getCurrentUid(), VideoGameManager.callTypeRandom);
        btn_layout.setVisibility(View.INVISIBLE);
        connecting_layout.setVisibility(View.VISIBLE);
        call_progress.setMax(VideoGameManager.defaultWaitTime);
        call_progress.setProgress(0);

        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    @OnClick(R.id.btnMatchNext)
    public void onMatchNextClicked() {
        // Skipping drops the window and the exit confirmation, requests a new match, hides the
        // card and pauses its video.
        cancelCountDown();
        clearExitConfirm();
        resetMatch();
        hideMatchUser();

        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(GameEvent event) {
        // The base handler runs first. Type 3 for a call that was not accepted clears the confirm
        // flag, closes the dialog and restarts matching.
        super.onGameNoticeEvent(event);
        if (event == null) {
            return;
        }

        if (event.getEventType() == 3 && event.getCallInfo() != null && !event.getCallInfo()
                .isAccepted()) {
            clearExitConfirm();
            dismissExitDialog();
            resetMatch();
        }
    }


    private void clearExitConfirm() {
        MeowApp.getInstance().clearExitConfirm();
    }

    /**
     * Clears the shown uid and, only when a call is held, drops both the call and the current
     * user. It then starts a new random match timer request and hides the card.
     */
    private void resetMatch() {
        setCurrentUid(null);
        // clear old host info
        if (VideoGameManager.getInstance().getCallInfo() != null) {
            VideoGameManager.getInstance().clearCallInfo();
            VideoGameManager.getInstance().clearCurrentUser();
        }

        VideoGameManager.getInstance().startMatchTimerRequest(VideoGameManager.callTypeRandom);

        if (layoutMatchUser != null) {
            layoutMatchUser.setVisibility(View.GONE);
        }
    }

    /**
     * Reports call status for the shown user only when both a call and a uid exist, then requests
     * cancel with that game id, or with null when nothing was matched.
     */
    private void cancelMatch() {
        clearExitConfirm();
        MatchInfo callInfo = VideoGameManager.getInstance().getCallInfo();

        String gameId = null;
        if (callInfo != null && !StringUtils.isEmpty(getCurrentUid())) {
            VideoGameManager.getInstance().sendCallStatus(getCurrentUid(), callInfo.getGameId(), VideoGameManager
                    .callTypeDirect);
            gameId = callInfo.getGameId();
        }

        VideoGameManager.getInstance().requestCancelCall(gameId);
    }

    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * Ignored while the manager reports it is unavailable. Any open dialog is dismissed first so
     * only one exists. With the confirm flag set, the flag is cleared and the dialog shown;
     * otherwise matching is cancelled and the screen closed directly.
     */
    private void onExitRequested() {
        if (!VideoGameManager.getInstance().isAvailable()) {
            return;
        }
        dismissExitDialog();
        if (MeowApp.getInstance().needsExitConfirm()) {
            MeowApp.getInstance().clearExitConfirm();
            showExitDialog();
        } else {
            cancelMatch();
            finish();
        }
    }


    private void showExitDialog() {
        // Action 1 cancels and closes the screen; any other action leaves matching running.
        exitDialog = ChoiceDialog.showAlert(this, new ActionSheetListener() {

            @Override
            public void onAlertClick(int action, int value) {
                if (action == 1) {
                    cancelMatch();
                    finish();
                }
            }

            @Override
            public void onItemClick(int action, int value, int opt) {

            }
        }, getString(R.string.hint), getString(R.string.match_exit_tips), getString(R.string.keep_match), getString
                (R.string.no), 0, false);
    }

    private void dismissExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        // The field is cleared even when the dialog was not showing, so a later call sees null.
        exitDialog = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.random_match_activity;
    }

}
