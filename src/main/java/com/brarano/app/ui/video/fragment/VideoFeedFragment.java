package com.brarano.app.ui.video.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarano.app.R;
import com.brarano.app.logic.FollowManager;
import com.brarano.app.logic.protocol.FollowProtocol;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.VideoFeedManager;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.video.view.VideoViewListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The video tab's feed: others' videos one a page, with like, comment, follow, chat and call; a
 * locked private video offers unlocking with a card or VIP. Handed on (handOn), it gives the same to
 * a list of videos outside the video tab.
 */
public class VideoFeedFragment extends BaseVideoRecyclerFragment implements VideoViewListener {
    private static final String HANDED = "handedFeed";
    /** The list this feed is handed on to, or null: the feed shows its own. */
    private VideoFeedPresenter handedList;

    /**
     * Hands the feed on to list, a list of videos outside the video tab (the full-screen feed, the
     * short-video pager): list takes the feed as its provider (the lock) and listener (the taps), and
     * the feed, over activity's content, shows the unlock and VIP panels and redraws list once a
     * video is unlocked or liked, or its owner followed. Called before list shows its first rows.
     */
    public static void handOn(FragmentActivity activity, VideoFeedPresenter list) {
        VideoFeedFragment feed = new VideoFeedFragment();
        feed.handedList = list;
        list.setListProvider(feed);
        list.setViewListener(feed);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed, HANDED).commitNow();
    }

    /** The list activity's feed is handed on to, or null. */
    public static VideoFeedPresenter getHandedList(FragmentActivity activity) {
        VideoFeedFragment feed = (VideoFeedFragment) activity.getSupportFragmentManager().findFragmentByTag(HANDED);
        return feed == null ? null : feed.handedList;
    }

    @Override
    protected void setupViews() {
        if (handedList != null) {
            // the list is the host's: this view holds only the panels, over it
            listController = handedList;
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        super.setupViews();
        listController.setViewListener(this);
    }

    @Subscribe
    public void onFeed(VideoFeedManager.FeedEvent event) {
        refreshData();
    }

    @Subscribe
    public void onLiked(VideoDownloader.VideoListEvent event) {
        if (event.getEventType() == VideoDownloader.LIKE && event.getResult() == 0) {
            listController.notifyDataChanged();
        }
    }

    /** A relation the server answered (a follow among them) shows on the pages shown. */
    @Subscribe
    public void onRelation(FollowManager.RelationChangedEvent event) {
        if (event.uid != null) {
            listController.notifyDataChanged();
        }
    }

    @Override
    public void refresh() {
        VideoFeedManager.getInstance().requestFeed(false);
        UserManager.getInstance().requestMyInfo();
    }

    @Override
    public void loadMore() {
        VideoFeedManager.getInstance().requestFeed(true);
    }

    @Override
    public boolean hasMore() {
        return VideoFeedManager.getInstance().hasMore();
    }

    @Override
    public List<ShareVideo> getVideoList() {
        return VideoFeedManager.getInstance().getVideoList();
    }

    @Override
    public void onReachEnd() {
        loadMore();
    }

    @Override
    public boolean canLoadMore() {
        return hasMore();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public boolean isLoopEnabled() {
        return true;
    }

    @Override
    public boolean isFooterVisible() {
        return false;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public int getStartPosition() {
        return 0;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isAutoScroll() {
        return false;
    }

    @Override
    public void onAvatarClick(String uid) {
        AppRouter.openUserProfile(uid);
    }

    @Override
    public void onFollowClick(String uid) {
        FollowProtocol.FollowItem item = new FollowProtocol.FollowItem();
        item.uid = uid;
        FollowManager.getInstance().follow(item);
    }

    @Override
    public void onChatClick(String uid) {
        AppRouter.openChat(uid);
    }

    @Override
    public void onCallClick(String uid) {
        AppRouter.startVideoCall(uid);
    }

    @Override
    public void onPurchaseClick() {
        showVipForVideo(listController.getCurrentItem());
    }

    @Override
    public void onPurchaseByCardClick(String uid) {
        sendVideoRequest(listController.getCurrentItem());
    }

    @Override
    public void onLike(String vid, boolean fromLikeButton) {
        VideoDownloader.getInstance().likeVideo(vid, true);
    }

    @Override
    public void onCommentClick(String uid, String vid) {
        AppRouter.openVideoComment(vid, uid);
    }

    /** The system's share sheet, with the owner's name and the video's link. */
    @Override
    public void onShareClick(String uid, String vid, String nickName, int age, String country, String videoUrl, String thumbUrl) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_video_text, nickName == null ? "" : nickName, videoUrl));
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    /** The list handed on to closes its screen; in the home's video tab, the tab shown before it comes back. */
    @Override
    public void onBackClick() {
        if (handedList != null) {
            getActivity().finish();
        } else if (getActivity() instanceof MainTabActivity) {
            ((MainTabActivity) getActivity()).showPreviousTab();
        }
    }

    /** The feed full screen, from the video tapped (a list handed on to is full screen already). */
    @Override
    public void onVideoClick() {
        if (handedList == null) {
            AppRouter.openFeedVideo(getVideoList().indexOf(listController.getCurrentItem()));
        }
    }
}
