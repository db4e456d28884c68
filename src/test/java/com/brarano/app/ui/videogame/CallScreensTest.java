/*
 * Drives the incoming-call screen and the call log through what a user does. Before each test two
 * users, Me and Peer, are signed up, and each user object's cards(3, "test") is called before
 * signing in as Me. A call or match that another user posts to the server is pushed to the app and
 * starts GameCallingActivity; accepting it starts VideoChatActivity and marks Me busy. After each
 * test the push is closed and the call manager's timers and state are reset, so calls do not carry
 * over. await and nextStarted work like the sign-up helpers, but idle before each check.
 */
package com.brarano.app.ui.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.net.RequestManager;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.MainActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.VideoChatActivity;
import com.brarano.server.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** The incoming-call screen and the call log, reached as a user reaches them, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
	/**
	 * signUp's result is passed to post and signIn; index 0 is used as the user id.
	 */
	private String[] me;
	private String[] peer;

	@Before
	public void signIn() {
		// Started before each test, then two new users are made.
		TestServer.start();
		me = TestServer.signUp("Me", 1);
		peer = TestServer.signUp("Peer", 0);
		LocalServer.get().users.get(peer[0]).cards(3, "test");
		LocalServer.get().users.get(me[0]).cards(3, "test");
		TestServer.signIn(me);
	}

	@After
	public void reset() {
		// The push is closed first so no more server events arrive, then the call timers and state
		// are cleared.
		RequestManager.getInstance().closePush();
		VideoGameManager.getInstance().resetCallTimers();
		VideoGameManager.getInstance().resetAll();
	}

	/** Runs the main looper until done is true. */
	public static void await(Callable<Boolean> done) throws Exception {
		// Idles before each check, so a condition met by the first idle returns at once; after 500
		// rounds of 10 ms it fails with "timed out".
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	public static Intent nextStarted(String screen) throws Exception {
		final Intent[] next = new Intent[1];
		// endsWith lets callers pass the simple class name.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent() != null && next[0].getComponent().getClassName().endsWith(screen));
		return next[0];
	}

	@Test
	public void anIncomingCallShowsTheCallerAndIsAccepted() throws Exception {
		Robolectric.buildActivity(MainTabActivity.class).setup();
		// the three-tab home was opened and left (the home brought back over it closes it)
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		RequestManager.getInstance().connectPush();
		UserManager.getInstance().requestMyInfo();
		// Waits until Me's own info has loaded, then sleeps 300 ms before the peer calls.
		await(() -> UserManager.getInstance().getMyInfo() != null);
		Thread.sleep(300);
		// The peer's call to Me reaches the app over the push and starts GameCallingActivity.
		TestServer.post(peer, "videogame/viewer/call", "{\"tid\":\"" + me[0] + "\"}");

		Activity calling = Robolectric.buildActivity(GameCallingActivity.class, nextStarted("GameCallingActivity")).setup().get();
		assertEquals("Peer", ((TextView) calling.findViewById(R.id.tvNameCalling)).getText().toString());

		// The bottom-right button accepts: it starts the chat screen with type "chat", closes this
		// screen and makes Me busy with status 1.
		calling.findViewById(R.id.ivBottomRightCalling).performClick();
		Intent chat = nextStarted("VideoChatActivity");
		assertEquals("chat", chat.getStringExtra("type"));
		assertTrue(calling.isFinishing());
		assertEquals(1, LocalServer.get().busy(me[0]).status);
	}

	@Test
	public void aMatchOfferedInAMatchCallIsTakenAndEndsThatCall() throws Exception {
		Robolectric.buildActivity(MainTabActivity.class).setup();
		RequestManager.getInstance().connectPush();
		UserManager.getInstance().requestMyInfo();
		await(() -> UserManager.getInstance().getMyInfo() != null);
		Thread.sleep(300);
		TestServer.post(peer, "match/accept", "{\"uid\":\"" + me[0] + "\"}");
		Activity calling = Robolectric.buildActivity(GameCallingActivity.class, nextStarted("GameCallingActivity")).setup().get();
		calling.findViewById(R.id.ivBottomRightCalling).performClick();
		Activity call = Robolectric.buildActivity(VideoChatActivity.class, nextStarted("VideoChatActivity")).setup().get();
		await(() -> LocalServer.get().busy(me[0]).status == 1);
		// The game id of the first match call, looked at again after the second match is taken.
		String first = LocalServer.get().busy(me[0]).gid;

		// another user's match reaches me in this match call: the call screen offers it
		String[] next = TestServer.signUp("Next", 0);
		TestServer.post(next, "match/accept", "{\"uid\":\"" + me[0] + "\"}");
		// A second match during the call shows a dialog offering it.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("10", ((TextView) offer.findViewById(R.id.tvContent)).getText().toString());
		// Registered before OK is pressed, so the reply to the answer is counted.
		Answers answers = new Answers();
		EventBus.getDefault().register(answers);
		offer.findViewById(R.id.buttonOK).performClick();
		// Taking the offer ends the first game with status 2 and makes Next busy with status 1.
		await(() -> LocalServer.get().games.get(first).status == 2 && LocalServer.get().busy(next[0]).status == 1);
		// the app's answer reply arrives in this test, not in the next
		await(() -> answers.count == 1);
		EventBus.getDefault().unregister(answers);
		// The chat view is still visible after the switch.
		assertEquals(View.VISIBLE, call.findViewById(R.id.ui_videogame_chat).getVisibility());
	}

	/** Counts the app's replies to an answer (CallEvent 95). */
	public static class Answers {
		int count;

		@Subscribe
		public void onCallEvent(VideoGameManager.CallEvent event) {
			// Only type 95 events are counted; all others are ignored.
			if (event.getEventType() == 95) {
				count++;
			}
		}
	}

	@Test
	public void theCallLogListsThePlacedCalls() throws Exception {
		// Me calls Peer and the call is marked unanswered by its gid, leaving one entry in the
		// log.
		TestServer.post(me, "videogame/viewer/call", "{\"tid\":\"" + peer[0] + "\"}");
		TestServer.post(me, "yolla/noanswer", "{\"gid\":\"" + LocalServer.get().busy(me[0]).gid + "\"}");

		Activity history = Robolectric.buildActivity(CallHistoryActivity.class,
				new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.brarano.app.ui.videogame.CallHistoryActivity"))
				.setup().get();
		final RecyclerView list = history.findViewById(R.id.recyclerView);
		await(() -> list.getAdapter().getItemCount() == 1);
		// The list makes no rows until it has been measured and laid out; a 480 by 800 layout
		// creates the first row so its name can be read.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals("Peer", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
	}
}
