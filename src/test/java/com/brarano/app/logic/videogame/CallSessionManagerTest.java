/*
 * Runs CallSessionManager against the local server. One test has a message sent while the reader
 * was away loaded by startSession, then reopens the push connection and expects a newly pushed
 * message to count as exactly one unread in EventStore, with its text as the last chat text. The
 * other has a message to a user the sender reported end in STATE_FAILED with exactly one onError
 * call. Heard is a listener that only counts errors, and with() builds a bare ChatSession for a
 * peer uid.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.net.GamePushHandler;
import com.brarano.app.net.RequestManager;
import com.brarano.app.net.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CallSessionManagerTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/**
	 * Polls up to 200 rounds of 25 ms, about five seconds, idling the main looper so replies
	 * posted to it run.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	static class Heard implements MessageSession.Listener {
		int errors;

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
			errors++;
		}

		public void onSessionEnd(String uid) {
		}
	}

	static ChatSession with(String uid) {
		ChatSession s = new ChatSession();
		s.setUserId(uid);
		return s;
	}

	@Test
	public void onlyNewPushedMessagesCountAsUnread() throws Exception {
		String[] ann = TestServer.signUp("Ann", 2), bob = TestServer.signUp("Bob", 1);
		TestServer.post(bob, "msg/send", "{\"toId\":\"" + ann[0] + "\",\"text\":\"one\"}");
		TestServer.signIn(ann);
		CallSessionManager csm = CallSessionManager.getInstance();
		csm.startSession(with(bob[0]), new Heard());
		waitFor(() -> csm.getMessages().size() == 1);
		csm.stopSession();

		// The push of "one" (held for Ann while away) is known already; "hi" is new and unread.
		RequestManager.getInstance().setPushHandler(new GamePushHandler());
		// Closing before connecting makes the push start on a fresh connection with the
		// GamePushHandler just set.
		RequestManager.getInstance().closePush();
		RequestManager.getInstance().connectPush();
		TestServer.post(bob, "msg/send", "{\"toId\":\"" + ann[0] + "\",\"text\":\"hi [smile]\"}");
		// Waits only for the session to appear; the unread count and text are read after the push
		// is closed.
		waitFor(() -> EventStore.getInstance().getSession(bob[0]) != null);
		RequestManager.getInstance().closePush();
		assertEquals(1, EventStore.getInstance().getSession(bob[0]).getUnreadNumber());
		assertEquals("hi [smile]", EventStore.getInstance().getSession(bob[0]).getLastChatText());
	}

	@Test
	public void aMessageToWhomOneReportedFails() throws Exception {
		String[] ann = TestServer.signUp("Ann", 2), bob = TestServer.signUp("Bob", 1);
		// Ann reports Bob before signing in, and the later send to Bob is expected to fail.
		TestServer.post(ann, "report/user", "{\"uid\":\"" + bob[0] + "\"}");
		TestServer.signIn(ann);
		Heard heard = new Heard();
		CallSessionManager csm = CallSessionManager.getInstance();
		csm.startSession(with(bob[0]), heard);
		csm.sendText("hello", null, null);
		// sendText puts the message in the list straight away, so it can be held before the reply;
		// its state leaves STATE_SENDING once the reply comes.
		ChatMessage sent = csm.getMessages().get(0);
		waitFor(() -> sent.state != ChatMessage.STATE_SENDING);
		assertEquals(ChatMessage.STATE_FAILED, sent.state);
		assertEquals(1, heard.errors);
		// The failed text still becomes the session's last chat text in EventStore.
		assertEquals("hello", EventStore.getInstance().getSession(bob[0]).getLastChatText());
	}
}
