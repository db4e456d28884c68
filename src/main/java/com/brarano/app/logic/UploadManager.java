package com.brarano.app.logic;

import android.os.Message;
import android.util.Base64;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;

/**
 * Uploads local files (type 1 image, 3 video) to the server (what 141). Each upload posts an
 * UploadProgressEvent with the local path and, once stored, the file's URL and progress 100; a
 * failed upload posts it with no URL.
 */
public class UploadManager extends AsyncMessenger {
	private static UploadManager instance;

	public static class UploadRequest extends ApiRequest {
		public int type;
		public String name;
		public String data;
		/** The file is the user's own picture (avatar or cover). */
		public boolean avatar;
		public transient String localPath;
	}

	public static class Uploaded implements Serializable {
		public String url;
	}

	public static class UploadResponse extends ApiResponse<Uploaded> {
	}

	static {
		RequestManager.route(UploadRequest.class, 141, ApiUrls.fileUploadUrl, UploadResponse.class);
	}

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	public void uploadFile(byte type, String path, boolean avatar) {
		UploadRequest req = new UploadRequest();
		req.type = type;
		req.localPath = path;
		req.avatar = avatar;
		try {
			File file = new File(path);
			req.name = file.getName();
			req.data = Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
		} catch (Exception e) {
			post(path, null);
			return;
		}
		RequestManager.getInstance().request(req, this);
	}

	@Override
	public void onAsynThread(Message msg) {
		UploadRequest req = (UploadRequest) msg.getData().getSerializable("req");
		UploadResponse resp = (UploadResponse) msg.getData().getSerializable("resp");
		boolean ok = msg.getData().getInt("result") == 0 && resp != null && resp.getData() != null;
		post(req.localPath, ok ? resp.getData().url : null);
	}

	private void post(String path, String url) {
		UploadProgressEvent event = new UploadProgressEvent();
		event.localPath = path;
		event.url = url;
		event.progress = url == null ? 0 : 100;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onMainThread(Message msg) {
	}

	public static class UploadProgressEvent {
		String localPath, url;
		int progress;

		public String getLocalPath() {
			return localPath;
		}

		public String getUrl() {
			return url;
		}

		public int getProgress() {
			return progress;
		}
	}
}
