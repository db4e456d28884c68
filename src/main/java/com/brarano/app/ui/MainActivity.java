/*
 * Hosts three tab fragments (an index, a "me" and a message fragment) in one container and
 * switches between them by hiding all but one, starting on tab 2, the index. Tabs change through
 * MenuEvent posts on EventBus, and through an intent's "page" extra, which brings the index
 * forward first. Each onResume asks AppUpdateManager for an update check, whose UpdateCheckEvent
 * opens the update dialog. It also runs the camera and audio permission flow: a one-time request,
 * then a hint dialog naming what is still missing, or else a general request dialog. The two
 * permission dialogs are held in fields so a new one replaces the old, and both are dismissed in
 * onDestroy.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUpdateManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.CommonDialog;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.OnHintClickListener;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.event.MenuEvent;
import com.brarano.app.ui.main.IndexMainFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageTabFragment;
import com.brarano.app.util.permission.ActivityResultDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Static, so every instance shares one value. onCreate and onDestroy both set it to false, and
     * isAlive returns it unchanged: VideoGameManager holds call events while it is true and only
     * MainTabActivity's onCreate posts them, so they are posted, not held, while this screen is in
     * front and after it is gone.
     */
    private static boolean alive = false;
    /**
     * Static, so once any MainActivity's permission listener has fired, every later onResume, in
     * this or a new instance, skips the request and goes straight to the hint check; nothing here
     * sets it back to false.
     */
    private static boolean permissionChecked = false;
    private static boolean permissionRequested = false;

    public static boolean isAlive() {
        return alive;
    }

    private static void setAlive(boolean alive) {
        MainActivity.alive = alive;
    }

    /**
     * Kept in fields so onSaveInstanceState can save these instances and onCreate can restore the
     * same ones by key.
     */
    private IndexMainFragment indexFragment;
    private MessageTabFragment messageFragment;
    private MeFragment mineFragment;

    /**
     * The fragments showOnly may hide; onCreate registers each of the three tab fragments once.
     */
    private List<Fragment> fragments = new ArrayList<>();

    CommonDialog dialogHelper;

    /**
     * Tab numbering is 1 = me, 2 = index, 3 = message, as in selectTab; the index is also the only
     * tab where back exits the app.
     */
    private int currentTab = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAlive(false);

        // After recreation, reuse the fragments the FragmentManager has already restored instead
        // of adding second copies; the keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            fragments.clear();
            indexFragment = (IndexMainFragment) getSupportFragmentManager().getFragment(savedInstanceState, "IndexMainFragment");
            mineFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MineFragment");
            messageFragment = (MessageTabFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MessageFragment");
        }

        // A key that was never saved (that fragment was not added) restores as null, so that tab
        // gets a fresh instance here.
        if (indexFragment == null) {
            indexFragment = new IndexMainFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MeFragment();
        }
        if (messageFragment == null) {
            messageFragment = new MessageTabFragment();
        }

        // Registration order only fixes the order in which showOnly hides fragments, not which one
        // is shown.
        registerFragment(indexFragment);
        registerFragment(mineFragment);
        registerFragment(messageFragment);

        // Every creation starts on the index; showPage then switches only the index's inner page.
        selectTab(2);
        showPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPage(intent);
    }

    /** AppRouter.openMainPage: the index, on the page the intent names ("page"), when it names one. */
    private void showPage(Intent intent) {
        // A missing extra leaves the tab as it is. The value must be a decimal integer string: "3"
        // reaches indexFragment.showPage(3), while a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        String page = intent.getStringExtra("page");
        if (page != null) {
            // Skipping the re-select when the index is already current avoids re-running its hide
            // and show transactions.
            if (currentTab != 2) {
                selectTab(2);
            }
            indexFragment.showPage(Integer.parseInt(page));
        }
    }

    /**
     * Maps 1 to me, 2 to index and 3 to message, creating a missing fragment on demand and
     * recording the tab in currentTab. Any other value leaves target null, so showFragment returns
     * and neither the screen nor currentTab changes.
     */
    private void selectTab(int tab) {
        BaseFragment target = null;
        switch (tab) {
            case 1: {
                if (mineFragment == null) {
                    mineFragment = new MeFragment();
                }
                target = mineFragment;
                currentTab = 1;
                break;
            }
            case 2: {
                if (indexFragment == null) {
                    indexFragment = new IndexMainFragment();
                }
                target = indexFragment;
                currentTab = 2;
                break;
            }
            case 3: {
                if (messageFragment == null) {
                    messageFragment = new MessageTabFragment();
                }
                target = messageFragment;
                currentTab = 3;
                break;
            }
        }

        showFragment(target);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a permission screen or settings re-checks both
        // updates and permissions.
        checkUpdate();
        requestPermissions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putFragment accepts only fragments attached to this FragmentManager, hence the isAdded
        // checks; a skipped key restores as null and onCreate recreates that fragment.
        if (indexFragment != null && indexFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "IndexMainFragment", indexFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "MineFragment", mineFragment);
        }
        if (messageFragment != null && messageFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "MessageFragment", messageFragment);
        }
        super.onSaveInstanceState(outState);
    }

    private void registerFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        fragments.add(fragment);
    }

    /**
     * The isAdded check keeps the same instance from being added to fragment_container twice.
     */
    private void addToContainer(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * Each hide and the final show is its own commit, and only fragments already added are hidden.
     * For example, on tab 3 with index and me added, both are hidden and message is shown.
     */
    private void showOnly(Fragment fragment) {
        for (Fragment f : fragments) {
            if (f != fragment && f.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(f).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        addToContainer(fragment);
        showOnly(fragment);
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread, unlike
     * onVersionUpdateChecked, which is moved to the main thread. event.tab uses selectTab's 1–3
     * numbering.
     */
    @Subscribe
    public void onTabChange(MenuEvent event) {
        selectTab(event.tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateChecked(final AppUpdateManager.UpdateCheckEvent event) {
        // The listener captures this event, so Download fetches the URL from this particular
        // check.
        DialogHelper.showUpdateDialog(this, event, new OnHintClickListener() {
            @Override
            public void onHintClick(int which, HintClickResult result) {
                // Only the update dialog's Download button calls this; Cancel just closes it.
                AppUpdateManager.getInstance().downloadUpdate(MainActivity.this, event.downloadUrl);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        setAlive(false);
        // Dialogs still on screen are dismissed so they don't outlive this activity's window.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
    }

    private void checkUpdate() {
        AppUpdateManager.getInstance().checkUpdate();
    }

    /**
     * All three outcomes are handled the same way: mark the request as done and run the hint
     * check. Once permissionChecked is true, only the hint check runs.
     */
    private void requestPermissions() {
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

    private void checkPermissions() {
        showPermissionCheck();
    }

    private void showPermissionHint() {
        // Builds a missing-permission bitmask: a missing camera adds 1 and missing audio adds 2.
        // With camera granted and audio denied, missing is 2 and the audio-only hint is shown;
        // with both granted it is 0, there is no message, and the general request dialog path
        // runs.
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

        // Any earlier hint dialog is replaced. permissionDialog is cleared first so that, when
        // nothing is missing, showPendingDialog's guard lets it through.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
        if (message != null) {
            permissionDialog = DialogHelper.showPermissionHintDialog(this, message, new OnHintClickListener() {
                @Override
                public void onHintClick(int which, HintClickResult result) {
                    // Only button 0 asks for the permissions again; other buttons do nothing here.
                    if (which == 0) {
                        ActivityResultDispatcher.requestAllPermissions(MainActivity.this);
                    }
                }
            });
        } else {
            showPendingDialog();
        }
    }

    /**
     * Set only while the latest hint dialog exists; showPendingDialog checks it so the request
     * dialog doesn't open on top of a hint.
     */
    private PermissionDialog permissionDialog;

    private void showPermissionCheck() {
        showPendingDialog();
    }

    private PermissionDialog pendingDialog = null;

    /**
     * Opens a request dialog only when no hint dialog is held and ActivityResultDispatcher reports
     * some permission missing; any earlier request dialog is dismissed first. Every button of this
     * dialog requests all permissions.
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
                    ActivityResultDispatcher.requestAllPermissions(MainActivity.this);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app only from tab 2. On tabs 1 and 3 the press is consumed with no
        // effect, because super.onBackPressed isn't called.
        if (currentTab == 2) {
            MeowApp.exitApp();
        }
    }
}
