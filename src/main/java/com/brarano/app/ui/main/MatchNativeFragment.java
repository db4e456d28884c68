/*
 * Drives the match page: a camera view on a TextureView, the match price, the user's coin balance
 * and gender filter, and a permission hint. The fragment is its own SurfaceTextureListener. When
 * the texture becomes available it hands the surface to CameraManager and sizes the view to the
 * camera preview; when the texture is destroyed it releases the camera. refreshPrice is the
 * central redraw, called on creation, on each return to view, on filter selection and on the
 * filter and user-info bus events. The viewCreated flag keeps notifyVisible from touching views
 * before binding or after onDestroyView. Taps open the match screen, the filter dialog, tab 0 or
 * the coin store.
 */
package com.brarano.app.ui.main;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.permission.ActivityResultDispatcher;
import com.brarano.app.logic.CameraManager;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.camera.CameraInfo;
import com.brarano.app.logic.liveroom.player.LRTextureView;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.UserSession;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ItemGroup;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.FilterDialog;
import com.brarano.app.ui.dialog.OnHintClickListener;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.skyfishjy.library.RippleBackground;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchNativeFragment extends BaseFragment implements TextureView.SurfaceTextureListener {

    @BindView(R.id.textureView)
    LRTextureView textureView;
    @BindView(R.id.tvPriceChat)
    TextView tvPriceChat;
    @BindView(R.id.tvGender)
    TextView tvGender;
    /**
     * Reused across openings so the listener is attached once, and queried for isShowing to block
     * a second dialog.
     */
    FilterDialog.Builder filterBuilder;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.masterRipple)
    RippleBackground masterRipple;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_free_coin)
    ImageView iv_free_coin;

    @BindView(R.id.tv_my_coins)
    TextView tvMyCoins;

    /**
     * Created on the first check that finds a permission missing, then only re-shown or dismissed.
     */
    private PermissionDialog permissionDialog;

    @OnClick(R.id.layout_bg)
    public void onMatchClicked(){
        AppRouter.openMatch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_native, container, false);
        ButterKnife.bind(this, rootView);
        // Set right after binding, so the surface callbacks below reach this fragment.
        textureView.setSurfaceTextureListener(this);
        // Set before refreshPrice, which uses bound views such as masterRipple without null
        // checks.
        viewCreated = true;
        refreshPrice();
        requestPermissions();

        // Requested on each view creation, so a later ivLeft tap can often open the filter dialog
        // at once.
        UserSession.getInstance().requestFilterOptions();

        RechargeProduct[] products = ChargeManager.getInstance().getProducts();
        // Products are loaded only when the cached array is null or empty.
        if ( products == null || products.length == 0 ){
            ChargeManager.getInstance().loadProducts();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later notifyVisible skips the view work once the bound views are gone.
        viewCreated = false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();

        // Guards showPermissionDialog and refreshPrice against running before binding. The two
        // calls below run either way: the info request needs no view, and updateFreeCoinVisibility
        // checks its own view.
        if(viewCreated) {
            showPermissionDialog();
            refreshPrice();
        }

        // Fresh user info is requested on each return to view. onUserInfoEvent redraws only for
        // event type 81.
        UserManager.getInstance().requestMyInfo();
        updateFreeCoinVisibility();

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    private void updateFreeCoinVisibility(){
        if ( iv_free_coin == null ){
            return;
        }

        boolean free = ChargeManager.getInstance().hasFreeCoin();
        // GONE removes the icon from the layout entirely rather than just hiding it.
        iv_free_coin.setVisibility(free ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface goes to CameraManager first. If CameraInfo is then null, the view keeps its
        // current preview size.
        CameraManager.getInstance().setSurface(surface, true );
        CameraInfo info = CameraManager.getInstance().getCameraInfo();
        if ( info != null ){
            int camHeight = info.getPreviewHeight();
            int camWidth = info.getPreviewWidth();
            if ( textureView != null ){
                // The preview size is passed as width then height, read from the camera's preview
                // dimensions.
                textureView.setPreviewSize( camWidth, camHeight);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        CameraManager.getInstance().release();
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns, so nothing may draw into it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void requestPermissions() {
        // Every outcome routes to showPermissionDialog, which reads both permissions again itself,
        // so the request code is unused.
        ActivityResultDispatcher.with(this)
                .addPermission(ActivityResultDispatcher.Permission.CAMERA)
                .addPermission(ActivityResultDispatcher.Permission.AUDIO)
                .setListener(new ActivityResultDispatcher.PermissionListener() {
                    @Override
                    public void onGranted(int requestCode) {
                        showPermissionDialog();
                    }

                    @Override
                    public void onDenied(int requestCode) {
                        showPermissionDialog();
                    }

                    @Override
                    public void onCancelled(int requestCode) {
                        showPermissionDialog();
                    }
                });
    }

    private void showPermissionDialog() {
        boolean hasCameraPermission = ActivityResultDispatcher.hasPermission(getActivity(), ActivityResultDispatcher.Permission.CAMERA);
        boolean hasAudioPermission = ActivityResultDispatcher.hasPermission(getActivity(), ActivityResultDispatcher.Permission.AUDIO);
        // bit 1: camera missing, bit 2: audio missing
        int type = 0;
        if (!hasCameraPermission) {
            type |= 1;
        }

        if (!hasAudioPermission) {
            type |= 2;
        }

        String hintMsg = null;
        // Example: camera denied and audio granted gives type 1 and the camera hint. Both granted
        // gives 0, so hintMsg stays null and the else branch only dismisses any open hint. Nothing
        // here starts the camera; that comes from the surface callbacks.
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
            if (permissionDialog == null) {
                permissionDialog = DialogHelper.showPermissionHintDialog(getActivity(), hintMsg, new OnHintClickListener() {
                    @Override
                    public void onHintClick(int type, HintClickResult result) {
                        // Type 0 from the hint dialog opens the app's system settings; other types
                        // do nothing.
                        if (type == 0) {
                            ActivityResultDispatcher.openAppSettings(getActivity());
                        }
                    }
                });
            } else if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }

    private void refreshPrice() {
        // Restarted on every redraw. masterRipple is used without a null check, so callers need
        // the view bound.
        masterRipple.startRippleAnimation();
        if (tvPriceChat != null) {
            int cardCount = UserSession.getInstance().getCardPrice();
            if (cardCount > 0) {
                String priceTemplate = ResUtils.getString(R.string.random_match_price);
                // A positive price becomes, for example, "5 [card]". The template must keep this
                // argument intact so indexOf below finds the marker.
                String priceText = String.format(priceTemplate, cardCount + " [card]");

                SpannableStringBuilder spannable = new SpannableStringBuilder(priceText);
                ImageSpan span = new ImageSpan(getContext()
                        , R.drawable.youlla_coin, ImageSpan.ALIGN_BOTTOM);
                int begin = priceText.indexOf("[card]");
                // 6 is the length of "[card]", so the span covers exactly the marker, which the
                // bottom-aligned coin drawable replaces on screen.
                int end = begin + 6;

                spannable.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPriceChat.setText(spannable);
            } else {
                // A price of zero or less fills the same template with the free string and no
                // image.
                String priceTemplate = ResUtils.getString(R.string.random_match_price);
                String priceText = String.format(priceTemplate, ResUtils.getString(R.string.free) );
                tvPriceChat.setText(priceText);
            }
        }


        UserInfo currentUser = VideoGameManager.getInstance().getMyInfo();
        // With no user info yet, the coin count, control visibility and tips keep whatever the
        // last call set.
        if (currentUser != null) {
            // Concatenation turns the count into a String; setText with a bare int would treat it
            // as a string resource id.
            tvMyCoins.setText(""+currentUser.getCardCount());
            // A starred user loses the filter button and gender label. The price goes INVISIBLE,
            // keeping its space, whereas GONE would collapse it.
            if (currentUser.isStarred() ) {
                ivLeft.setVisibility(View.GONE);
                tvGender.setVisibility(View.GONE);
                tvPriceChat.setVisibility(View.INVISIBLE);
                tvTips.setText(R.string.match_host_tips);
            } else {
                ivLeft.setVisibility(View.VISIBLE);
                tvGender.setVisibility(View.VISIBLE);
                tvPriceChat.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.random_match_tips);
            }
        }

        updateGenderText();
    }

    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.iv_free_coin, R.id.tv_my_coins})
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
            case R.id.iv_free_coin:
            // Both coin views open the coin store with no first argument and the source tag
            // "Match".
            case R.id.tv_my_coins:{
                String source = "Match";
                AppRouter.openCoinStore(null, source);
                break;
            }
        }
    }

    /**
     * True only between binding in onCreateView and onDestroyView.
     */
    private boolean viewCreated;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchFilterEvent(final UserSession.MatchFilterEvent event) {
        // Redraws on every filter event, whether or not this page is resumed.
        refreshPrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(final UserManager.UserInfoEvent event) {
        // Only type 81 causes a redraw; every other user-info event is ignored here.
        if ( event.getEventType() == 81 ){
            // update card count
            refreshPrice();
        }
    }

    private void handleLeftClick() {
        // With options cached the dialog opens at once; otherwise this tap only requests them and
        // opens nothing.
        List<ItemGroup> itemList = UserSession.getInstance().getFilterOptions();
        if (itemList != null && itemList.size() > 0) {
            showFilterDialog();
        } else {
            UserSession.getInstance().requestFilterOptions();
        }
    }

    private void showFilterDialog() {
        // Returns early while this builder's dialog is on screen, so repeated taps do not stack
        // dialogs.
        if (filterBuilder != null && filterBuilder.isShowing()) {
            return;
        }

        FilterDialog.Builder builder = this.filterBuilder;
        if (builder == null) {
            builder = new FilterDialog.Builder(getContext());
            builder.setListener(new FilterDialog.OnFilterListener() {
                @Override
                public void onFilterSelected(int genderType) {
                    UserSession.getInstance().setGender(genderType);
                    refreshPrice();
                }
            });
        }

        // Keys 4, 0 and 1 are the same gender codes that updateGenderText maps below.
        int starCount = UserSession.getInstance().getFilterValue(4);
        int girlCount = UserSession.getInstance().getFilterValue(0);
        int boyCount = UserSession.getInstance().getFilterValue(1);
        int gender = UserSession.getInstance().getGender();
        builder.setCoinCounts(starCount, girlCount, boyCount);
        builder.setSelectedType(gender);

        FilterDialog dialog = builder.build();
        dialog.show();

        // Stored after show so the next call finds the dialog showing and returns early.
        this.filterBuilder = builder;
    }

    private void updateGenderText(){
        if ( tvGender != null ){
            int genderType = UserSession.getInstance().getGender();
            // 1 shows man and 4 shows rank_hot; 0 and every other value, such as -1, show woman.
            switch (genderType) {
                case 1:
                    tvGender.setText(ResUtils.getString(R.string.man));
                    break;
                case 0:
                    tvGender.setText(ResUtils.getString(R.string.woman));
                    break;
                case 4:
                    tvGender.setText(ResUtils.getString(R.string.rank_hot));
                    break;
                default:
                    tvGender.setText(ResUtils.getString(R.string.woman));
                    break;
            }
        }
    }

}
