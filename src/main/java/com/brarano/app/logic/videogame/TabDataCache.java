/*
 * Holds home tab data by tab number; loadData only loads tab 0, through a host list request routed
 * as code 300. The reply is stored on the worker thread under this object's lock, the same lock
 * getData takes, so a reader sees either the old or the new list. No event is posted, and
 * onMainThread does nothing.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each home tab's data as last loaded, so a tab shows it at once when opened again. Tab 0
 * (discover) holds the first page of hosts, loaded from the server.
 */
public class TabDataCache extends AsyncMessenger {

    public static class HostListRequest extends ApiRequest {
    }

    public static class HostListResponse extends ApiResponse<ArrayList<UserInfo>> {
    }

    static {
        // The URL is formatted once at class load with 1 and 0, so every request fetches that same
        // page.
        RequestManager.route(HostListRequest.class, 300, String.format(ApiUrls.presenterUrl, 1, 0), HostListResponse.class);
    }

    private static TabDataCache instance;
    private final Map<Integer, Object> data = new HashMap<>();

    public static synchronized TabDataCache getInstance() {
        if (instance == null) {
            instance = new TabDataCache();
        }
        return instance;
    }

    public synchronized Object getData(int tab) {
        return data.get(tab);
    }

    public void loadData(int tab) {
        if (tab == 0) {
            RequestManager.getInstance().request(new HostListRequest(), this);
        }
    }

    @Override
    public void onAsynThread(Message msg) {
        HostListResponse resp = (HostListResponse) msg.getData().getSerializable("resp");
        if (msg.getData().getInt("result") == 0 && resp != null && resp.getData() != null) {
            // A failed or empty reply leaves the previous tab 0 data in place.
            synchronized (this) {
                data.put(0, resp.getData());
            }
        }
    }

    @Override
    public void onMainThread(Message msg) {
    }
}
