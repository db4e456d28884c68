package com.brarano.app.ui.video.fragment;

/**
 * The source of a video list: its loading options, which items may be played, and the requests for
 * a locked item (unlock, VIP offer).
 */
public interface VideoListProvider<T> {
    boolean isPreloadEnabled();

    boolean isRetryEnabled();

    boolean isAutoRefreshEnabled();

    boolean hasLoadingFooter();

    boolean isNoMoreData();

    int getEmptyViewType();

    boolean isPurchaseAllowed();

    /** The text shown over a locked item, or null. */
    String getPurchaseHint();

    int getBottomBarHeight();

    boolean isItemAccessible(T item);

    void sendVideoRequest(T item);

    void showVipForVideo(T item);

    void refresh();

    void loadMore();

    boolean hasMore();
}
