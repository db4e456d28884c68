/*
 * Caches album video pages by user, album type and list type, plus one paged host list, and sends
 * the album-changing requests through RequestManager. Every reply moves to the main thread, where
 * onMainThread picks its handling by the request it came from. List replies fill or extend the
 * cache and record the page and more flags; host replies also feed UserManager. Video replies
 * patch matching videos in every cached list and in VideoFeedManager's list, and successful
 * deletes remove the ids from every cached list. A VideoListEvent is then posted for every reply.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.VideoMessages;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Users' album videos (kept by user, album type and list type), the host list, and the requests
 * that change an album: save (add) a video, delete, set the cover video, unlock a private video.
 * Each reply posts a VideoListEvent whose event type is the request's: 179 a list, 178 the host
 * list, 155 saved, 154 deleted, 156 cover set, 175 unlocked, 174 liked; result 0 is success.
 */
public class VideoDownloader extends AsyncMessenger {
	public static final int LIST = 179, HOSTS = 178, SAVE = 155, DELETE = 154, COVER = 156, UNLOCK = 175, LIKE = 174;

	static {
		// Routes use URL templates stripped of their path placeholders, such as albumListUrl
		// without "/%s/%s"; the host URL is cut at its '?'.
		RequestManager.route(VideoMessages.AlbumListRequest.class, LIST, ApiUrls.albumListUrl.replace("/%s/%s", ""), VideoMessages.VideoListResponse.class);
		RequestManager.route(VideoMessages.HostListRequest.class, HOSTS, ApiUrls.viewerMatchsUrl.substring(0, ApiUrls.viewerMatchsUrl.indexOf('?')), VideoMessages.HostListResponse.class);
		RequestManager.route(VideoMessages.SaveRequest.class, SAVE, ApiUrls.albumSaveUrl.replace("/%s", ""), VideoMessages.VideoResponse.class);
		RequestManager.route(VideoMessages.DeleteRequest.class, DELETE, ApiUrls.albumDeleteUrl.replace("/%s", ""), ApiResponse.class);
		RequestManager.route(VideoMessages.CoverRequest.class, COVER, ApiUrls.albumSetCoverUrl, VideoMessages.VideoResponse.class);
		RequestManager.route(VideoMessages.LikeRequest.class, LIKE, ApiUrls.videoLikeUrl, VideoMessages.VideoResponse.class);
		RequestManager.route(VideoMessages.UnlockRequest.class, UNLOCK, ApiUrls.albumBuyUrl, VideoMessages.VideoResponse.class);
	}

	private static VideoDownloader instance;
	/**
	 * Keyed by key(): uid "7", album "1", list "1" give "7/1/1".
	 */
	private final Map<String, ArrayList<ShareVideo>> lists = new HashMap<String, ArrayList<ShareVideo>>();
	/**
	 * Last page loaded per key; host paging uses the key "hosts", which key() cannot produce
	 * because its keys always hold two slashes.
	 */
	private final Map<String, Integer> pages = new HashMap<String, Integer>();
	private final Map<String, Boolean> more = new HashMap<String, Boolean>();
	private final ArrayList<UserInfo> hosts = new ArrayList<UserInfo>();

	public static synchronized VideoDownloader getInstance() {
		if (instance == null) {
			instance = new VideoDownloader();
		}
		return instance;
	}

	private static String key(String uid, String albumType, String listType) {
		return uid + "/" + albumType + "/" + listType;
	}

	/** Loads the signed-in user's videos of albumType ("0": both albums). */
	public void preload(String albumType) {
		requestVideoList(MeowApp.getInstance().getUid(), albumType, "1");
	}

	public void requestVideoList(String uid, String albumType, String listType) {
		requestPage(uid, albumType, listType, 0);
	}

	public void requestMore(String uid, String albumType, String listType) {
		Integer page = pages.get(key(uid, albumType, listType));
		// Asks for the page after the last one that arrived, or page 0 when none has; after page
		// 2, page 3 is requested.
		requestPage(uid, albumType, listType, page == null ? 0 : page + 1);
	}

	private void requestPage(String uid, String albumType, String listType, int page) {
		VideoMessages.AlbumListRequest req = new VideoMessages.AlbumListRequest();
		req.uid = uid;
		req.albumType = albumType;
		req.listType = listType;
		req.page = page;
		RequestManager.getInstance().request(req, this);
	}

	/** The cached list, or null before its first reply. */
	public ArrayList<ShareVideo> getVideoList(String uid, String albumType, String listType) {
		return lists.get(key(uid, albumType, listType));
	}

	public boolean hasMore(String uid, String albumType, String listType) {
		return Boolean.TRUE.equals(more.get(key(uid, albumType, listType)));
	}

	public void requestHostList(boolean next) {
		VideoMessages.HostListRequest req = new VideoMessages.HostListRequest();
		Integer page = pages.get("hosts");
		// next with no page stored falls back to 0, which restarts the host list.
		req.page = next && page != null ? page + 1 : 0;
		RequestManager.getInstance().request(req, this);
	}

	public List<UserInfo> getHostList() {
		return hosts;
	}

	public boolean hasMoreHosts() {
		return Boolean.TRUE.equals(more.get("hosts"));
	}

	/** Adds a video (uploaded URLs) to the signed-in user's album; cover: also make it the cover. */
	public void saveVideo(String videoUrl, String thumbUrl, String albumType, boolean cover) {
		VideoMessages.SaveRequest req = new VideoMessages.SaveRequest();
		req.albumUrl = videoUrl;
		req.thumbUrl = thumbUrl;
		req.type = albumType;
		req.isCover = cover;
		RequestManager.getInstance().request(req, this);
	}

	public void deleteVideos(String albumType, ArrayList<ShareVideo> videos) {
		VideoMessages.DeleteRequest req = new VideoMessages.DeleteRequest();
		req.type = albumType;
		StringBuilder ids = new StringBuilder();
		for (ShareVideo v : videos) {
			// Ids are joined by commas: ids a, b, c give "a,b,c"; the delete reply splits this
			// same string back.
			ids.append(ids.length() > 0 ? "," : "").append(v.id);
		}
		req.ids = ids.toString();
		RequestManager.getInstance().request(req, this);
	}

	public void setCover(ShareVideo video) {
		VideoMessages.CoverRequest req = new VideoMessages.CoverRequest();
		req.id = video.id;
		RequestManager.getInstance().request(req, this);
	}

	/** Unlocks peer's private video vid; the reply's message is the server's error code. */
	public void unlockVideo(String type, String vid, String peer, String roomId, String cover, String from) {
		VideoMessages.UnlockRequest req = new VideoMessages.UnlockRequest();
		req.type = type;
		req.vid = vid;
		req.tid = peer;
		req.roomId = roomId;
		req.cover = cover;
		RequestManager.getInstance().request(req, this);
	}

	/** Likes (or stops liking) video vid; the reply holds the video with its like count. */
	public void likeVideo(String vid, boolean like) {
		VideoMessages.LikeRequest req = new VideoMessages.LikeRequest();
		req.vid = vid;
		req.like = like;
		RequestManager.getInstance().request(req, this);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		// The original request comes back in the bundle and decides which branch runs.
		Object req = b.getSerializable("req");
		ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
		VideoListEvent event = new VideoListEvent();
		event.setEventType(msg.what);
		event.setResult(b.getInt("result", -1));
		// message is read from any reply body, successful or not.
		event.message = resp == null ? null : resp.getErrcode();
		boolean ok = event.getResult() == 0;
		if (req instanceof VideoMessages.AlbumListRequest) {
			VideoMessages.AlbumListRequest r = (VideoMessages.AlbumListRequest) req;
			String k = key(r.uid, r.albumType, r.listType);
			event.listType = r.listType;
			// A failed reply leaves the cache untouched, but the event is still posted.
			VideoMessages.ListData<ShareVideo> data = ok ? ((VideoMessages.VideoListResponse) resp).getData() : null;
			if (data != null) {
				// Page 0 or an unseen key starts a new list; later pages append. Pages 0 then 1
				// with 20 videos each leave 40.
				if (r.page == 0 || !lists.containsKey(k)) {
					lists.put(k, new ArrayList<ShareVideo>());
				}
				lists.get(k).addAll(data.list);
				// The page is stored only after data arrives, so requestMore asks for a failed
				// page again.
				pages.put(k, r.page);
				more.put(k, data.more);
			}
		} else if (req instanceof VideoMessages.HostListRequest) {
			VideoMessages.ListData<UserInfo> data = ok ? ((VideoMessages.HostListResponse) resp).getData() : null;
			if (data != null) {
				// Page 0 replaces the host list; any other page appends.
				if (((VideoMessages.HostListRequest) req).page == 0) {
					hosts.clear();
				}
				hosts.addAll(data.list);
				// Each host is also cached as a profile, which posts one UserUpdateEvent per host.
				for (UserInfo u : data.list) {
					UserManager.getInstance().updateUser(u);
				}
				pages.put("hosts", ((VideoMessages.HostListRequest) req).page);
				more.put("hosts", data.more);
			}
		} else if (ok && resp instanceof VideoMessages.VideoResponse) {
			event.video = ((VideoMessages.VideoResponse) resp).getData();
			if (msg.what == UNLOCK) {
				// the card spent: the count shown (UserInfoEvent 81) is the server's again
				UserManager.getInstance().requestMyInfo();
			}
			String me = MeowApp.getInstance().getUid();
			for (Map.Entry<String, ArrayList<ShareVideo>> e : lists.entrySet()) {
				// A saved video goes first in the signed-in user's lists of its album type and of
				// album "0": with uid "7" and type "2", keys "7/2/1" and "7/0/1" match.
				if (msg.what == SAVE && (e.getKey().startsWith(me + "/" + event.video.type + "/") || e.getKey().startsWith(me + "/0/"))) {
					e.getValue().add(0, event.video);
				}
			}
			// The feed list joins the cached lists, so the purchase state and like count change
			// wherever the same video id appears.
			List<List<ShareVideo>> all = new ArrayList<List<ShareVideo>>(lists.values());
			all.add(VideoFeedManager.getInstance().getVideoList());
			for (List<ShareVideo> list : all) {
				for (ShareVideo v : list) {
					if (v.id != null && v.id.equals(event.video.id)) {
						// Purchase state and like count are copied onto every video with the
						// reply's id.
						v.setHasBuyed(event.video.isPurchased() ? 1 : 0);
						v.videoLikes = event.video.videoLikes;
					}
					// For a cover reply, each video sent by the signed-in user is flagged "1" if
					// it is the new cover and "0" otherwise.
					if (msg.what == COVER && MeowApp.getInstance().isSelf(v.getSender() == null ? null : v.getSender().getUserId())) {
						v.isHead = v.id.equals(event.video.id) ? "1" : "0";
					}
				}
			}
		} else if (ok && req instanceof VideoMessages.DeleteRequest) {
			// Splits the string built by deleteVideos and removes matches from every cached list,
			// walking backwards so a removal does not shift the items still to be checked.
			List<String> ids = java.util.Arrays.asList(((VideoMessages.DeleteRequest) req).ids.split(","));
			for (ArrayList<ShareVideo> list : lists.values()) {
				for (int i = list.size() - 1; i >= 0; i--) {
					if (ids.contains(list.get(i).id)) {
						list.remove(i);
					}
				}
			}
		}
		// Posted after the caches are updated, so a listener reading getVideoList or getHostList
		// sees the new state.
		EventBus.getDefault().post(event);
	}

	/**
	 * A reply: its type (getEventType) and result (getResult, 0 = success); the list type of a list,
	 * the video saved, set as cover, liked or unlocked, and on failure the server's error code
	 * (message).
	 */
	public static class VideoListEvent extends BaseEvent {
		/**
		 * listType is set only for list replies, and message for any reply that had a body.
		 */
		public String listType, message;
		public ShareVideo video;
	}
}
