package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The users' videos as loaded from the server, by user and list.
 */
public class VideoDownloader extends AsyncMessenger {

    public static class MyVideosRequest extends ApiRequest {
        String list;
    }

    public static class MyVideosResponse extends ApiResponse<ArrayList<ShareVideo>> {
    }

    static {
        RequestManager.route(MyVideosRequest.class, 302, ApiUrls.albumMoreMatchsUrl, MyVideosResponse.class);
    }

    private static VideoDownloader instance;
    private final Map<String, ArrayList<ShareVideo>> lists = new HashMap<>();

    public static synchronized VideoDownloader getInstance() {
        if (instance == null) {
            instance = new VideoDownloader();
        }
        return instance;
    }

    /** The videos of album type ("1" private, "2" public) in the user's list, as last loaded. */
    public synchronized ArrayList<ShareVideo> getVideoList(String uid, String type, String list) {
        ArrayList<ShareVideo> all = lists.get(uid + "/" + list), videos = new ArrayList<>();
        for (int i = 0; all != null && i < all.size(); i++) {
            if (type.equals(all.get(i).type)) {
                videos.add(all.get(i));
            }
        }
        return videos;
    }

    /** Loads the signed-in user's own videos of the given list, so their screens show them at once. */
    public void preload(String list) {
        MyVideosRequest req = new MyVideosRequest();
        req.list = list;
        RequestManager.getInstance().request(req, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        MyVideosRequest req = (MyVideosRequest) msg.getData().getSerializable("req");
        MyVideosResponse resp = (MyVideosResponse) msg.getData().getSerializable("resp");
        if (msg.getData().getInt("result") == 0 && resp != null && resp.getData() != null) {
            synchronized (this) {
                lists.put(MeowApp.getInstance().getUid() + "/" + req.list, resp.getData());
            }
        }
    }

    @Override
    public void onMainThread(Message msg) {
    }
}
