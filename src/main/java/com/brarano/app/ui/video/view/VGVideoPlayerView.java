/*
 * Full-screen video page. It inflates its layout, caches the overlay controls, and turns taps into
 * VideoViewListener callbacks that carry the uid, video id and profile data stored in VGVideoView.
 * A LikeAnimatorView over the video reports double taps as likes and single taps as video clicks.
 * A VGVideoUnpurchasedView overlay sends its back and purchase buttons back through this class.
 * startPlay and releasePlayer pair playback with an endless avatar rotation, so a release is what
 * stops a rotation that a start began.
 */
package com.brarano.app.ui.video.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.ui.video.purchase.VGVideoUnpurchasedView;
import com.brarano.app.ui.widget.LikeAnimatorView;

public class VGVideoPlayerView extends VGVideoView implements View.OnClickListener, VGVideoUnpurchasedView.UnpurchasedViewListener {

    /**
     * Player widget that backs startPlay, pausePlayer, resumePlayer, releasePlayer and
     * getCoverImage.
     */
    private VGGsyVideoView videoView;

    private LikeAnimatorView likeAnimatorView;
    private RelativeLayout topLayout;
    private ImageView backView;
    private ImageView moreView;
    private ImageView addVideoView;
    private RoundedImageView avatarView;
    private ImageView followView;
    private LinearLayout chatLayout;
    private TextView nickNameView;
    private RatingBar ratingBar;
    private TextView introView;
    private TextView locationView;
    private TextView priceView;
    private LinearLayout commentLayout;
    private TextView commentNumView;
    private LinearLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeNumView;
    private LinearLayout shareLayout;
    private TextView shareNumView;
    private ImageView callView;
    /**
     * Created by the first successful startPlay and cleared by stopAvatarRotation; null means no
     * rotation is running.
     */
    private ObjectAnimator avatarAnimator;
    /**
     * Overlay made visible by showUnpurchased and hidden by hideUnpurchasedView. It also receives
     * the thumb url, the back visibility and the card purchase settings.
     */
    private VGVideoUnpurchasedView unpurchasedView;

    public VGVideoPlayerView(Context context) {
        super(context);
    }

    public VGVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VGVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from VGVideoView's constructors before this class's constructor body. The fields have
     * no initializers, so the references set in initViews are kept.
     */
    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_vg_video_player, this);
        initViews();
        bindClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vg_video_player;
    }

    /**
     * Any id missing from view_vg_video_player leaves its field null, and the null checks in
     * bindClickListeners and the setters cover that case.
     */
    public void initViews() {
        videoView = findViewById(R.id.videoView);
        likeAnimatorView = findViewById(R.id.vFliter);
        nickNameView = findViewById(R.id.tvName);
        ratingBar = findViewById(R.id.rbScore);
        introView = findViewById(R.id.tvIntro);
        locationView = findViewById(R.id.tvLocation);
        priceView = findViewById(R.id.tvPrice);
        avatarView = findViewById(R.id.ivUserAvtar);
        followView = findViewById(R.id.ivFollow);
        chatLayout = findViewById(R.id.llChat);
        commentLayout = findViewById(R.id.llComment);
        commentNumView = findViewById(R.id.tvCommentNum);
        likeLayout = findViewById(R.id.llLike);
        likeIcon = findViewById(R.id.ivLike);
        likeNumView = findViewById(R.id.tvLikeNum);
        shareLayout = findViewById(R.id.llShare);
        shareNumView = findViewById(R.id.tvShareNum);
        callView = findViewById(R.id.ivCall);
        topLayout = findViewById(R.id.rlTop);
        backView = findViewById(R.id.ivBack);
        moreView = findViewById(R.id.ivMore);
        addVideoView = findViewById(R.id.ivAddVideo);
        unpurchasedView = findViewById(R.id.unpurchasedView);
    }

    public RoundedImageView getIvUserAvtar() {
        return avatarView;
    }

    public ImageView getCoverImage() {
        return videoView.getCoverImage();
    }

    public VGGsyVideoView getVideoView() {
        return videoView;
    }

    public ImageView getIvLike() {
        return likeIcon;
    }

    /**
     * Returns null until setVideoViewListener has been called on the base.
     */
    private VideoViewListener getVGVideoListener() {
        return vgVideoListener;
    }

    private void bindClickListeners() {
        if (likeAnimatorView != null) {
            // A double tap reports a like with false as the second argument, while a tap on the
            // like button in onClick passes true, so the listener can tell the two sources apart.
            likeAnimatorView.setDoubleClickCallback(new LikeAnimatorView.DoubleClickCallback() {
                @Override
                public void onDoubleClick() {
                    if (getVGVideoListener() != null) {
                        getVGVideoListener().onLike(getVid(), false);
                    }
                }
            });
            // A single tap on the same view reaches onClick under R.id.vFliter and becomes
            // onVideoClick.
            likeAnimatorView.setOnClickListener(this);
        }
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (moreView != null) {
            moreView.setOnClickListener(this);
        }
        if (addVideoView != null) {
            addVideoView.setOnClickListener(this);
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }
        if (followView != null) {
            followView.setOnClickListener(this);
        }
        if (chatLayout != null) {
            chatLayout.setOnClickListener(this);
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
        if (likeLayout != null) {
            likeLayout.setOnClickListener(this);
        }
        if (shareLayout != null) {
            shareLayout.setOnClickListener(this);
        }
        if (callView != null) {
            callView.setOnClickListener(this);
        }
        if (priceView != null) {
            priceView.setOnClickListener(this);
        }
        if (introView != null) {
            introView.setOnClickListener(this);
        }
        if (unpurchasedView != null) {
            unpurchasedView.setUnpurchasedViewListener(this);
            // Setting a click listener also makes the overlay clickable. Taps on its background
            // land in the default branch of onClick and are used up there, so they do not reach
            // the controls beneath it.
            unpurchasedView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored while no listener is attached.
        if (getVGVideoListener() != null) {
            switch (v.getId()) {
                case R.id.ivMore:
                    // videoType is sent as a string, for example 3 becomes "3"; isMe is the flag
                    // from the last setIsMe call.
                    getVGVideoListener().onMoreClick(v, isMe, getUid(), getVid(), videoType + "");
                    break;
                case R.id.ivAddVideo:
                    getVGVideoListener().onAddVideoClick();
                    break;
                case R.id.ivBack:
                    getVGVideoListener().onBackClick();
                    break;
                case R.id.ivCall:
                    getVGVideoListener().onCallClick(getUid());
                    break;
                case R.id.llLike:
                    getVGVideoListener().onLike(getVid(), true);
                    break;
                case R.id.llComment:
                    getVGVideoListener().onCommentClick(getUid(), getVid());
                    break;
                case R.id.llShare:
                    // Share receives the values stored in the base. The nickname there comes only
                    // from the String setter, not from the SpannableStringBuilder overload.
                    getVGVideoListener().onShareClick(getUid(), getVid(), getNickName(), getAge(), getCountryName(), getVideoUrl(), getThumbUrl());
                    break;
                case R.id.ivUserAvtar:
                    getVGVideoListener().onAvatarClick(getUid());
                    break;
                case R.id.ivFollow:
                    getVGVideoListener().onFollowClick(getUid());
                    break;
                case R.id.llChat:
                    getVGVideoListener().onChatClick(getUid());
                    break;
                case R.id.tvIntro:
                    getVGVideoListener().onIntroClick();
                    break;
                case R.id.tvPrice:
                    getVGVideoListener().onPriceClick();
                    break;
                case R.id.vFliter:
                    getVGVideoListener().onVideoClick();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setNickName(String nickName) {
        // super stores the name so that share callbacks can read it, and a null name is shown as
        // empty text.
        super.setNickName(nickName);
        if (nickNameView != null) {
            nickNameView.setText(nickName == null ? "" : nickName);
        }
    }

    /**
     * This overload only changes the display; getNickName still returns the last String passed in.
     */
    public void setNickName(SpannableStringBuilder nickName) {
        if (nickNameView != null) {
            nickNameView.setText(nickName == null ? "" : nickName);
        }
    }

    @Override
    public void setThumbUrl(String thumbUrl) {
        // Stored in the base for share callbacks and also passed to the overlay.
        super.setThumbUrl(thumbUrl);
        if (unpurchasedView != null) {
            unpurchasedView.setThumbUrl(thumbUrl);
        }
    }

    public void setScore(float score) {
        // Checked for null like the other views, then handed to RatingBar.setRating unchanged.
        if (ratingBar != null) {
            ratingBar.setRating(score);
        }
    }

    public void setSignure(String signure) {
        // The signature is shown in the intro view, and a tap on that view reports onIntroClick.
        if (introView != null) {
            introView.setText(signure == null ? "" : signure);
        }
    }

    @Override
    public void setLocation(String location) {
        super.setLocation(location);
        if (locationView != null) {

        }
    }

    public void setPriceDesc(String priceDesc){
        if (priceView != null) {
            // A null or empty description hides the price view, so it cannot be tapped for
            // onPriceClick.
            if(TextUtils.isEmpty(priceDesc)){
                priceView.setVisibility(View.GONE);
            }else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(priceDesc);
            }
        }
    }

    public void setLikeNum(int likeNum) {
        if (likeNumView != null) {
            // The count is shown as plain decimal text, for example 1500 appears as "1500" with no
            // abbreviation.
            likeNumView.setText(likeNum + "");
        }
    }

    public void setCommentNum(int commentNum) {
        if (commentNumView != null) {
            commentNumView.setText(commentNum + "");
        }
    }

    public void setShareNum(int shareNum) {
        if (shareNumView != null) {
            shareNumView.setText(shareNum + "");
        }
    }

    @Override
    public void setVideoType(int videoType) {
        // Whatever the type, each call stores it and then hides the like, share and comment
        // controls along with the LikeAnimatorView. This class has no code that shows them again,
        // so from then on the double-tap like and the tap that reports onVideoClick cannot be
        // reached.
        super.setVideoType(videoType);
        likeLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        likeAnimatorView.setVisibility(View.GONE);
    }

    @Override
    public void setIsMe(boolean isMe) {
        super.setIsMe(isMe);
        // On the viewer's own profile, follow is removed from the layout while call becomes
        // INVISIBLE and keeps its space.
        if (isMe) {
            followView.setVisibility(View.GONE);
            callView.setVisibility(View.INVISIBLE);
        } else {
            followView.setVisibility(View.VISIBLE);
            callView.setVisibility(View.VISIBLE);
            // Reapplies the stored chat flag; in this class that always ends with the chat layout
            // hidden.
            setIsShowChat(isShowChat);
        }
    }

    @Override
    public void setIsShowChat(boolean isShowChat) {
        super.setIsShowChat(isShowChat);
        // The flag is stored for the base and for setIsMe, but the chat entry is hidden whatever
        // the value is.
        chatLayout.setVisibility(View.GONE);
    }

    public void setIsFollow(boolean isFollow) {
        // isMe comes from the last setIsMe call, and setIsMe(false) shows follow again, so this
        // call must come after setIsMe for a followed user to stay hidden.
        if (isFollow || isMe) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHideTop(boolean isHide) {
        // Hides or shows the whole top bar as one view, without touching the flags of the single
        // buttons.
        if (isHide) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHideBack(boolean isHide) {
        if (isHide) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }
        // Keeps the overlay's own back button in step with this one.
        unpurchasedView.setHideBack(isHide);
    }

    @Override
    public void setHideMore(boolean isHide) {
        if (isHide) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHideAddVideo(boolean isHide) {
        if (isHide) {
            addVideoView.setVisibility(View.GONE);
        } else {
            addVideoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIsCanChangeMyInfo(boolean isCanChange) {
        super.setIsCanChangeMyInfo(isCanChange);
    }

    public void startPlay() {
        // Video and rotation start only when the video is not already playing. startAvatarRotation
        // has its own guard as well, so a second animator is never created.
        if (videoView != null && !videoView.isInPlayingState()) {
            videoView.startVideo();
            startAvatarRotation();
        }
    }

    /**
     * Releases playback and ends the rotation. pausePlayer and resumePlayer leave the rotation
     * alone, so the avatar keeps turning while the video is paused.
     */
    public void releasePlayer() {
        if (videoView != null) {
            videoView.release();
            stopAvatarRotation();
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

    /**
     * Callbacks from the overlay's buttons go straight to the listener set through
     * setVideoViewListener, without the null check that onClick makes.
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

    /**
     * Shows the overlay and passes it the lock state; the overlay stays visible until
     * hideUnpurchasedView is called.
     */
    public void showUnpurchased(boolean isLocked) {
        if (unpurchasedView != null) {
            unpurchasedView.setVisibility(View.VISIBLE);
            unpurchasedView.setLocked(isLocked);
        }
    }

    public void hideUnpurchasedView(){
        if(unpurchasedView!=null){
            unpurchasedView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwarded to the overlay; nothing changes if the layout has no overlay.
     */
    public void setBuyWithCard(boolean isShow) {
        if (unpurchasedView != null) {
            unpurchasedView.setShowBuyWithCard(isShow);
        }
    }

    public void setPurchaseByCardDesc(String desc){
        if(unpurchasedView!=null){
            unpurchasedView.setPurchaseByCardDesc(desc);
        }
    }

    private void startAvatarRotation(){
        // The null check keeps a single animator alive. It turns from 0 to 360 degrees in 5000 ms
        // with a linear interpolator and repeats forever with RESTART, so the avatar makes one
        // full turn every 5 s, 72 degrees per second. Since 360 degrees looks the same as 0, the
        // restart shows no jump.
        if(avatarAnimator==null){
            avatarAnimator = ObjectAnimator.ofFloat(avatarView, "rotation", 0.0F, 360.0f);
            avatarAnimator.setDuration(5000);
            avatarAnimator.setInterpolator(new LinearInterpolator());
            avatarAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            avatarAnimator.setRepeatMode(ObjectAnimator.RESTART);
            avatarAnimator.start();
        }
    }

    private void stopAvatarRotation(){
        if(avatarAnimator!=null){
            // end() stops the endless animator, and clearing the field lets the next startPlay
            // build a new one.
            avatarAnimator.end();
            avatarAnimator = null;
        }
    }

}
