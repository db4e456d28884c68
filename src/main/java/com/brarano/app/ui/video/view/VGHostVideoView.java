/*
 * Video card for a host profile. It inflates its own layout, caches the child views, and sends
 * taps on the avatar, follow, chat and call buttons to the VideoViewListener held by VGVideoView,
 * each with the stored uid. Setters store their value through the base class and copy it onto the
 * matching view, hiding a text view when its value is null or empty. The follow, call and chat
 * buttons also depend on the isMe and isShowChat flags kept in the base, so the order of the
 * setter calls decides what ends up visible. Playback calls go to the embedded VGGsyVideoView.
 */
package com.brarano.app.ui.video.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.ui.video.purchase.VGVideoUnpurchasedView;

public class VGHostVideoView extends VGVideoView implements
        View.OnClickListener, VGVideoUnpurchasedView.UnpurchasedViewListener {

    protected RoundedImageView avatarView;
    protected TextView nickNameView;
    protected TextView signureView;
    protected ImageView starImage;

    private TextView locationView;
    private ImageView followView;
    private ImageView chatView;
    private TextView priceView;
    private ImageView callView;
    /**
     * Player widget found in the inflated layout and used by the playback methods and by
     * getCoverImage.
     */
    private VGGsyVideoView videoView;

    public VGHostVideoView(Context context) {
        super(context);
    }

    public VGHostVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VGHostVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * VGVideoView's constructors call this before this class's constructor body runs. The view
     * fields here have no initializers, so the references assigned in initViews survive
     * construction.
     */
    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_vg_host_player, this);
        initViews();
        bindClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vg_host_player;
    }

    /**
     * findViewById returns null for an id missing from the inflated layout, which is why click
     * binding and most setters check these fields for null first.
     */
    public void initViews() {
        videoView = findViewById(R.id.videoView);
        starImage = findViewById(R.id.ivStar);
        nickNameView = findViewById(R.id.tvNickName);
        signureView = findViewById(R.id.tvSignure);
        locationView = findViewById(R.id.tvLocation);
        avatarView = findViewById(R.id.ivAvatar);
        followView = findViewById(R.id.ivFollow);
        chatView = findViewById(R.id.ivChat);
        callView = findViewById(R.id.ivCall);
        priceView = findViewById(R.id.tvPrice);
    }

    public RoundedImageView getIvUserAvtar() {
        return avatarView;
    }

    public  ImageView getCoverImage(){
        return videoView.getCoverImage();
    }

    public VGGsyVideoView getVideoView() {
        return videoView;
    }

    /**
     * Returns the base field, which stays null until setVideoViewListener is called.
     */
    private VideoViewListener getVGVideoListener() {
        return vgVideoListener;
    }

    /**
     * Only views that were found get this class as their click listener; onClick then picks the
     * callback by view id.
     */
    private void bindClickListeners() {
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }
        if (followView != null) {
            followView.setOnClickListener(this);
        }
        if (chatView != null) {
            chatView.setOnClickListener(this);
        }
        if (callView != null) {
            callView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is attached are dropped. Every branch passes the uid
        // from the last setUid call, which is null if setUid was never called.
        if (getVGVideoListener() != null) {
            switch (v.getId()) {
                case R.id.ivAvatar:
                    getVGVideoListener().onAvatarClick(getUid());
                    break;
                case R.id.ivFollow:
                    getVGVideoListener().onFollowClick(getUid());
                    break;
                case R.id.ivChat:
                    getVGVideoListener().onChatClick(getUid());
                    break;
                case R.id.ivCall:
                    getVGVideoListener().onCallClick(getUid());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setNickName(String nickName) {
        // super stores the name so getNickName can return it; the view shows empty text for a null
        // name.
        super.setNickName(nickName);
        if (nickNameView != null) {
            nickNameView.setText(nickName == null ? "" : nickName);
        }
    }

    /**
     * This overload only changes the displayed text; the base nickName field keeps its earlier
     * value.
     */
    public void setNickName(SpannableStringBuilder nickName) {
        if (nickNameView != null) {
            nickNameView.setText(nickName == null ? "" : nickName);
        }
    }

    public void setSignure(String signure) {
        if (signureView != null) {
            signureView.setText(signure == null ? "" : signure);
        }
    }

    public void setCommentNum(int commentNum) {

    }

    public void setLikeNum(int likeNum) {

    }

    public void setShareNum(int shareNum) {

    }

    @Override
    public void setIsMe(boolean isMe) {
        super.setIsMe(isMe);
        // On the viewer's own profile, follow is removed from the layout, while call becomes
        // INVISIBLE and so keeps its space.
        if (isMe) {
            followView.setVisibility(View.GONE);
            callView.setVisibility(View.INVISIBLE);
        } else {
            followView.setVisibility(View.VISIBLE);
            callView.setVisibility(View.VISIBLE);
            // Reapplies the chat visibility from the flag last passed to setIsShowChat, which is
            // false if it was never called.
            setIsShowChat(isShowChat);
        }
    }

    @Override
    public void setIsShowChat(boolean isShowChat) {
        super.setIsShowChat(isShowChat);
        if (isShowChat) {
            chatView.setVisibility(View.VISIBLE);
        } else {
            chatView.setVisibility(View.GONE);
        }
    }

    public void setIsFollow(boolean isFollow) {
        // isMe comes from the last setIsMe call, so follow stays hidden on the viewer's own
        // profile. A later setIsMe(false) makes follow visible again even for a followed user, so
        // this call has to come after setIsMe.
        if (isFollow || isMe) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLocation(String location) {
        super.setLocation(location);
        if (locationView != null) {
            // TextUtils.isEmpty is true for both null and "", so either one hides the location row
            // instead of showing blank text.
            if (TextUtils.isEmpty(location)) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(location);
            }
        }
    }

    public void setPriceDesc(String priceDesc) {
        if (priceView != null) {
            // Same rule as location: a null or empty description hides the price view.
            if (TextUtils.isEmpty(priceDesc)) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(priceDesc);
            }
        }
    }

    @Override
    public void setHideTop(boolean isHide) {

    }

    @Override
    public void setHideBack(boolean isHide) {

    }

    @Override
    public void setHideMore(boolean isHide) {

    }

    @Override
    public void setHideAddVideo(boolean isHide) {

    }

    @Override
    public void setIsCanChangeMyInfo(boolean isCanChange) {
        super.setIsCanChangeMyInfo(isCanChange);
    }

    public void setScore(float score) {

    }

    @Override
    public void setVideoType(int videoType) {

    }

    public void startPlay() {
        // The video starts only when it is not already playing, so repeated calls do not restart
        // playback.
        if (videoView != null && !videoView.isInPlayingState()) {
            videoView.startVideo();
        }
    }

    public void releasePlayer() {
        if (videoView != null) {
            videoView.release();
        }
    }

    public void pausePlayer() {
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    public void resumePlayer() {
        if (videoView != null) {
            videoView.resumeVideo();
        }
    }

    @Override
    public void setStar(boolean isStar) {
        super.setStar(isStar);
        // The flag is stored in the base before the star icon is shown or removed from the layout.
        if(isStar){
            starImage.setVisibility(View.VISIBLE);
        }else {
            starImage.setVisibility(View.GONE);
        }
    }

    /**
     * The callbacks from the unpurchased overlay go straight to the listener set through
     * setVideoViewListener; unlike onClick, they do not check it for null.
     */
    @Override
    public void onUnpurchasedBack() {
        getVGVideoListener().onBackClick();
    }

    @Override
    public void onPurchaseClick() {
        getVGVideoListener().onPurchaseClick();
    }

    @Override
    public void onPurchaseByCardClick() {
        getVGVideoListener().onPurchaseByCardClick(getUid());
    }
}
