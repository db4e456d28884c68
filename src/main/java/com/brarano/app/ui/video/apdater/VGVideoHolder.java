/*
 * Binds one ShareVideo to a full-page player row. bind copies the owner, counts, cover and stream
 * into the player view, sets up a looping, caching stream, then clears any purchase overlay. The
 * adapter drives playback through play, pause, resume and stop, and toggles the lock overlay with
 * showPurchaseHint and hidePurchaseHint. Set autoPlay and singleItem before those overlay calls:
 * hidePurchaseHint reads autoPlay to decide whether to start, and showPurchaseHint reads
 * singleItem to decide on the back button.
 */
package com.brarano.app.ui.video.apdater;

import android.view.View;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.FollowManager;
import com.brarano.app.logic.videogame.model.Sender;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.ui.video.view.VGVideoPlayerView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * A full-screen video row: the player with its owner, likes and the unpurchased overlay, and a text
 * line above and below.
 */
public class VGVideoHolder extends BaseViewHolder {
    /**
     * Public so the bound video can be read from outside, as VideoFeedPresenter.getCurrentItem
     * does through the adapter; it is null until the first bind.
     */
    public ShareVideo item;
    private final VGVideoPlayerView videoView;
    private final TextView topText, bottomText;
    private boolean autoPlay, singleItem;

    public VGVideoHolder(View itemView) {
        super(itemView);
        videoView = itemView.findViewById(R.id.videoPlayer);
        topText = itemView.findViewById(R.id.tvTopText);
        bottomText = itemView.findViewById(R.id.tvBottomText);
    }

    public VGVideoPlayerView getVideoView() {
        return videoView;
    }

    @Override
    public void bind(Object data) {
        item = (ShareVideo) data;
        Sender owner = item.getSender();
        // A missing sender gives a null uid, name and avatar, and the isSelf and isFollowed
        // lookups then receive null too.
        String uid = owner == null ? null : owner.getUserId();
        videoView.setUid(uid);
        videoView.setVideoId(item.vid);
        videoView.setVideoUrl(item.originUrl);
        videoView.setThumbUrl(item.thumbUrl);
        videoView.setNickName(owner == null ? null : owner.getNickname());
        videoView.setIsMe(MeowApp.getInstance().isSelf(uid));
        videoView.setIsFollow(FollowManager.getInstance().isFollowed(uid));
        videoView.setLikeNum(item.getVideoLikes());
        videoView.setCommentNum(item.getCommentNum());
        GlideUtils.getInstance().loadAvatar(videoView.getIvUserAvtar(), owner == null ? null : owner.getAvatarId());
        GlideUtils.getInstance().loadImage(videoView.getCoverImage(), item.thumbUrl);
        new GSYVideoOptionBuilder().setUrl(item.originUrl).setCacheWithPlay(true).setLooping(true).build(videoView.getVideoView());
        // Each bind starts from the unlocked state, so with autoPlay set the row starts playing
        // right here; a locked video needs showPurchaseHint after bind.
        hidePurchaseHint();
    }

    public void play() {
        videoView.startPlay();
    }

    public void pause() {
        videoView.pausePlayer();
    }

    public void resume() {
        videoView.resumePlayer();
    }

    public void stop() {
        videoView.releasePlayer();
    }

    /** Whether the video plays by itself once it may be watched. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The row is the list's only one: its overlay keeps a back button. */
    public void setSingleItem(boolean singleItem) {
        this.singleItem = singleItem;
    }

    /** Covers the locked video with the overlay; hint: the buy-with-card text, or null for none. */
    public void showPurchaseHint(String hint) {
        // Pauses first so playback stops under the overlay; the back button is kept only when this
        // is the list's single row.
        videoView.pausePlayer();
        videoView.showUnpurchased(true);
        videoView.setHideBack(!singleItem);
        videoView.setBuyWithCard(hint != null);
        videoView.setPurchaseByCardDesc(hint);
    }

    public void hidePurchaseHint() {
        videoView.hideUnpurchasedView();
        if (autoPlay) {
            play();
        }
    }

    public void setTopText(String text) {
        show(topText, text);
    }

    public void setBottomText(String text) {
        show(bottomText, text);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
