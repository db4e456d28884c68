package com.brarano.app.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list and match player: start, pause and resume the video set up on it.
 */
public class VGGsyVideoView extends VGBaseGsyVideoView {

    public VGGsyVideoView(Context context) {
        super(context);
    }

    public VGGsyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startVideo() {
        startPlayLogic();
    }

    public void pauseVideo() {
        onVideoPause();
    }

    public void resumeVideo() {
        onVideoResume();
    }
}
