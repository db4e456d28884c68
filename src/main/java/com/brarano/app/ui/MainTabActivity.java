/*
 * Main screen after login. A bottom radio bar switches among four fragments (discover, video
 * match, messages and me), and the video fragment sits in its own container while the bar is
 * hidden. After the first selectTab in onCreate, radio checks, the "tab" intent extra and
 * showPreviousTab all pass through the radio group's listener into selectTab. selectTab records
 * the current and previous tab and hides every other listed fragment. EventBus subscriptions and a
 * broadcast receiver drive the update, call-queue scan and apply-to-host dialogs and the message
 * badge, and onResume refreshes user info, host status, permissions and updates. The permission
 * flow is MainActivity's: a one-time camera and audio request, then a hint dialog or a general
 * request dialog.
 */
package com.brarano.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUpdateManager;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.analytics.GameListManager;
import com.brarano.app.logic.videogame.CallQueueManager;
import com.brarano.app.logic.videogame.EventStore;
import com.brarano.app.logic.videogame.TabDataCache;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.UserStatusManager;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.VideoFeedManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.QueuedUser;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.KeepAlive.KeepAliveManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.CustomAlertDialog;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.OnHintClickListener;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.dialog.ScanDialog;
import com.brarano.app.ui.event.ShowApplyMasterEvent;
import com.brarano.app.ui.main.FindFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageTabFragment;
import com.brarano.app.ui.main.VideoMatchFragment;
import com.brarano.app.ui.widget.RedDotRadioButton;
import com.brarano.app.util.ThreadUtils;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.util.permission.ActivityResultDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends BaseActivity {

    private static boolean alive = true;
    /**
     * Static, so once any instance's permission listener fires, later resumes skip the request and
     * go straight to the hint check; nothing here resets it.
     */
    private static boolean permissionChecked = false;

    private static void setAlive(boolean alive) {
        MainTabActivity.alive = alive;
    }

    /**
     * Filled in by MainTabActivity_ViewBinding. container holds discover, messages and me;
     * clipCcontainer holds only the video fragment.
     */
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.clipCcontainer)
    FrameLayout clipCcontainer;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * Carries the unread-count badge set by updateMessageBadge.
     */
    @BindView(R.id.rb_message)
    RedDotRadioButton rbMessage;
    /**
     * The bottom bar; it is made invisible while the video tab is shown.
     */
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;

    /**
     * Registered on the application context in onCreate and unregistered in onDestroy. It stays
     * null when onCreate returned early for a missing login.
     */
    private UpdateNumReceiver updateNumReceiver = null;


    FindFragment discoverFragment;
    VideoMatchFragment videoMatchFragment;
    MessageTabFragment messageFragment;
    MeFragment meFragment;

    /**
     * Built on the first apply-host prompt and reused for later ones.
     */
    CustomAlertDialog.Builder hostDialogBuilder;

    /**
     * The fragments showOnly hides: restored fragments enter through registerFragment, newly added
     * ones through addToContainer.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 0 = discover, 1 = video, 2 = messages, 3 = me, the same indexes as TAB_BUTTONS. The tab is
     * not saved, so a recreated activity starts on discover again.
     */
    private int currentTab = 0;

    public int getCurrentTab() {
        return currentTab;
    }

    /** The tabs' radio buttons, by tab index. */
    private static final int[] TAB_BUTTONS = {R.id.rb_discover, R.id.rb_video, R.id.rb_message, R.id.rb_me};

    /** The tab shown before the current one. */
    private int previousTab = 0;

    /** Shows the tab shown before the current one again (the video tab's back button). */
    public void showPreviousTab() {
        // Checking the button fires the radio group's listener, which calls
        // selectTab(previousTab); RadioGroup.check on a button that is already checked changes
        // nothing.
        radioGroup.check(TAB_BUTTONS[previousTab]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the activity finishes before registering anything; onDestroy's null
        // checks cover this early exit.
        if (!AppRouter.current().checkLogin(this)) {
            finish();
            return;
        }

        setAlive(false);

        KeepAliveManager.getInstance().start();
        registerUpdateReceiver();

        // Keys must match those in onSaveInstanceState exactly, including the leading space in the
        // video key. A key that was never saved gives null, which registerFragment skips and
        // selectTab later replaces.
        if (savedInstanceState != null) {
            discoverFragment = (FindFragment) getSupportFragmentManager().getFragment(savedInstanceState, "FindFragment");
            videoMatchFragment = (VideoMatchFragment) getSupportFragmentManager().getFragment(savedInstanceState, " VideoMatchFragment");
            messageFragment = (MessageTabFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MessageTabFragment");
            meFragment=(MeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MeFragment");

            // Restored fragments are already added, so addToContainer would not list them;
            // registering them here lets showOnly hide them.
            registerFragment(discoverFragment);
            registerFragment(videoMatchFragment);
            registerFragment(messageFragment);
            registerFragment(meFragment);
        }

        // Runs before setupRadioGroup, so this first selection bypasses the radio listener;
        // currentTab is 0 here, so discover is shown.
        selectTab(currentTab);

        setupRadioGroup();

        VideoGameManager.getInstance().clearPendingEvent();
        VideoGameManager.getInstance().flushPendingWsMessage();
        updateMessageBadge();
        VideoDownloader.getInstance().preload("0");
        UserStatusManager.getInstance().refresh();

        // onResume also asks for host status, so a launch asks twice: at the first resume and
        // again about one second later.
        ThreadUtils.postDelayed(1000L, new TaskCallback() {
            @Override
            public void run(Object... params) {
                VideoGameManager.getInstance().requestHostStatus();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // AppRouter.openTab names the tab to show
        if (intent.hasExtra("tab")) {
            // The extra indexes TAB_BUTTONS: 0–3 pick discover, video, messages or me. A missing
            // value defaults to 0, and any other number throws ArrayIndexOutOfBoundsException.
            radioGroup.check(TAB_BUTTONS[intent.getIntExtra("tab", 0)]);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always exits the app, whatever tab is shown, without calling super.
        MeowApp.exitApp();
    }


    private void updateMessageBadge() {
        // Sums the two unread counts, so 3 events plus 2 feed items show "5". Zero or less clears
        // both the number badge and the small dot. Called at creation and from UpdateNumReceiver.
        int unread = EventStore.getInstance().getUnreadCount() + VideoFeedManager.getInstance().getUnreadCount();

        if (unread > 0) {
            rbMessage.setBadge(true, "" + unread);
        } else {
            rbMessage.setBadge(false, null);
            rbMessage.setShowSmallDot(false);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Each fragment created so far is saved under the key onCreate reads back.
        if (discoverFragment != null) {
            getSupportFragmentManager().putFragment(outState, "FindFragment", discoverFragment);
        }

        if (videoMatchFragment != null) {
            getSupportFragmentManager().putFragment(outState, " VideoMatchFragment", videoMatchFragment);
        }

        if (messageFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MessageTabFragment", messageFragment);
        }

        if (meFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MeFragment", meFragment);
        }


        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        setAlive(true);
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }

        // Must unregister from the same application context used in registerUpdateReceiver;
        // clearing the field keeps a repeat call from unregistering twice.
        if (this.updateNumReceiver != null) {
            getApplicationContext().unregisterReceiver(updateNumReceiver);
            updateNumReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Update and permission checks run on every resume, so returning from settings
        // re-evaluates them.
        checkUpdate();
        requestPermissions();

        UserManager.getInstance().requestMyInfo();
        CallQueueManager.getInstance().dismissPrompt();

        VideoGameManager.getInstance().requestHostStatus();

        // Tab 0's data is loaded only while the cache has nothing for it.
        if (TabDataCache.getInstance().getData(0) == null) {
            TabDataCache.getInstance().loadData(0);
        }
    }

    private void requestPermissions() {
        // A known user who is not identity-verified gets neither the permission request nor any
        // hint; a null user still goes through the flow.
        UserInfo currentGameUser = VideoGameManager.getInstance().getMyInfo();
        if (currentGameUser != null && !currentGameUser.isIdentityVerified()) {
            return;
        }

        // Every listener outcome marks the request as done and runs the hint check; after that,
        // resumes run only the hint check.
        if (!permissionChecked) {
            ActivityResultDispatcher.with(this)
                    .addPermission(ActivityResultDispatcher.Permission.CAMERA)
                    .addPermission(ActivityResultDispatcher.Permission.AUDIO)
                    .setListener(new ActivityResultDispatcher.PermissionListener() {
                        @Override
                        public void onGranted(int requestCode) {
                            permissionChecked = true;
                            showPermissionHint();
                        }

                        @Override
                        public void onDenied(int requestCode) {
                            permissionChecked = true;
                            showPermissionHint();
                        }

                        @Override
                        public void onCancelled(int requestCode) {
                            permissionChecked = true;
                            showPermissionHint();
                        }
                    });
        } else {
            showPermissionHint();
        }
    }

    private void showPermissionHint() {
        // Missing-permission bitmask: a missing camera adds 1 and missing audio adds 2. With
        // camera denied and audio granted, the value is 1 and the camera hint is shown; with both
        // granted it is 0 and the request dialog path runs.
        boolean hasCamera = ActivityResultDispatcher.hasPermission(this, ActivityResultDispatcher.Permission.CAMERA);
        boolean hasAudio = ActivityResultDispatcher.hasPermission(this, ActivityResultDispatcher.Permission.AUDIO);

        // 1: camera missing, 2: audio missing, 3: both missing
        int missing = 0;
        if (!hasCamera) {
            missing++;
        }
        if (!hasAudio) {
            missing += 2;
        }

        String message = null;
        switch (missing) {
            case 0:
                break;
            case 1:
                message = getResources().getString(R.string.perm_camera_hint);
                break;
            case 2:
                message = getResources().getString(R.string.perm_audio_hint);
                break;
            case 3:
                message = getResources().getString(R.string.perm_camera_audio_hint);
                break;
        }

        // The previous hint dialog is replaced, and the field is cleared so showPendingDialog's
        // guard passes when nothing is missing.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
        if (message != null) {
            permissionDialog = DialogHelper.showPermissionHintDialog(this, message, new OnHintClickListener() {
                @Override
                public void onHintClick(int which, HintClickResult result) {
                    // Only button 0 requests the permissions again; other buttons do nothing here.
                    if (which == 0) {
                        ActivityResultDispatcher.requestAllPermissions(MainTabActivity.this);
                    }
                }
            });
        } else {
            showPendingDialog();
        }
    }

    /**
     * Set only while the latest hint dialog exists; it stops showPendingDialog from stacking a
     * request dialog on top of it.
     */
    private PermissionDialog permissionDialog;

    private ScanDialog.Builder scanDialogBuilder;

    /**
     * Skipped while CallQueueManager reports its prompt already showing. The builder and its close
     * handler are made once, but the scan handler is set on every call so it acts on the newest
     * user.
     */
    private void showScanDialog(final QueuedUser user) {
        if (CallQueueManager.getInstance().isPromptShowing()) {
            return;
        }
        if (scanDialogBuilder == null) {
            scanDialogBuilder = new ScanDialog.Builder(this);
            scanDialogBuilder.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallQueueManager.getInstance().dismissPrompt();
                }
            });
        }
            scanDialogBuilder.setOnScanListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null user makes the scan button do nothing. Otherwise it opens that user's
                    // profile, accepts the queued call, dismisses the dialog and records a
                    // tracking event.
                    if (user != null) {
                        AppRouter.openUserProfile("scan", user.getUId(), 1);
                        CallQueueManager.getInstance().acceptQueued();
                        scanDialogBuilder.create().dismiss();

                        GameListManager.getInstance().trackEvent(MainTabActivity.this, "weihujiaoyonghutangkuang_CALL");
                    }
                }
            });
        scanDialogBuilder.setQueuedUser(user);
        scanDialogBuilder.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateChecked(final AppUpdateManager.UpdateCheckEvent event) {
        // The listener captures this event, so the download uses this check's URL.
        DialogHelper.showUpdateDialog(this, event, new OnHintClickListener() {
            @Override
            public void onHintClick(int which, HintClickResult result) {
                AppUpdateManager.getInstance().downloadUpdate(MainTabActivity.this, event.downloadUrl);
            }
        });
    }

    @Subscribe
    public void onFirstCall(final CallQueueManager.CallQueueEvent event) {
        // Only call-queue events of type 169 are handled. The dialog shows the first queued user,
        // and a null or empty queue shows nothing. With no thread mode given, this runs on the
        // posting thread.
        if (event.getEventType() == 169) {
            QueuedUser[] queuedUsers = CallQueueManager.getInstance().getQueuedUsers();
            if (queuedUsers != null && queuedUsers.length > 0) {
                showScanDialog(queuedUsers[0]);
            }
        }
    }

    @Subscribe
    public void onMyUserInfo(UserManager.UserInfoEvent event) {
        // Reacts only to type-81 events about the signed-in user's own uid; a null uid is rejected
        // before equals is called.
        if (event.getEventType() == 81 && event.uid != null && event.uid.equals(MeowApp.getInstance().getUid())) {
            showApplyHostDialog();
        }
    }

    @Subscribe
    public void onShowCheckApplyMasterDialog(ShowApplyMasterEvent event) {
        // Each ShowApplyMasterEvent tries the prompt, which still passes through
        // showApplyHostDialog's checks.
        showApplyHostDialog();
    }

    private void checkUpdate() {
        AppUpdateManager.getInstance().checkUpdate();
    }

    private PermissionDialog pendingDialog = null;

    /**
     * Opens a request dialog only when no hint dialog is held and some permission is missing,
     * after dismissing any earlier request dialog. Any button requests all permissions.
     */
    private void showPendingDialog() {
        if (permissionDialog != null) {
            return;
        }
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        pendingDialog = null;
        if (!ActivityResultDispatcher.hasAllPermissions()) {
            pendingDialog = DialogHelper.showPermissionRequestDialog(this, new OnHintClickListener() {
                @Override
                public void onHintClick(int which, HintClickResult result) {
                    ActivityResultDispatcher.requestAllPermissions(MainTabActivity.this);
                }
            });
        }
    }

    private void setupRadioGroup() {
        // Maps each radio button to its tab index in TAB_BUTTONS order, so showPreviousTab and
        // onNewIntent can select tabs by index.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_discover:
                        selectTab(0);
                        break;
                    case R.id.rb_video:
                        selectTab(1);
                        break;
                    case R.id.rb_message:
                        selectTab(2);
                        break;
                    case R.id.rb_me:
                        selectTab(3);
                        break;
                }
            }
        });
    }

    private void selectTab(int tab) {
        // previousTab moves only on a real change, so re-selecting the current tab keeps it. For
        // example, discover (0) to video (1) sets previousTab to 0; the video back button then
        // checks rb_discover, and selectTab(0) sets previousTab to 1.
        if (tab != currentTab) {
            previousTab = currentTab;
        }
        currentTab = tab;
        // The normal layout is restored on every call; only the video case switches to its own
        // container and hides the bar.
        clipCcontainer.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
        BaseFragment target = null;
        switch (tab) {
            case 0:
                if (discoverFragment == null) {
                    discoverFragment = new FindFragment();
                }
                target = discoverFragment;
                break;
            case 1:
                if (videoMatchFragment == null) {
                    videoMatchFragment = new VideoMatchFragment();
                }
                // the video tab is shown full screen above the bottom bar
                clipCcontainer.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.INVISIBLE);
                target = videoMatchFragment;
                break;
            case 2:
                if (messageFragment == null) {
                    messageFragment = new MessageTabFragment();
                }
                target = messageFragment;
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                target = meFragment;
                // Account info is requested each time the me tab is selected.
                VideoGameManager.getInstance().requestAccountInfo();
                break;
        }

        // An index outside 0–3 still updates currentTab and the bars but leaves target null, so
        // nothing is shown.
        showFragment(target);
    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        addToContainer(fragment);
        showOnly(fragment);
    }

    private void registerFragment(Fragment fragment) {
        // Used only for fragments restored in onCreate; null keys are skipped.
        if (fragment == null) {
            return;
        }
        fragments.add(fragment);
    }

    private void addToContainer(Fragment fragment) {
        // The video fragment goes into clipCcontainer and the others into container.
        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go through instead
        // of throwing, but the change may be missing if state is later restored. Exceptions are
        // printed and swallowed, and the fragment then isn't listed.
        try {
            if (!fragment.isAdded()) {
                if (fragment instanceof VideoMatchFragment) {
                    getSupportFragmentManager().beginTransaction().add(R.id.clipCcontainer, fragment).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
                }
                // A fragment is listed only after its add was committed, and already-added
                // fragments skip this block.
                fragments.add(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOnly(Fragment fragment) {
        // Every other listed fragment is hidden and marked not user-visible, whether or not it was
        // added. The target is shown and marked visible last, and each step is a separate
        // transaction.
        for (Fragment f : fragments) {
            if (f != fragment) {
                f.setUserVisibleHint(false);
                getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        fragment.setUserVisibleHint(true);
    }

    /**
     * Registers on the application context, which onDestroy must also use to unregister.
     */
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.brarano.receiver.action.update_num");
        updateNumReceiver = new UpdateNumReceiver();
        getApplicationContext().registerReceiver(updateNumReceiver, intentFilter);
    }

    /**
     * A non-static inner class, so it can update this activity's badge. Registered without a
     * Handler, it runs on the main thread, where updateMessageBadge may touch views.
     */
    class UpdateNumReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored before the comparison.
            if (action == null) {
                return;
            }
            if (action.equals("com.brarano.receiver.action.update_num")) {
                updateMessageBadge();
            }
        }

    }

    protected void showApplyHostDialog() {
        // The prompt appears only when my info is loaded, gender is not 1, auth state is neither 1
        // nor 2, and discover (tab 0) is current; otherwise nothing happens.
        UserInfo currentUser = UserManager.getInstance().getMyInfo();

        if (currentUser != null && currentUser.getGender() != 1 && currentUser.getAuthState() != 1 && currentUser.getAuthState() != 2) {
            if (currentTab == 0) {
                final ActionSheetListener actionListener = new ActionSheetListener() {
                    @Override
                    public void onAlertClick(int type, int extra) {
                        if (type == 0) {
                            AppRouter.openHostAuthPage();
                            GameListManager.getInstance().trackEvent(MainTabActivity.this, "weishouquanntangkuang_auth_host");
                        }
                    }

                    @Override
                    public void onItemClick(int type, int extra, int value) {
                    }
                };

                // The button handlers keep the actionListener from the first call; listeners built
                // on later calls are not attached to them.
                if (hostDialogBuilder == null) {
                    hostDialogBuilder = new CustomAlertDialog.Builder(this);
                    hostDialogBuilder.setIcon(R.drawable.pop_become_host);
                    hostDialogBuilder.setMessage(getString(R.string.dialog_apply_master_content));

                    hostDialogBuilder.setPositiveButton(getString(R.string.dialog_apply_master),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Positive button: onAlertClick with type 0 opens the host
                                    // auth page and records a tracking event.
                                    dialog.dismiss();
                                    if (actionListener != null)
                                        actionListener.onAlertClick(0, 0);
                                }
                            }
                    );

                    hostDialogBuilder.setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Negative button: onAlertClick ignores type 900, so only the close
                            // event is tracked.
                            dialog.dismiss();

                            if (actionListener != null) {
                                actionListener.onAlertClick(900, -1);
                            }

                            GameListManager.getInstance().trackEvent(MainTabActivity.this, "weishouquanntangkuang_CLOSE");
                        }
                    });

                }
                CustomAlertDialog hostAlertDialog = hostDialogBuilder.create();
                // Shown unless the dialog from create() already reports isShowing.
                if (!hostAlertDialog.isShowing()) {
                    hostAlertDialog.show();
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pay results go to the pay helper first. With no helper they are dropped, results the
        // helper doesn't handle stop there, and only handled ones are also passed to super. For
        // example, REQUEST_CODE_PAY with a helper returning false never reaches super, while every
        // other request code goes straight to super.
        if (requestCode == ChargeManager.REQUEST_CODE_PAY) {
            if (ChargeManager.getInstance().getPayHelper() == null) {
                return;
            }
            boolean isHandledResult = ChargeManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data);
            if (isHandledResult) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
