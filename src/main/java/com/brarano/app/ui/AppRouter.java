package com.brarano.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.api.ReportMessages;
import com.brarano.app.logic.media.MediaInfo;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.ui.recharge.RechargeFragment;
import com.brarano.app.util.FragmentUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Navigation between the app's screens: each route starts the screen that does its job with the
 * extras that screen reads. Fragments report when their page is resumed and paused, and the page
 * in front is kept and logged. Screens are named by class name (under com.brarano.app.ui), so a
 * route builds before its screen does.
 */
public class AppRouter {

    private static String currentPage;
    private static final AppRouter instance = new AppRouter();
    private static final String PACKAGE = "com.brarano.app.ui.";

    public static void onPageResume(Activity activity, Class<?> page) {
        currentPage = page.getSimpleName();
        Log.d("AppRouter", "page resume " + currentPage);
    }

    public static void onPagePause(Activity activity, Class<?> page) {
        if (page.getSimpleName().equals(currentPage)) {
            currentPage = null;
        }
        Log.d("AppRouter", "page pause " + page.getSimpleName());
    }

    public static AppRouter current() {
        return instance;
    }

    /** True when an account is signed in; otherwise the sign-in screen opens. */
    public boolean checkLogin(Activity activity) {
        if (MeowApp.getInstance().getUid() != null && !MeowApp.getInstance().getUid().isEmpty()) {
            return true;
        }
        activity.startActivity(new Intent().setClassName(activity, PACKAGE + "signup.SignInActivity"));
        return false;
    }

    /** Sign-up of a new account, signing in with the access token a checked e-mail code gave. */
    public static void openSignUp(String email, String accessToken) {
        open("videogame.RegisterActivity", "loginType", "8", "accountName", email, "accessToken", accessToken);
    }

    private static Intent intent(String screen) {
        return new Intent().setClassName(MeowApp.getInstance(), PACKAGE + screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts screen from the application, with the extras given as name, value pairs. */
    private static void open(String screen, String... extras) {
        Intent intent = intent(screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] != null) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }
        MeowApp.getInstance().startActivity(intent);
    }

    private static void openWeb(String url) {
        MeowApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The home: MainTabActivity, brought to the front over the screens above it. */
    public static void openMain() {
        MeowApp.getInstance().startActivity(intent("MainTabActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** The home (MainTabActivity) brought to the front on its tab: 0 discover, 1 video, 2 messages, 3 me. */
    public static void openTab(int tab) {
        MeowApp.getInstance().startActivity(intent("MainTabActivity").putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** The main page: MainActivity on its index, at the index's page (0 call, 1 match). */
    public static void openMainPage(String page) {
        MeowApp.getInstance().startActivity(intent("MainActivity").putExtra("page", page)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** The index's page (0 call, 1 match) in MainActivity. */
    public static void openPage(int page) {
        openMainPage("" + page);
    }

    public static void openUserProfile(String uid) {
        open("SMUserPrifileActivity", "uid", uid);
    }

    /** The profile a queued caller's prompt opens (from "scan"): UserProfileActivity. */
    public static void openUserProfile(String from, String uid, int type) {
        open("UserProfileActivity", "uid", uid);
    }

    public static void openChat(String uid) {
        open("ChatActivity", "uid", uid);
    }

    public static void openChat(ChatSession session) {
        open("ChatActivity", "uid", session.getUserId(), "user", new Gson().toJson(session));
    }

    /**
     * Reports uid with the reason the user picks, in an action sheet on the screen in front, from
     * the server's report settings: fromType is where from (callTypeThree a profile), msgType and
     * msgId a reported message.
     */
    public static void showReport(String uid, String fromType, String msgType, String msgId) {
        RequestManager.getInstance().request(new ReportMessages.ReportConfigRequest(), new AsyncMessenger() {
            @Override
            public void onAsynThread(Message msg) {
                sendToMainThread(msg);
            }

            @Override
            public void onMainThread(Message msg) {
                ReportMessages.ReportConfigResponse resp = (ReportMessages.ReportConfigResponse) msg.getData().getSerializable("resp");
                Activity front = MeowApp.getTopActivity();
                if (resp == null || resp.getData() == null || front == null) {
                    return;
                }
                final List<ReportMessages.ReportReason> reasons = resp.getData();
                CharSequence[] titles = new CharSequence[reasons.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = reasons.get(i).title;
                }
                ChoiceDialog.showActionSheet(front, front.getText(R.string.report), new ActionSheetListener() {
                    @Override
                    public void onAlertClick(int button, int code) {
                    }

                    @Override
                    public void onItemClick(int result, int itemPos, int code) {
                        if (result == 0) {
                            VideoGameManager.getInstance().reportUser(uid, reasons.get(itemPos).id, fromType, msgType, msgId);
                        }
                    }
                }, titles, 0);
            }
        });
    }

    public static void startVideoCall(String uid) {
        open("VideoChatActivity", "uid", uid, "type", "send_call");
    }

    /** The call screen of the current game: type "chat" once connected; callFromType as the caller gives it. */
    public static void openChatWithType(String type, int callFromType) {
        open("VideoChatActivity", "type", type, "callFromType", "" + callFromType);
    }

    /** The incoming-call screen of the current game. */
    public static void openIncomingCall() {
        open("videogame.GameCallingActivity");
    }

    public static void openMatch() {
        open("videogame.RandomMatchActivity");
    }

    /**
     * The coin store: the recharge panel (RechargeFragment) over the screen in front, on a dimmed
     * layer that a tap closes; sceneType is where it was opened from, forUserId the user it is for.
     */
    public static void openCoinStore(String forUserId, String sceneType) {
        Activity front = MeowApp.getTopActivity();
        if (!(front instanceof FragmentActivity)) {
            return;
        }
        final FragmentManager fm = ((FragmentActivity) front).getSupportFragmentManager();
        final ViewGroup content = front.findViewById(android.R.id.content);
        final FrameLayout layer = new FrameLayout(front);
        layer.setId(View.generateViewId());
        layer.setBackgroundResource(R.color.dialog_dim);
        final RechargeFragment panel = RechargeFragment.newInstance(forUserId, sceneType);
        layer.setOnClickListener(v -> {
            FragmentUtils.removeFragment(fm, panel);
            content.removeView(layer);
        });
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FragmentUtils.addFragment(fm, layer.getId(), panel);
    }

    /** The VIP center: sceneType is where it was opened from, forUserId the user it is bought for. */
    public static void openVipStore(String forUserId, String sceneType) {
        open("VIPCenterActivity", "forUserId", forUserId, "sceneType", sceneType);
    }

    /** A user's public videos from index; hideHead hides the owner's head bar. */
    public static void openVideo(String uid, String index, boolean hideHead, String list) {
        Intent intent = intent("videogame.ShotVideoActivity").putExtra("uid", uid).putExtra("index", index);
        if (hideHead) {
            intent.putExtra("hide_head", "1");
        }
        MeowApp.getInstance().startActivity(intent);
    }

    /**
     * Another user's private videos (album albumType) in the short-video pager from index, each
     * locked as in the feed until bought with a card or watched as VIP; list and from are not used.
     */
    public static void openPrivateVideo(String uid, String index, String albumType, String list, String from, boolean hideHead) {
        Intent intent = intent("videogame.ShotVideoActivity").putExtra("uid", uid).putExtra("index", index).putExtra("albumType", albumType);
        if (hideHead) {
            intent.putExtra("hide_head", "1");
        }
        MeowApp.getInstance().startActivity(intent);
    }

    /** The video feed full screen (VGFeedVideoActivity), from index. */
    public static void openFeedVideo(int index) {
        open("videogame.VGFeedVideoActivity", "index", "" + index);
    }

    /** One video (ShareVideo JSON) in the media previewer. */
    public static void openVideo(String videoJson) {
        Map<?, ?> video = new Gson().fromJson(videoJson, Map.class);
        MediaInfo.MediaItem item = new MediaInfo.MediaItem();
        item.type = "video";
        item.url = (String) video.get("albumUrl");
        item.thumbUrl = (String) video.get("thumbUrl");
        open("videogame.UMediaPreviewActivity", "m_list", new Gson().toJson(Collections.singletonList(item)), "m_index", "0");
    }

    /** The comments of video vid, whose owner is uid. */
    public static void openVideoComment(String vid, String uid) {
        open("VideoCommentActivity", "vid", vid, "uid", uid);
    }

    /** A user's private album (album type "1"), started by the screen in front for the video tapped (request 100). */
    public static void showPrivateAlbum(String uid) {
        MeowApp.getTopActivity().startActivityForResult(new Intent().setClassName(MeowApp.getInstance(), PACKAGE + "VideoListActivity")
                .putExtra("uid", uid).putExtra("albumType", "1"), 100);
    }

    /** A private video message (its PushMessage JSON): play, save, withdraw or apply. */
    public static void openPrivateVideo(String msgJson) {
        open("videogame.ChatPrivateVideoActivity", "msg", msgJson);
    }

    /** The host application page, on the web. */
    public static void openHostAuthPage() {
        openWeb(ApiUrls.applyHostUrl);
    }

    /** The withdraw screen; type 2 is a verified host's withdraw. */
    public static void openWithdraw(int type) {
        open("WithdrawActivity", "type", "" + type);
    }

    /** Logs a step of a call ("Host_Accepted", "Host_Exit"), as pages are logged. */
    public static void route(Context context, String step) {
        Log.d("AppRouter", "step " + step);
    }
}
