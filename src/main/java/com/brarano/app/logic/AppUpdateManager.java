/*
 * Sends this build's version code to the server and, on the background thread, compares it with
 * the returned release's code. Only a strictly newer release is posted on the EventBus as an
 * UpdateCheckEvent; nothing is posted on failure or when the build is up to date. A caller then
 * passes the event's downloadUrl to downloadUpdate, which hands the file to the system
 * DownloadManager.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * Asks the server for the newest release; when it is newer than this build an UpdateCheckEvent
 * offers it, and downloadUpdate has the system's download manager fetch it.
 */
public class AppUpdateManager extends AsyncMessenger {

    public static class UpdateCheckEvent extends BaseEvent {
        public String versionName;
        public String desc;
        public String downloadUrl;
    }

    public static class Release implements Serializable {
        int versionCode;
        String versionName;
        String desc;
        String downloadUrl;
    }

    public static class CheckVersionRequest extends ApiRequest {
        int versionCode;
        String platform = "android";
    }

    public static class CheckVersionResponse extends ApiResponse<Release> {
    }

    static {
        // Ties the request class to message id 301, its URL and the response class to parse; this
        // runs when the class is first loaded, before checkUpdate can send anything.
        RequestManager.route(CheckVersionRequest.class, 301, ApiUrls.checkVersionUrl, CheckVersionResponse.class);
    }

    private static AppUpdateManager instance;

    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    private static int versionCode() {
        Context c = MeowApp.getInstance();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes any release with a positive version code count as newer.
            return 0;
        }
    }

    public void checkUpdate() {
        CheckVersionRequest req = new CheckVersionRequest();
        req.versionCode = versionCode();
        RequestManager.getInstance().request(req, this);
    }

    public void downloadUpdate(Activity activity, String url) {
        // The file is saved in the public Downloads folder under the URL's last path segment, e.g.
        // .../app-release.apk becomes app-release.apk, and the notification stays after
        // completion.
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(req);
    }

    @Override
    public void onAsynThread(Message msg) {
        CheckVersionResponse resp = (CheckVersionResponse) msg.getData().getSerializable("resp");
        Release r = resp == null ? null : resp.getData();
        // A result of 0 is success; e.g. with this build at 12, a release of 13 posts the event,
        // while 12 or 11 posts nothing.
        if (msg.getData().getInt("result") == 0 && r != null && r.versionCode > versionCode()) {
            UpdateCheckEvent event = new UpdateCheckEvent();
            // The event type is the message id the reply came under.
            event.setEventType(msg.what);
            event.versionName = r.versionName;
            event.desc = r.desc;
            event.downloadUrl = r.downloadUrl;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Nothing runs on the main thread; the event is posted from the background thread, and each
     * subscriber's thread mode decides where it is handled.
     */
    @Override
    public void onMainThread(Message msg) {
    }
}
