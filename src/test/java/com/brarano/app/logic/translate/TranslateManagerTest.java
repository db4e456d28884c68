/*
 * Checks that translation is offered for a peer whose chat language loads as French but not for
 * the signed-in user, then sends FREE_COUNT + 1 translate requests and reads the events they post
 * on the EventBus. The event at index FREE_COUNT - 1 still carries a translation and is marked
 * freeOver, the one after it has no translation, and translation ends up disabled. The test
 * instance is registered on the bus only around that burst of requests.
 */
package com.brarano.app.logic.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarano.app.logic.videogame.ChatLanguageManager;
import com.brarano.app.net.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TranslateManagerTest {
	/**
	 * Filled by on() from the EventBus; waitFor polls its size.
	 */
	final List<TranslateManager.TranslateEvent> heard = new ArrayList<>();

	@Subscribe
	public void on(TranslateManager.TranslateEvent event) {
		heard.add(event);
	}

	void waitFor(int n) throws InterruptedException {
		// Up to 200 rounds of main-looper idling and 10 ms sleeps; the exact count is asserted, so
		// extra events fail as well as missing ones.
		for (int i = 0; i < 200 && heard.size() < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(n, heard.size());
	}

	@Test
	public void aFrenchReaderIsTranslatedForFreeTenTimes() throws Exception {
		TestServer.start();
		String[] ann = TestServer.signUp("Ann", 2), bob = TestServer.signUp("Bob", 1);
		TestServer.post(bob, "user/update", "{\"language\":\"fr\"}");
		TestServer.signIn(ann);
		ChatLanguageManager.getInstance().load(bob[0]);
		// Waits for the language load to land before shouldTranslate reads it; there is no
		// assertion here, the checks below fail instead.
		for (int i = 0; i < 200 && ChatLanguageManager.getInstance().getLanguage(bob[0]) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		TranslateManager tm = TranslateManager.getInstance();
		assertTrue(tm.shouldTranslate(bob[0]));
		assertFalse(tm.shouldTranslate(ann[0]));

		EventBus.getDefault().register(this);
		// The <= bound sends FREE_COUNT + 1 requests: with FREE_COUNT 10, indices 0 to 10, where
		// index 8 is not freeOver, index 9 is freeOver yet still translated, and index 10 has no
		// translation.
		for (int i = 0; i <= TranslateManager.FREE_COUNT; i++) {
			tm.translate("fr", "hello", false, "1");
		}
		waitFor(TranslateManager.FREE_COUNT + 1);
		EventBus.getDefault().unregister(this);
		assertFalse(heard.get(TranslateManager.FREE_COUNT - 2).freeOver);
		assertTrue(heard.get(TranslateManager.FREE_COUNT - 1).freeOver);
		assertEquals("hello", heard.get(TranslateManager.FREE_COUNT - 1).translation);
		assertNull(heard.get(TranslateManager.FREE_COUNT).translation);
		assertFalse(tm.isTranslateEnabled());
	}
}
