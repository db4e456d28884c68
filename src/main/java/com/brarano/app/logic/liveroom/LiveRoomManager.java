package com.brarano.app.logic.liveroom;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Plain stand-in for the video-call engine, which can't be had here: joining a room puts a plain
 * view into the screen's remote and local containers (the peer's and one's own camera), leaving
 * takes them out. It keeps the room id, the camera side and the remote stream URL.
 */
public class LiveRoomManager {
    private static LiveRoomManager instance;

    private LiveRoomListener listener;
    private String roomId;
    private String remoteStream;
    private boolean needRejoin;
    private boolean frontCamera = true;
    private TextView remoteView;
    private TextView localView;

    public static synchronized LiveRoomManager getInstance() {
        if (instance == null) {
            instance = new LiveRoomManager();
        }
        return instance;
    }

    public void setListener(LiveRoomListener listener) {
        this.listener = listener;
    }

    public void setNeedRejoin(boolean needRejoin) {
        this.needRejoin = needRejoin;
    }

    /** Joins room gameId; with a listener (the call is connected) the video views are shown. */
    public void joinRoom(Activity activity, String gameId) {
        if (gameId.equals(roomId) && !needRejoin && (listener == null || remoteView != null)) {
            return;
        }
        leaveRoom();
        roomId = gameId;
        needRejoin = false;
        if (listener == null) {
            return;
        }
        listener.onCallReady();
        remoteView = show(activity, listener.getRemoteVideoViewContainer(), "remote " + gameId, Color.DKGRAY);
        localView = show(activity, listener.getLocalVideoViewContainer(), cameraText(), Color.GRAY);
        listener.onCallStarted();
    }

    public void leaveRoom() {
        if (roomId == null) {
            return;
        }
        remove(remoteView);
        remove(localView);
        remoteView = localView = null;
        roomId = null;
        if (listener != null) {
            listener.onCallEnded();
        }
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (localView != null) {
            localView.setText(cameraText());
        }
    }

    /** Takes the peer's stream URL (null clears it); true when there is one. */
    public boolean updateRemoteStream(String url) {
        remoteStream = url;
        return !TextUtils.isEmpty(remoteStream);
    }

    private String cameraText() {
        return frontCamera ? "front camera" : "back camera";
    }

    private static TextView show(Activity activity, FrameLayout container, String text, int color) {
        if (container == null) {
            return null;
        }
        TextView v = new TextView(activity);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(color);
        v.setGravity(Gravity.CENTER);
        container.addView(v, new FrameLayout.LayoutParams(-1, -1));
        return v;
    }

    private static void remove(View v) {
        if (v != null && v.getParent() instanceof FrameLayout) {
            ((FrameLayout) v.getParent()).removeView(v);
        }
    }
}
