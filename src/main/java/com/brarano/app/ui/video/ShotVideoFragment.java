package com.brarano.app.ui.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.video.apdater.VGVideoHolder;
import com.brarano.app.ui.video.fragment.VideoFeedFragment;
import com.brarano.app.ui.video.fragment.VideoFeedPresenter;
import com.brarano.app.ui.video.fragment.VideoListProvider;

/**
 * One page of a user's videos: the video full screen, playing while the page is shown (or, while
 * locked, covered with the purchase overlay), its buttons acting as the feed's (handOnFeed).
 */
public class ShotVideoFragment extends Fragment {
    private VGVideoHolder holder;

    public static Fragment newInstance(UserInfo user, ShareVideo video) {
        ShotVideoFragment f = new ShotVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        args.putSerializable("video", video);
        f.setArguments(args);
        return f;
    }

    /** Hands the video tab's feed (its lock and taps) on to the pages of activity, before they are made. */
    public static void handOnFeed(FragmentActivity activity) {
        VideoFeedFragment.handOn(activity, new Pages());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_vg_video, container, false);
        holder = new VGVideoHolder(view);
        holder.getVideoView().setHideTop(true);
        holder.getVideoView().setHideAddVideo(true);
        if (getPages() != null) {
            holder.getVideoView().setVideoViewListener(getPages().getViewListener());
        }
        ShareVideo video = (ShareVideo) getArguments().getSerializable("video");
        if (video != null) {
            holder.bind(video);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (holder.item != null) {
            if (getPages() != null) {
                getPages().shown = this;
            }
            show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        holder.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        holder.stop();
    }

    /** Plays the video, or covers it with the purchase overlay while the feed's lock keeps it. */
    private void show() {
        VideoListProvider<ShareVideo> provider = getPages() == null ? null : getPages().getListProvider();
        if (provider != null && !provider.isItemAccessible(holder.item)) {
            holder.showPurchaseHint(provider.getPurchaseHint());
        } else {
            holder.hidePurchaseHint();
            holder.play();
        }
    }

    private Pages getPages() {
        VideoFeedPresenter list = VideoFeedFragment.getHandedList(getActivity());
        return list instanceof Pages ? (Pages) list : null;
    }

    /** The pages as the list the feed is handed on to: its video in view is the page shown's. */
    static class Pages extends VideoFeedPresenter {
        ShotVideoFragment shown;

        @Override
        public ShareVideo getCurrentItem() {
            return shown == null ? null : shown.holder.item;
        }

        /** The page shown, bound again (a like counted, a video unlocked). */
        @Override
        public void notifyDataChanged() {
            if (shown != null && shown.isResumed()) {
                shown.holder.bind(shown.holder.item);
                shown.show();
            }
        }

        /** Each page plays and stops as it is shown and hidden. */
        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void destroy() {
        }
    }
}
