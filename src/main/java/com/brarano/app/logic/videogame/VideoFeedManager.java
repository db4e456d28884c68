package com.brarano.app.logic.videogame;

/**
 * The feed of the signed-in user: how many of its entries are not seen yet.
 */
public class VideoFeedManager {

    private static VideoFeedManager instance;
    private int unreadCount;

    public static synchronized VideoFeedManager getInstance() {
        if (instance == null) {
            instance = new VideoFeedManager();
        }
        return instance;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
