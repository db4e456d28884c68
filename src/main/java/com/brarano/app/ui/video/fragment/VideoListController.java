/*
 * Runs the discover tab's host pager with its own inner adapter. setRecyclerView wires a vertical
 * layout, paging snap and a scroll listener, and HostAdapter binds each UserInfo from the
 * callback's list into a VGHostVideoView. Playback always targets the first attached child: it
 * pauses while dragging and restarts on idle only when started is true. start and stop set that
 * flag, notifyDataChanged rebinds and replays after layout, and destroy releases each attached
 * player. Set the callback before rows are counted or bound, and the listener before rows are
 * created.
 */
package com.brarano.app.ui.video.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.FollowManager;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.video.view.VGHostVideoView;
import com.brarano.app.ui.video.view.VideoViewListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * Shows hosts one full page at a time, each with their intro video, name, signature, country,
 * price and the follow, chat and call buttons; the host in view plays, and reaching the last page
 * asks for more.
 */
public class VideoListController {
    private Activity activity;
    private ListItemCallback<UserInfo> callback;
    private VideoViewListener listener;
    private RecyclerView recyclerView;
    private final HostAdapter adapter = new HostAdapter();
    /**
     * True between start and stop; it is read on idle and after data changes to decide whether the
     * page in view plays.
     */
    private boolean started;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItemCallback(ListItemCallback<UserInfo> callback) {
        this.callback = callback;
    }

    public void setListProvider(VideoListProvider<UserInfo> provider) {
    }

    /** Set before the list shows its first rows. */
    public void setViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.setLayoutManager(new LinearLayoutManager(activity));
        new PagerSnapHelper().attachToRecyclerView(view);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Any drag pauses the current row, so its sound stops as the next page slides
                    // in.
                    play(false);
                } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    play(started);
                    if (!rv.canScrollVertically(1) && callback.canLoadMore()) {
                        callback.onReachEnd();
                    }
                }
            }
        });
        view.setAdapter(adapter);
    }

    /** The host in view plays (or pauses). */
    private void play(boolean play) {
        // Relies on full-height rows and snapping so that the settled page is the first attached
        // child; if there is no child or a different view type, nothing happens.
        View row = recyclerView == null ? null : recyclerView.getChildAt(0);
        if (row instanceof VGHostVideoView) {
            if (play) {
                ((VGHostVideoView) row).startPlay();
            } else {
                ((VGHostVideoView) row).pausePlayer();
            }
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
        if (recyclerView != null) {
            // Posted so the rebinding layout has run before the row in view is started or paused.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    play(started);
                }
            });
        }
    }

    public void start() {
        started = true;
        play(true);
    }

    public void stop() {
        started = false;
        play(false);
    }

    public void destroy() {
        stop();
        // With no list set yet, destroy only stops.
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            ((VGHostVideoView) recyclerView.getChildAt(i)).releasePlayer();
        }
    }

    class HostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            VGHostVideoView view = new VGHostVideoView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The listener is captured at creation, so a later setViewListener does not reach rows
            // already made.
            view.setVideoViewListener(listener);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VGHostVideoView view = (VGHostVideoView) holder.itemView;
            UserInfo user = callback.getVideoList().get(position);
            view.setUid(user.getUId());
            view.setNickName(user.getNickName());
            view.setSignure(user.getSignature());
            view.setLocation(user.getCountryName());
            // A host with no price gets null price text instead of formatted text for a missing
            // value.
            view.setPriceDesc(user.getPrice() == null ? null : user.getPriceText());
            view.setStar(user.isStarred());
            view.setIsMe(MeowApp.getInstance().isSelf(user.getUId()));
            view.setIsShowChat(true);
            view.setIsFollow(FollowManager.getInstance().isFollowed(user.getUId()));
            GlideUtils.getInstance().loadAvatar(view.getIvUserAvtar(), user.getHeadImg());
            // The head image also serves as the video cover until the intro video plays.
            GlideUtils.getInstance().loadImage(view.getCoverImage(), user.getHeadImg());
            new GSYVideoOptionBuilder().setUrl(user.getVcrUrl()).setLooping(true).build(view.getVideoView());
        }

        @Override
        public int getItemCount() {
            // Counts zero rows when there is no callback or list, so a list attached before data
            // arrives shows nothing.
            return callback == null || callback.getVideoList() == null ? 0 : callback.getVideoList().size();
        }
    }
}
