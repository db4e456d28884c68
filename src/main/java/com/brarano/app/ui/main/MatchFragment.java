/*
 * Shows a camera preview on this page once camera and audio permissions are both granted, together
 * with the match price and the chosen gender filter. onCreateView binds the views, starts the
 * permission request and adds a MagicCameraView to fLayout. Every permission outcome, and every
 * return of the page to view, runs showPermissionHint, which either shows a settings hint dialog
 * or calls startCamera. startCamera and startPreview share the cameraView and cameraHelper fields,
 * create each only when it is null, and end in refreshPrice. Tapping the preview opens the match
 * screen, ivLeft opens the gender filter dialog and ivRight switches to tab 0.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.mcamera.CameraHelper;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.ThreadUtils;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.util.permission.ActivityResultDispatcher;
import com.brarano.app.logic.videogame.UserSession;
import com.brarano.app.logic.videogame.model.ItemGroup;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.FilterDialog;
import com.brarano.app.ui.dialog.OnHintClickListener;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends BaseFragment {

    @BindView(R.id.tvPriceChat)
    TextView tvPriceChat;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.fLayout)
    FrameLayout fLayout;
    /**
     * Kept across openings so one builder and its listener are reused, and so showFilterDialog can
     * ask whether its dialog is already up.
     */
    FilterDialog.Builder filterBuilder;

    /**
     * Built on the first check that finds a permission missing; later checks only re-show or
     * dismiss this same instance.
     */
    private PermissionDialog permissionDialog;
    private CameraHelper cameraHelper;
    /**
     * Non-null means a preview view already sits in fLayout; initCameraView decides whether to
     * build a new one from this alone.
     */
    MagicCameraView cameraView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.random_match_call_activity, container, false);
        ButterKnife.bind(this, rootView);

        requestPermissions();
        // Runs whether or not permission is granted yet. If cameraView already exists, a later
        // startCamera gets false back and previews at once, without the 100 ms delay.
        initCameraView();
        return rootView;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Returns true only when it has just built and added a new view; false means an existing view
     * is reused.
     */
    private boolean initCameraView(){
        if (cameraView == null){
            // cameraView is null at this point, so this call only empties fLayout of any leftover
            // children before the new view goes in.
            this.releaseCameraView();

            cameraView = new MagicCameraView(getActivity());
            cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCameraClicked();
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            fLayout.addView(cameraView);

            return true;
        }
        return false;
    }

    /**
     * Removes the preview from fLayout and destroys it, then clears the field so the next
     * initCameraView builds a fresh one.
     */
    public void releaseCameraView(){
        if (fLayout != null && fLayout.getChildCount() > 0){
            fLayout.removeAllViews();
        }

        if (cameraView != null){
            cameraView.onDestroy();
        }
        cameraView = null;
    }

    public void onCameraClicked(){
            AppRouter.openMatch();
    }

    @OnClick({R.id.ivLeft, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft: {
                handleLeftClick();
                break;
            }
            case R.id.ivRight: {
                AppRouter.openTab(0);
                break;
            }
        }
    }

    private void requestPermissions() {
        // Granted, denied and cancelled all route to showPermissionHint, which rechecks both
        // permissions itself, so the request code is never read.
        ActivityResultDispatcher.with(this)
                .addPermission(ActivityResultDispatcher.Permission.CAMERA)
                .addPermission(ActivityResultDispatcher.Permission.AUDIO)
                .setListener(new ActivityResultDispatcher.PermissionListener() {
                    @Override
                    public void onGranted(int requestCode) {
                        showPermissionHint();
                    }

                    @Override
                    public void onDenied(int requestCode) {
                        showPermissionHint();
                    }

                    @Override
                    public void onCancelled(int requestCode) {
                        showPermissionHint();
                    }
                });
    }

    private void showPermissionHint() {
        // A detached fragment has no activity to host the dialog, and getResources would throw
        // when the fragment is not attached.
        if (getActivity() == null) {
            return;
        }

        boolean hasCamera = ActivityResultDispatcher.hasPermission(this, ActivityResultDispatcher.Permission.CAMERA);
        boolean hasAudio = ActivityResultDispatcher.hasPermission(this, ActivityResultDispatcher.Permission.AUDIO);
        // bit 1: camera missing, bit 2: audio missing
        int type = 0;
        if (!hasCamera) {
            type |= 1;
        }

        if (!hasAudio) {
            type |= 2;
        }

        String hintMsg = null;
        // Example: camera granted and audio denied gives type 2 and the audio hint; both denied
        // gives 1|2 = 3 and the combined hint; both granted leaves 0, so hintMsg stays null and
        // the else branch starts the camera.
        switch (type) {
            case 1: {
                hintMsg = getResources().getString(R.string.perm_camera_hint);
                break;
            }
            case 2: {
                hintMsg = getResources().getString(R.string.perm_audio_hint);
                break;
            }
            case 3: {
                hintMsg = getResources().getString(R.string.perm_camera_audio_hint);
                break;
            }
        }

        if (hintMsg != null) {
            // Only the first missing-permission check passes hintMsg to a dialog; later checks
            // just show the existing one again if it is hidden.
            if (permissionDialog == null) {
                permissionDialog = DialogHelper.showPermissionHintDialog(getActivity(), hintMsg, new OnHintClickListener() {
                    @Override
                    public void onHintClick(int type, HintClickResult result) {
                        // Type 0 from the hint dialog opens the app's system settings page; other
                        // types are ignored here.
                        if (type == 0) {
                            ActivityResultDispatcher.openAppSettings(getActivity());
                        }
                    }
                });
            } else if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            // Both permissions are held: close any hint still on screen, then start the camera.
            // This is the only caller of startCamera in this class.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            startCamera();
        }
    }

    private void refreshPrice() {
        // Null before binding; updateGenderText still runs below because it has its own null
        // check.
        if (tvPriceChat != null) {
            int cardCount = UserSession.getInstance().getCardPrice();
            if (cardCount > 0) {
                String priceTemplate = ResUtils.getString(R.string.random_match_price);
                // A positive price is inserted as, for example, "5 [card]", so the marker can
                // later be swapped for the coin image. The template must keep that argument
                // intact, or indexOf finds no marker.
                String priceText = String.format(priceTemplate, cardCount + " [card]");

                SpannableStringBuilder spannable = new SpannableStringBuilder(priceText);
                ImageSpan span = new ImageSpan(getContext()
                        , R.drawable.youlla_coin, ImageSpan.ALIGN_BOTTOM);
                int begin = priceText.indexOf("[card]");
                // 6 is the length of "[card]". For a formatted text like "Price: 5 [card]", begin
                // is 9 and end is 15, so exactly the marker is covered by the bottom-aligned coin
                // drawable.
                int end = begin + 6;

                spannable.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPriceChat.setText(spannable);
            } else {
                // A price of zero or less shows the free string in the same template, with no
                // image.
                String priceTemplate = ResUtils.getString(R.string.random_match_price);
                String priceText = String.format(priceTemplate, ResUtils.getString(R.string.free) );
                tvPriceChat.setText(priceText);
            }
        }

        updateGenderText();
    }

    private void startCamera() {
        boolean inited = initCameraView();
        if ( inited ) {
            // A view built just now gets its preview started 100 ms later through ThreadUtils; an
            // existing view previews immediately on the else path.
            ThreadUtils.postDelayed(100, new TaskCallback() {
                @Override
                public void run(Object... args) {
                    startPreview();
                }
            });
        }
        else {
            startPreview();
        }
    }

    private void startPreview() {
        if (cameraHelper == null) {
            // The helper is created and attached to cameraView once. Two seconds later the filter
            // is set to NONE, and the callback reads the field again at that time before using it.
            cameraHelper = new CameraHelper();
            cameraHelper.attachView(cameraView, false);
            ThreadUtils.postDelayed(2000, new TaskCallback() {
                @Override
                public void run(Object... args) {
                    if (cameraHelper != null) {
                        cameraHelper.setFilter(MagicFilterType.NONE, true);
                    }
                }
            });
        }

        if (cameraHelper != null) {
            // Runs on every call, including a return after onInvisible has stopped the helper.
            cameraHelper.start();
        }

        // Apart from filter selection, this is the only place the price and gender labels get
        // filled, so they keep their layout text until permissions are granted.
        refreshPrice();
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        // Rechecking permissions here restarts the preview: with both granted, startCamera finds
        // cameraView present, initCameraView returns false, and startPreview calls start on the
        // existing helper.
        showPermissionHint();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if ( cameraHelper != null ){
            cameraHelper.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchFilterEvent(final UserSession.MatchFilterEvent event) {
        // both index pages hear it: the page in front (the resumed one) opens the dialog
        if (isResumed()) {
            showFilterDialog();
        }
    }

    private void handleLeftClick() {
        // With options cached the dialog opens at once; with none, this tap only requests them and
        // opens nothing.
        List<ItemGroup> itemList = UserSession.getInstance().getFilterOptions();
        if ( itemList != null && itemList.size() > 0 ) {
            showFilterDialog();
        }
        else {
            UserSession.getInstance().requestFilterOptions();
        }
    }

    private void showFilterDialog() {
        // Returns early while a dialog from this builder is on screen, so repeated taps or events
        // do not stack dialogs.
        if ( filterBuilder != null && filterBuilder.isShowing() ) {
            return;
        }

        FilterDialog.Builder builder = this.filterBuilder;
        if ( builder == null ) {
            builder = new FilterDialog.Builder(getContext());
            builder.setListener(new FilterDialog.OnFilterListener() {
                @Override
                public void onFilterSelected(int genderType) {
                    UserSession.getInstance().setGender(genderType);
                    refreshPrice();
                }
            });
        }

        // Keys 4, 0 and 1 are the same codes that updateGenderText shows as star, woman and man.
        int starCount = UserSession.getInstance().getFilterValue(4);
        int girlCount = UserSession.getInstance().getFilterValue(0);
        int boyCount = UserSession.getInstance().getFilterValue(1);
        int gender = UserSession.getInstance().getGender();
        builder.setCoinCounts(starCount, girlCount, boyCount);
        builder.setSelectedType(gender);

        FilterDialog dialog = builder.build();
        dialog.show();

        // Stored after show so the next call can find it showing and return early.
        this.filterBuilder = builder;
    }

    private void updateGenderText(){
        if ( tvGender != null ){
            int genderType = UserSession.getInstance().getGender();
            // 1 shows man, 0 woman and 4 star; any other value, such as -1 or 2, shows the all
            // string.
            switch (genderType) {
                case 1:
                    tvGender.setText(ResUtils.getString(R.string.man));
                    break;
                case 0:
                    tvGender.setText(ResUtils.getString(R.string.woman));
                    break;
                case 4:
                    tvGender.setText(ResUtils.getString(R.string.star));
                    break;
                default:
                    tvGender.setText(ResUtils.getString(R.string.all));
                    break;
            }
        }
    }
}
