/*
 * Fills the shared home-tab layout with the video title and empty text, then places a
 * VideoFeedFragment in tab_content as a child fragment.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.video.fragment.VideoFeedFragment;

/**
 * Home tab 1, video: the video feed, full screen. Its feed goes into tab_content.
 */
public class VideoMatchFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText(R.string.tab_video);
        ((TextView) view.findViewById(R.id.tab_empty)).setText(R.string.video_empty);
        // Only on first creation; after a restore the child fragment manager brings the feed back
        // itself, so adding it again would stack a second feed.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.tab_content, new VideoFeedFragment()).commit();
        }
        return view;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // No method here subscribes to events.
        return false;
    }
}
