/*
 * Drives a full-page vertical video pager built on VGVideoAdapter. setRecyclerView wires up the
 * layout, paging snap, scroll handling and adapter, and notifyDataChanged pulls the list from the
 * item callback. Set the activity, callback, provider and listener before calling setRecyclerView,
 * which reads all four. The started flag, set by start and cleared by stop, decides whether the
 * reselect posted after a data change plays the video in view.
 */
package com.brarano.app.ui.video.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.ui.video.apdater.VGVideoAdapter;
import com.brarano.app.ui.video.view.VideoViewListener;

/**
 * Shows a list of videos one full page at a time: the video in view plays (or shows its purchase
 * overlay when locked), a swipe pauses it, and reaching the last page asks for more.
 */
public class VideoFeedPresenter {
    private Activity activity;
    private ListItemCallback<ShareVideo> callback;
    private VideoListProvider<ShareVideo> provider;
    private VideoViewListener listener;
    private VGVideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * positioned makes the jump to the callback's start position happen once, on the first
     * non-empty data.
     */
    private boolean started, positioned;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItemCallback(ListItemCallback<ShareVideo> callback) {
        this.callback = callback;
    }

    public void setListProvider(VideoListProvider<ShareVideo> provider) {
        this.provider = provider;
    }

    public VideoListProvider<ShareVideo> getListProvider() {
        return provider;
    }

    public VideoViewListener getViewListener() {
        return listener;
    }

    /** Set before the list shows its first rows. */
    public void setViewListener(VideoViewListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setViewListener(listener);
        }
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
        adapter = new VGVideoAdapter(view);
        adapter.setVideoList(provider);
        adapter.setViewListener(listener);
        // Rows hide their back button unless the list is full screen.
        adapter.setHideBack(!callback.isFullScreen());
        view.setLayoutManager(new LinearLayoutManager(activity));
        new PagerSnapHelper().attachToRecyclerView(view);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter.onPageScrolled(null, true, 0);
                } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) is false on the last page. The adapter is told it is
                    // at the end, and more items are requested if the callback allows it.
                    boolean end = !rv.canScrollVertically(1);
                    adapter.onPageSettled(null, 0, end);
                    if (end && callback.canLoadMore()) {
                        callback.onReachEnd();
                    }
                }
            }
        });
        view.setAdapter(adapter);
        notifyDataChanged();
    }

    /** The video in view, or null. */
    public ShareVideo getCurrentItem() {
        return adapter == null || adapter.getHolder() == null ? null : adapter.getHolder().item;
    }

    public void notifyDataChanged() {
        if (recyclerView == null) {
            return;
        }
        adapter.setData(callback.getVideoList());
        // Example: with start position 3, an empty first list waits; when 10 items arrive it
        // scrolls to 3, and later refreshes keep the user's place.
        if (!positioned && adapter.getItemCount() > 0) {
            positioned = true;
            recyclerView.scrollToPosition(callback.getStartPosition());
        }
        // Posted so the new rows are laid out before the adapter picks the page in view; start or
        // stop may have run in between, hence the started check.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (started && adapter != null) {
                    adapter.onPageSelected(null);
                }
            }
        });
    }

    /** Plays the video in view. */
    public void start() {
        started = true;
        if (adapter != null) {
            adapter.onPageSelected(null);
        }
    }

    public void stop() {
        started = false;
        if (adapter != null) {
            adapter.pauseCurrentVideo();
        }
    }

    public void destroy() {
        stop();
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }
}
