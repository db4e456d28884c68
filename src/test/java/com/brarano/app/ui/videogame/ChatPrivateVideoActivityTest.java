/*
 * Bob sends Ann a private video message, and Ann, with identityStatus 1 set, loads her session
 * with Bob through CallSessionManager. The session uses a listener that ignores every callback.
 * The message is then opened through AppRouter.openPrivateVideo and saved. The check is that
 * withdraw is hidden, save is shown, and after the tap the button is disabled, shows saved_uper
 * and the message is marked saved. The session is stopped at the end.
 */
package com.brarano.app.ui.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.videogame.CallSessionManager;
import com.brarano.app.logic.videogame.MessageSession;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.AppRouter;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChatPrivateVideoActivityTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/**
	 * Checks at most 200 times, each before an idle and a 25 ms sleep, about five seconds, and
	 * asserts a final recheck.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Every callback is empty, so the session runs without reacting; getSessionType returns 3.
	 */
	static class Quiet implements MessageSession.Listener {
		public void onMessageReceived(ChatMessage item) {
		}

		public int getSessionType() {
			return 3;
		}

		public void onMessageChanged(String uid) {
		}

		public void onMessageAction(int type, ChatMessage entry, String orderId) {
		}

		public void onError(int code, String msg) {
		}

		public void onSessionEnd(String uid) {
		}
	}

	@Test
	public void aVerifiedHostSavesAPrivateVideoMessage() throws Exception {
		String[] ann = TestServer.signUp("Ann", 2), bob = TestServer.signUp("Bob", 1);
		// Sets the identityStatus that the test's name calls verified.
		TestServer.post(ann, "user/update", "{\"identityStatus\":1}");
		// Bob's message is type 4 with priv "1", and it is read back as priv true.
		TestServer.post(bob, "msg/send", "{\"toId\":\"" + ann[0] + "\",\"type\":4,\"priv\":\"1\","
				+ "\"url\":\"http://v.example/1.mp4\",\"thumbUrl\":\"http://v.example/1.jpg\"}");
		TestServer.signIn(ann);
		UserManager.getInstance().requestMyInfo();
		ChatSession withBob = new ChatSession();
		withBob.setUserId(bob[0]);
		CallSessionManager.getInstance().startSession(withBob, new Quiet());
		// Waits until both the one message and Ann's own info have loaded.
		waitFor(() -> CallSessionManager.getInstance().getMessages().size() == 1
				&& UserManager.getInstance().getMyInfo() != null);
		ChatMessage video = CallSessionManager.getInstance().getMessages().get(0);
		assertTrue(video.priv);

		// The message goes back to its push form as JSON, the form openPrivateVideo takes.
		AppRouter.openPrivateVideo(new Gson().toJson(video.toPush()));
		// The intent the router started for the video screen.
		Intent open = shadowOf(MeowApp.getInstance()).getNextStartedActivity();
		ActivityController<ChatPrivateVideoActivity> controller = Robolectric.buildActivity(ChatPrivateVideoActivity.class, open).setup();
		ChatPrivateVideoActivity screen = controller.get();
		assertEquals(View.GONE, screen.findViewById(R.id.tvWithDraw).getVisibility());
		TextView save = screen.findViewById(R.id.tvSave);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlSave).getVisibility());
		save.performClick();
		waitFor(() -> !save.isEnabled());
		assertEquals(screen.getString(R.string.saved_uper), save.getText().toString());
		// The ChatMessage held in the session's list is the one marked saved.
		assertTrue(video.saved);
		controller.destroy();
		// Stops the session so no later test inherits it.
		CallSessionManager.getInstance().stopSession();
	}
}
