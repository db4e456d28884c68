package com.brarano.app.ui.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.video.apdater.VGVideoHolder;

/**
 * One page of a user's videos: the video full screen, playing while the page is shown.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_vg_video, container, false);
        holder = new VGVideoHolder(view);
        holder.getVideoView().setHideTop(true);
        holder.getVideoView().setHideAddVideo(true);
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
            holder.play();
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
}
