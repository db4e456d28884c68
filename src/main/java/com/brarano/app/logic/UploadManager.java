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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a picked file (type 1 image, 3 video) to the server, which keeps it and answers the URL
 * it serves it at; then posts an UploadProgressEvent with the file's local path, progress 100 and
 * that URL (progress -1 and no URL when the file can't be read or the upload fails).
 */
public class UploadManager extends AsyncMessenger {
	private static UploadManager instance;

	static {
		RequestManager.route(UploadRequest.class, 9, ApiUrls.fileUploadUrl, UploadResponse.class);
	}

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	/** Uploads the file at path; square: a square crop (a profile photo), sent like any file. */
	public void uploadFile(byte type, String path, boolean square) {
		UploadRequest req = new UploadRequest();
		req.type = type;
		req.path = path;
		try (InputStream in = new FileInputStream(path)) {
			byte[] b = new byte[(int) new File(path).length()];
			for (int n = 0, r; n < b.length && (r = in.read(b, n, b.length - n)) > 0; n += r) {
			}
			req.data = Base64.encodeToString(b, Base64.NO_WRAP);
		} catch (IOException | RuntimeException e) {
			EventBus.getDefault().post(new UploadProgressEvent(path, null, -1));
			return;
		}
		RequestManager.getInstance().request(req, this);
	}

	@Override
	public void onAsynThread(Message msg) {
		UploadRequest req = (UploadRequest) msg.getData().getSerializable("req");
		UploadResponse resp = (UploadResponse) msg.getData().getSerializable("resp");
		String url = resp != null && resp.getResult() == 0 && resp.getData() != null ? resp.getData().url : null;
		EventBus.getDefault().post(new UploadProgressEvent(req.path, url, url == null ? -1 : 100));
	}

	@Override
	public void onMainThread(Message msg) {
	}

	public static class UploadRequest extends ApiRequest {
		public int type;
		public String path;
		/** The file's bytes, Base64. */
		public String data;
	}

	public static class UploadResponse extends ApiResponse<UploadResponse.Uploaded> {
		public static class Uploaded implements java.io.Serializable {
			public String url;
		}
	}

	public static class UploadProgressEvent {
		private final String localPath;
		private final String url;
		private final int progress;

		public UploadProgressEvent(String localPath, String url, int progress) {
			this.localPath = localPath;
			this.url = url;
			this.progress = progress;
		}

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
