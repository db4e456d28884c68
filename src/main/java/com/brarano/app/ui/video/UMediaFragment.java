/*
 * Shows one media item as a pager page. newInstance packs the item into the arguments, and
 * onCreateView reads it back and shows either the looping video player or the image view. The
 * lifecycle callbacks start the video on resume, pause it on pause and release it when the view
 * goes. The visibility chosen in onCreateView is what onResume checks later, so the player starts
 * only for a video item.
 */
package com.brarano.app.ui.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.media.MediaInfo.MediaItem;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * One page of the media previewer: a video (type "video") playing in a loop while the page is
 * shown, or an image.
 */
public class UMediaFragment extends Fragment {
    private VGGsyVideoView videoView;

    public static Fragment newInstance(MediaItem item) {
        UMediaFragment f = new UMediaFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_umedia, container, false);
        MediaItem item = (MediaItem) getArguments().getSerializable("item");
        videoView = view.findViewById(R.id.videoView);
        ImageView image = view.findViewById(R.id.ivImage);
        // A null item, or any type other than "video", takes the image branch; a null item leaves
        // the image view visible but empty.
        boolean video = item != null && "video".equals(item.type);
        videoView.setVisibility(video ? View.VISIBLE : View.GONE);
        image.setVisibility(video ? View.GONE : View.VISIBLE);
        if (video) {
            GlideUtils.getInstance().loadImage(videoView.getCoverImage(), item.thumbUrl);
            new GSYVideoOptionBuilder().setUrl(item.url).setLooping(true).build(videoView);
        } else if (item != null) {
            GlideUtils.getInstance().loadImage(image, item.url);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility stands in for the item type here, so an image page never starts the hidden
        // player.
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.startVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pauseVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoView.release();
    }
}
