package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ChatMessages;
import com.brarano.app.logic.api.VideoMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed of the signed-in user: others' videos, newest first, a page at a time (each reply posts
 * FeedEvent, type 176); the users who like the signed-in user (FeedListener state LIKED_ME).
 */
public class VideoFeedManager extends AsyncMessenger {
    public static final int FEED = 176;
    /** The state FeedListeners are told when the users who like the signed-in user are loaded. */
    public static final int LIKED_ME = 105;

    static {
        String url = ApiUrls.albumGroupListUrl;
        RequestManager.route(VideoMessages.FeedRequest.class, FEED, url.substring(0, url.indexOf("/%")), VideoMessages.VideoListResponse.class);
        RequestManager.route(ChatMessages.LikedMeRequest.class, LIKED_ME, ApiUrls.likedMeUrl, ChatMessages.LikedMeResponse.class);
    }

    private static VideoFeedManager instance;
    private final List<ShareVideo> videos = new ArrayList<ShareVideo>();
    private int page;
    private boolean more;
    private final List<UserInfo> likedMe = new ArrayList<UserInfo>();
    private final List<FeedListener> listeners = new ArrayList<FeedListener>();
    private final AsyncMessenger likedMeReplies = new AsyncMessenger() {
        @Override
        public void onAsynThread(Message msg) {
            sendToMainThread(msg);
        }

        @Override
        public void onMainThread(Message msg) {
            ChatMessages.LikedMeResponse resp = (ChatMessages.LikedMeResponse) msg.getData().getSerializable("resp");
            if (msg.getData().getInt("result") == 0 && resp.getData() != null) {
                likedMe.clear();
                for (UserInfo u : resp.getData()) {
                    likedMe.add(u);
                    UserManager.getInstance().updateUser(u);
                }
            }
            for (FeedListener l : new ArrayList<FeedListener>(listeners)) {
                l.onStateChanged(LIKED_ME);
            }
        }
    };

    /** Told of the liked-me list's states. */
    public interface FeedListener {
        void onStateChanged(int state);

        void onMessage(int type, String msg);

        boolean canRetry(int type);

        void onItemRemoved(int position);
    }

    public static synchronized VideoFeedManager getInstance() {
        if (instance == null) {
            instance = new VideoFeedManager();
        }
        return instance;
    }

    /**
     * The feed's part of the messages badge: 0, as nothing the feed holds (its videos, the users
     * who like the signed-in user) is marked seen or not seen.
     */
    public int getUnreadCount() {
        return 0;
    }

    public List<ShareVideo> getVideoList() {
        return videos;
    }

    public boolean hasMore() {
        return more;
    }

    public void addListener(FeedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FeedListener listener) {
        listeners.remove(listener);
    }

    /** The users who like the signed-in user, as last loaded. */
    public List<UserInfo> getLikedMe() {
        return likedMe;
    }

    /** Loads the users who like the signed-in user; listeners are told LIKED_ME. */
    public void requestLikedMe() {
        RequestManager.getInstance().request(new ChatMessages.LikedMeRequest(), likedMeReplies);
    }

    /** Asks for the first page (next: the page after the last one). */
    public void requestFeed(boolean next) {
        VideoMessages.FeedRequest req = new VideoMessages.FeedRequest();
        req.page = next ? page + 1 : 0;
        RequestManager.getInstance().request(req, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle b = msg.getData();
        FeedEvent event = new FeedEvent();
        event.setEventType(FEED);
        event.setResult(b.getInt("result", -1));
        VideoMessages.VideoListResponse resp = (VideoMessages.VideoListResponse) b.getSerializable("resp");
        if (event.getResult() == 0 && resp.getData() != null) {
            page = ((VideoMessages.FeedRequest) b.getSerializable("req")).page;
            if (page == 0) {
                videos.clear();
            }
            videos.addAll(resp.getData().list);
            more = resp.getData().more;
        }
        EventBus.getDefault().post(event);
    }

    public static class FeedEvent extends BaseEvent {
    }
}
