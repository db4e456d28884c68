/*
 * Base fragment that tracks whether the page is visible to the user and passes lifecycle and
 * result callbacks on to app-wide helpers. Visibility changes arrive through the pager hint
 * (setUserVisibleHint) or through show and hide (onHiddenChanged). Both paths set visibleToUser
 * and then either notify GameManager through notifyVisible or call the onInvisible hook. onResume
 * replays a true hint, so a page that is already showing reports itself again. onStart and onStop
 * pair EventBus registration for subclasses that opt in.
 */
package com.brarano.app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.GameManager;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.util.permission.ActivityResultDispatcher;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds only the most recent dialog returned by showLoading, so a second showLoading call
     * replaces the reference and hideLoading dismisses only the latest one.
     */
    private Dialog loadingDialog;

    /**
     * Set true when a visibility callback reports the page as shown and false when one reports it
     * hidden. It stays false until the first such callback.
     */
    protected boolean visibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reports to GameManager only when the fragment is added and shown (isVisible), so a true hint
     * on a detached or hidden page is not passed on.
     */
    protected void notifyVisible() {
        if (isVisible()) {
            GameManager.getInstance().onFragmentVisible(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the stored hint back from the superclass instead of using the argument. On hide,
        // the flag is cleared before onInvisible runs.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            notifyVisible();
        } else {
            visibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visibleToUser = true;
            notifyVisible();
        } else  {
            onInvisible();
            visibleToUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPagePause; both calls receive the concrete subclass, not BaseFragment.
        AppRouter.onPageResume(getActivity(), this.getClass());
        // The visible path runs again only for a page that is not hidden and still has a true
        // hint, so notifyVisible fires on every resume of the showing page. A false hint is left
        // alone, and onInvisible is not called here.
        if (!isHidden()) {
            if (getUserVisibleHint()) {
                setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isEventBusEnabled()) {
            // isEventBusEnabled must give the same answer in onStart and onStop so that register
            // and unregister stay paired.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppRouter.onPagePause(getActivity(), this.getClass());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the framework's own handling, the result is also passed to the shared dispatcher
        // together with this fragment and the request code.
        ActivityResultDispatcher.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry decides. If two permissions are requested and the first is granted
        // but the second denied, the call still goes to onPermissionGranted. An empty result array
        // counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode, permissions);
        } else {
            onPermissionDenied(requestCode, permissions);
        }
        // The dispatcher receives the full arrays whichever hook ran above.
        ActivityResultDispatcher.dispatchPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 页面变为不可见时回调
     */
    protected void onInvisible() {

    }

    /**
     * 收起键盘
     */
    public boolean hideKeyboard() {
        // getActivity() is dereferenced directly, so the fragment must be attached. Returns true
        // when the input method is active and a hide request was sent for the decor window's
        // token; otherwise returns false.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * 为状态栏高度留出顶部空间
     */
    public void applyStatusBarPadding(View container) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Looks up the platform's own status bar height dimension by name.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(id);

            // The cast requires container to sit inside a RelativeLayout. The height and the top
            // padding both grow by the bar height, so the content area keeps its size. Example: a
            // 48px bar with a 24px status bar becomes 72px tall, and its content starts 24px down.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            ((RelativeLayout.LayoutParams) layoutParams).height += statusBarHeight;
            container.setLayoutParams(layoutParams);
            container.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        loadingDialog = ChoiceDialog.showLoadingDialog(getActivity());
    }

    /**
     *  隐藏loading
     */
    public void hideLoading() {
        // Any exception from the check or from dismiss is swallowed. Calling this when nothing is
        // showing does nothing.
        try {
            if(loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each of the three title icons shows its resource when the id is positive. Zero or a negative
     * id makes the icon INVISIBLE, so it still takes space and the other icons keep their places.
     * A null v does nothing.
     */
    protected void setTitleIcons(View v, int titleLeftResId, int titleMidResId, int titleRightResId) {
        if (v == null) {
            return;
        }
        ImageView titleLeft = v.findViewById(R.id.title_left);
        ImageView titleMid = v.findViewById(R.id.title_mid);
        ImageView titleRight = v.findViewById(R.id.title_right);
        if (titleLeftResId > 0) {
            titleLeft.setImageResource(titleLeftResId);
        } else {
            titleLeft.setVisibility(View.INVISIBLE);
        }
        if (titleMidResId > 0) {
            titleMid.setImageResource(titleMidResId);
        } else {
            titleMid.setVisibility(View.INVISIBLE);
        }
        if (titleRightResId > 0) {
            titleRight.setImageResource(titleRightResId);
        } else {
            titleRight.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Empty hooks called from onRequestPermissionsResult; subclasses override them to react to
     * each request code.
     */
    protected void onPermissionGranted(int requestCode, String[] permissions) {
    }

    protected void onPermissionDenied(int requestCode, String[] permissions) {
    }

    /**
     * Decides whether onStart and onStop register this fragment with the default EventBus.
     */
    protected abstract boolean isEventBusEnabled();

}
