package com.brarano.app.ui.video.view;

import android.view.View;

/**
 * What a video view reports: taps on its controls (with the uid and vid it shows), a like, the
 * unpurchased overlay's buttons, and a page change of the list it is in. A list that has no use
 * for a tap or a page change leaves it to the empty default.
 */
public interface VideoViewListener {
    void onAvatarClick(String uid);

    void onFollowClick(String uid);

    void onChatClick(String uid);

    void onCallClick(String uid);

    default void onBackClick() {
    }

    default void onPurchaseClick() {
    }

    default void onPurchaseByCardClick(String uid) {
    }

    default void onLike(String vid, boolean like) {
    }

    default void onMoreClick(View view, boolean isMe, String uid, String vid, String type) {
    }

    default void onAddVideoClick() {
    }

    default void onCommentClick(String uid, String vid) {
    }

    default void onShareClick(String uid, String vid, String nickName, int age, String country, String videoUrl, String thumbUrl) {
    }

    default void onIntroClick() {
    }

    default void onPriceClick() {
    }

    default void onPageChanged() {
    }

    /** A single tap on the video. */
    default void onVideoClick() {
    }
}
