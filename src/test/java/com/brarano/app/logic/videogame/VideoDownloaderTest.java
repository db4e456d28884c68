/*
 * Saves a private video as one user, then tries to unlock it as another through VideoDownloader,
 * reading every result from events on the EventBus. Without cards the unlock event has a non-zero
 * result and an empty message; after one card is granted the unlock marks the video purchased and
 * leaves the viewer with zero cards. await matches events by class and, for BaseEvent subclasses,
 * also by event type.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brarano.app.core.MeowApp;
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

import java.util.ArrayList;
import java.util.List;

/** Unlocking a private video against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderTest {
	/**
	 * Every event posted to the default bus while registered; await removes each one it returns so
	 * it is not matched twice.
	 */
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
		// Registered per test and unregistered in leave, so a finished test's instance stops
		// collecting events.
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
		// Up to 500 rounds of idling and 10 ms sleeps, about five seconds, before the
		// AssertionError.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			// A copy is scanned so the list can change while it is being searched.
			for (Object e : new ArrayList<>(events)) {
				// Objects that are not BaseEvents match on class alone; eventType is then ignored.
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

	@Test
	public void aPrivateVideoUnlocksForOneCardOnly() throws Exception {
		vd.saveVideo("http://x/p.mp4", "http://x/p.jpg", "1", false);
		// The event of type 155 answers the save, and its video carries the ids that unlock needs.
		ShareVideo p = await(events, VideoDownloader.VideoListEvent.class, 155).video;
		LocalServer.User viewer = LocalServer.get().newUser();
		LocalServer.get().signIn(viewer);
		MeowApp.getInstance().setAccount(viewer.uid, viewer.sId);
		// The viewer has no cards yet, so this first unlock is expected to be refused.
		vd.unlockVideo("1", p.vid, me.uid, p.id, p.thumbUrl, null);
		VideoDownloader.VideoListEvent no = await(events, VideoDownloader.VideoListEvent.class, 175);
		assertNotEquals(0, no.getResult());
		assertEquals("", no.message);
		// One card is granted; the second unlock uses it, leaving cardCount at 0.
		viewer.cards(1, "test");
		vd.unlockVideo("1", p.vid, me.uid, p.id, p.thumbUrl, null);
		assertTrue(await(events, VideoDownloader.VideoListEvent.class, 175).video.isPurchased());
		assertEquals(0, viewer.num("cardCount"));
	}
}
