package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.VideoMessages;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads local files (type 1 image, 3 video) to the server. Each file ends with an
 * UploadProgressEvent: its local path, and its URL (null when the upload failed) at progress 100.
 */
public class UploadManager extends AsyncMessenger {

	static {
		RequestManager.route(VideoMessages.UploadRequest.class, 160, ApiUrls.fileUploadUrl, VideoMessages.UploadResponse.class);
	}

	private static UploadManager instance;
	private final ExecutorService reader = Executors.newSingleThreadExecutor();

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	/** Uploads the file at path; avatar: it becomes the signed-in user's head image. */
	public void uploadFile(final byte type, final String path, final boolean avatar) {
		reader.execute(new Runnable() {
			@Override
			public void run() {
				VideoMessages.UploadRequest req = new VideoMessages.UploadRequest();
				req.type = type;
				req.path = path;
				req.avatar = avatar;
				File f = new File(path);
				req.name = f.getName();
				byte[] data = new byte[(int) f.length()];
				try (FileInputStream in = new FileInputStream(f)) {
					for (int n = 0; n < data.length; ) {
						n += Math.max(0, in.read(data, n, data.length - n));
					}
				} catch (IOException e) {
					EventBus.getDefault().post(new UploadProgressEvent(path, null, 100));
					return;
				}
				req.data = Base64.encodeToString(data, Base64.NO_WRAP);
				RequestManager.getInstance().request(req, UploadManager.this);
			}
		});
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		VideoMessages.UploadResponse resp = (VideoMessages.UploadResponse) b.getSerializable("resp");
		String url = b.getInt("result", -1) == 0 && resp.getData() != null ? resp.getData().url : null;
		EventBus.getDefault().post(new UploadProgressEvent(((VideoMessages.UploadRequest) b.getSerializable("req")).path, url, 100));
	}

	public static class UploadProgressEvent {
		private final String localPath, url;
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
