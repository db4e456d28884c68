package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.CommentManager;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.server.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Album, cover, feed, unlock and comments against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderTest {
	private final List<Object> events = new ArrayList<>();
	private VideoDownloader vd;
	private LocalServer.User me;

	@Before
	public void signIn() {
		LocalServer.pointApp();
		vd = VideoDownloader.getInstance();
		me = LocalServer.get().newUser();
		LocalServer.get().signIn(me);
		MeowApp.getInstance().setAccount(me.uid, me.sId);
		EventBus.getDefault().register(this);
	}

	@After
	public void leave() {
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(Object e) {
		events.add(e);
	}

	/** Runs the main looper until an event of the class (and type, for a VideoListEvent) arrives. */
	@SuppressWarnings("unchecked")
	static <T> T await(List<Object> events, Class<T> type, int eventType) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			for (Object e : new ArrayList<>(events)) {
				if (type.isInstance(e) && (!(e instanceof com.brarano.app.logic.event.BaseEvent)
						|| ((com.brarano.app.logic.event.BaseEvent) e).getEventType() == eventType)) {
					events.remove(e);
					return (T) e;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no " + type.getSimpleName() + " " + eventType);
	}

	private ShareVideo save(String url) throws Exception {
		vd.saveVideo(url, url + ".jpg", "2", false);
		VideoDownloader.VideoListEvent e = await(events, VideoDownloader.VideoListEvent.class, 155);
		assertEquals(0, e.getResult());
		return e.video;
	}

	@Test
	public void aVideoUploadedSavedSetAsCoverAndDeleted() throws Exception {
		File f = File.createTempFile("clip", ".mp4");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[1000]);
		}
		UploadManager.getInstance().uploadFile((byte) 3, f.getPath(), false);
		UploadManager.UploadProgressEvent up = await(events, UploadManager.UploadProgressEvent.class, 0);
		assertEquals(f.getPath(), up.getLocalPath());
		ShareVideo a = save(up.getUrl()), b = save("http://x/b.mp4");

		vd.setCover(a);
		assertEquals(0, await(events, VideoDownloader.VideoListEvent.class, 156).getResult());
		vd.deleteVideos("2", new ArrayList<>(java.util.Arrays.asList(a, b)));
		assertEquals(0, await(events, VideoDownloader.VideoListEvent.class, 154).getResult());
		vd.requestVideoList(me.uid, "2", "1");
		assertEquals("1", await(events, VideoDownloader.VideoListEvent.class, 179).listType);
		List<ShareVideo> left = vd.getVideoList(me.uid, "2", "1");
		assertEquals(1, left.size());
		assertEquals(a.id, left.get(0).id);
		assertEquals("1", left.get(0).getIsHead());
	}

	@Test
	public void aPrivateVideoUnlocksForOneCardOnly() throws Exception {
		vd.saveVideo("http://x/p.mp4", "http://x/p.jpg", "1", false);
		ShareVideo p = await(events, VideoDownloader.VideoListEvent.class, 155).video;
		LocalServer.User viewer = LocalServer.get().newUser();
		LocalServer.get().signIn(viewer);
		MeowApp.getInstance().setAccount(viewer.uid, viewer.sId);
		vd.unlockVideo("1", p.vid, me.uid, p.id, p.thumbUrl, null);
		VideoDownloader.VideoListEvent no = await(events, VideoDownloader.VideoListEvent.class, 175);
		assertNotEquals(0, no.getResult());
		assertEquals("", no.message);
		viewer.cards(1, "test");
		vd.unlockVideo("1", p.vid, me.uid, p.id, p.thumbUrl, null);
		assertTrue(await(events, VideoDownloader.VideoListEvent.class, 175).video.isPurchased());
		assertEquals(0, viewer.num("cardCount"));
	}

	@Test
	public void aCommentSentIsListedWithItsCount() throws Exception {
		ShareVideo v = save("http://x/c.mp4");
		CommentManager cm = CommentManager.getInstance();
		cm.sendComment(v.id, me.uid, "nice", me.uid, null);
		assertEquals(0, await(events, CommentManager.CommentEvent.class, 159).getResult());
		cm.loadComments(v.id);
		await(events, CommentManager.CommentEvent.class, 158);
		assertEquals(1, cm.getCommentCount(v.id));
		assertEquals("nice", cm.getComments(v.id).get(0).getComment());
	}
}
