package com.brarano.app.ui.base;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.widget.LoadingDialog;
import com.brarano.app.util.permission.ActivityResultDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Base of the app's screens. onCreate sets the window full screen (isSetFullScreen), sets the
 * content view from getLayoutId(), binds the views with ButterKnife, reads the intent in
 * getExtra() and registers on EventBus (registerEventBus) until onDestroy. Permission answers go
 * to ActivityResultDispatcher.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Swipe-back is not offered in this build, so this stays null. */
    protected BGASwipeBackHelper mSwipeBackHelper;

    private Dialog processDialog;
    private boolean eventBusRegistered;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSetFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        getExtra();
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        dismissProcessDialog();
        super.onDestroy();
    }

    /**
     * Reads the intent's extras into fields; runs in onCreate after the views are bound.
     */
    protected void getExtra() {
    }

    protected boolean registerEventBus() {
        return true;
    }

    protected boolean isSetFullScreen() {
        return true;
    }

    /**
     * Call events of VideoGameManager reach every registered screen here; screens that react
     * override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(VideoGameManager.GameEvent event) {
        // An incoming call (1) opens the incoming-call screen over the screen in front; a matched
        // user who entered (21) opens the call screen.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        if (event.getEventType() == 1) {
            AppRouter.openIncomingCall();
        } else if (event.getEventType() == 21) {
            AppRouter.openChatWithType("chat", 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityResultDispatcher.dispatchPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultDispatcher.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Brings the app's task, with this screen on top, to the front (for a call answered while the
     * app was in the background).
     */
    public void bringTaskToFront() {
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 0);
    }

    /**
     * Progress dialog with "Loading…"; showing another replaces it.
     */
    public void showProcessDialog() {
        dismissProcessDialog();
        processDialog = ProgressDialog.show(this, null, getString(R.string.loading));
    }

    public void showProcessDialogNoMsg() {
        dismissProcessDialog();
        processDialog = new LoadingDialog(this);
        processDialog.show();
    }

    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
        processDialog = null;
    }
}
