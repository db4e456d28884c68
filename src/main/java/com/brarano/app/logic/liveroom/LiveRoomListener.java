package com.brarano.app.logic.liveroom;

import android.widget.FrameLayout;

/**
 * The call screen as the live room sees it: where the video goes, and the room's life.
 */
public interface LiveRoomListener {
    FrameLayout getRemoteVideoViewContainer();

    FrameLayout getLocalVideoViewContainer();

    FrameLayout getFakeVideoView();

    void onCallReady();

    void onCallStarted();

    void onCallEnded();

    int getCallMode();
}
