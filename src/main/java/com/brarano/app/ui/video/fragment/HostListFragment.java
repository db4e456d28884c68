/*
 * Supplies the discover tab's host pager. As ListItemCallback it tells the list controller that
 * the list is full screen, looping and refreshable, with no header or footer. As VideoViewListener
 * it turns row taps into profile, follow, chat and call actions. Refresh and load-more requests go
 * to VideoDownloader, whose host list events come back through onRecvList and trigger refreshData.
 * Follow results arrive separately as RelationChangedEvent and update only the matching rows on
 * screen, without rebinding the list.
 */
package com.brarano.app.ui.video.fragment;


import com.brarano.app.R;
import com.brarano.app.logic.FollowManager;
import com.brarano.app.logic.protocol.FollowProtocol;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.video.view.VGHostVideoView;
import com.brarano.app.ui.video.view.VideoViewListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The discover tab's host list: one host a page, with follow, chat and call.
 */
public class HostListFragment extends BaseHostRecyclerFragment implements VideoViewListener {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_host_list;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The controller hands this listener to each row when the row is created, so it has to be
        // set before rows exist; rows made earlier would keep the old listener.
        listController.setViewListener(this);
    }

    @Override
    @Subscribe
    public void onRecvList(VideoDownloader.VideoListEvent event) {
        // Only the host list event is handled; the same event class also carries other types, such
        // as LIKE.
        if (event.getEventType() == VideoDownloader.HOSTS) {
            refreshData();
        }
    }

    /** A relation the server answered (a follow among them) shows on that host's row in view. */
    @Subscribe
    public void onRelation(FollowManager.RelationChangedEvent event) {
        // Walks only the attached child views, not the data, so off-screen rows get the new follow
        // state when they are bound again. A null uid or a list that isn't created yet ends the
        // loop at once.
        for (int i = 0; event.uid != null && recyclerView != null && i < recyclerView.getChildCount(); i++) {
            VGHostVideoView row = (VGHostVideoView) recyclerView.getChildAt(i);
            if (event.uid.equals(row.getUid())) {
                row.setIsFollow(FollowManager.getInstance().isFollowed(event.uid));
            }
        }
    }

    @Override
    public void refresh() {
        // refresh passes false and loadMore passes true to the same host list request.
        VideoDownloader.getInstance().requestHostList(false);
    }

    @Override
    public void loadMore() {
        VideoDownloader.getInstance().requestHostList(true);
    }

    @Override
    public boolean hasMore() {
        return VideoDownloader.getInstance().hasMoreHosts();
    }

    @Override
    public List<UserInfo> getVideoList() {
        return VideoDownloader.getInstance().getHostList();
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
}
