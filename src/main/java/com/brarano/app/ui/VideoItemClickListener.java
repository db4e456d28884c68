/*
 * Handles a tap on one video tile of VideoListActivity, reading and changing that activity's
 * package-private state directly. The branch is chosen in a fixed order: delete mode, then
 * set-cover mode, then a launch that returns a result, and otherwise the video is opened through
 * AppRouter as JSON. The current cover video, whose getIsHead is "1", is ignored in both editing
 * modes.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.model.ShareVideo;

import java.util.ArrayList;

/**
 * 视频点击
 */
class VideoItemClickListener implements View.OnClickListener {

    final VideoListActivity activity;
    final ShareVideo video;
    /**
     * VideoListActivity passes the same tile mark as both checkView and coverView.
     */
    final ImageView checkView;
    final ImageView coverView;

    VideoItemClickListener(VideoListActivity activity, ShareVideo video, ImageView checkView,
                            ImageView coverView) {

        this.activity = activity;
        this.video = video;
        this.checkView = checkView;
        this.coverView = coverView;
    }

    @Override
    public void onClick(View v) {
        if (activity.isDeleteMode) {
            if ("1".equals(video.getIsHead())) {
                return;
            } else if (checkView.getVisibility() == View.VISIBLE) {
                checkView.setVisibility(View.GONE);
                activity.selectedVideos.remove(video);
            } else {
                checkView.setVisibility(View.VISIBLE);
                activity.selectedVideos.add(video);
            }
        } else if (activity.isSetCoverMode) {
            if ("1".equals(video.getIsHead())) {
                return;
            } else {
                activity.selectedCover = video;

                activity.btnSet.setEnabled(true);
                activity.btnSet.setTextColor(ContextCompat.getColor(activity, R.color.font_color_0));
                ArrayList<ShareVideo> videos = VideoDownloader.getInstance().getVideoList(activity.userId, activity.albumType, "1");
                coverView.setImageResource(R.drawable.icon_cover_checked);
                // Leaves exactly the tapped video, matched by id, flagged selected; after
                // refreshGrid, addVideoTile draws that flag with the cover-checked mark.
                for (ShareVideo v2 : videos) {
                  if (video.id.equals(v2.id))
                    v2.selected = true;
                  else
                    v2.selected = false;
                }
                activity.refreshGrid();
            }
        } else if (activity.getCallingActivity() != null) {
            // Opened for a result (a chat's private album): the video tapped goes back to be sent.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("imageUrl", video.thumbUrl).putExtra("videoUrl", video.originUrl));
            activity.finish();
        } else {
            AppRouter.openVideo(new Gson().toJson(video));
        }
    }
}
