package com.brarano.app.ui.video.view;

import android.view.View;

/**
 * What a video view reports: taps on its controls (with the uid and vid it shows), a like, the
 * unpurchased overlay's buttons, and a page change of the list it is in.
 */
public interface VideoViewListener {
    void onAvatarClick(String uid);

    void onFollowClick(String uid);

    void onChatClick(String uid);

    void onCallClick(String uid);

    void onBackClick();

    void onPurchaseClick();

    void onPurchaseByCardClick(String uid);

    void onLike(String vid, boolean like);

    void onMoreClick(View view, boolean isMe, String uid, String vid, String type);

    void onAddVideoClick();

    void onCommentClick(String uid, String vid);

    void onShareClick(String uid, String vid, String nickName, int age, String country, String videoUrl, String thumbUrl);

    void onIntroClick();

    void onPriceClick();

    void onPageChanged();
}
