package com.brarano.app.ui.video.fragment;

import java.util.List;

/**
 * What a video list shows and how it behaves: its items, where it starts, and what happens at a
 * refresh, a load of more, or the end of the list.
 */
public interface ListItemCallback<T> {
    boolean isFullScreen();

    boolean isHeaderVisible();

    boolean isLoopEnabled();

    boolean isFooterVisible();

    boolean canRefresh();

    List<T> getVideoList();

    int getStartPosition();

    void onRefresh();

    void onLoadMore();

    void onReachEnd();

    boolean isMuted();

    boolean isAutoScroll();

    boolean canLoadMore();
}
