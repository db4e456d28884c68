/*
 * Sends request objects through RequestManager to the local server and checks each reply, which
 * arrives as a Message whose Bundle holds result, req and resp. One test follows a direct call
 * from placing it, through the push the host receives after signing in, the answer, host status
 * and the caller's status check, to a withdrawal that succeeds once and is then refused. The other
 * checks the error reply to a signed-out request. Replies is an AsyncMessenger whose worker-thread
 * handler queues each reply so send can block until it comes.
 */
package com.brarano.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.HostStatusMessages;
import com.brarano.app.logic.api.game.GameCancelMessages;
import com.brarano.app.logic.api.game.GameStatusMessages;
import com.brarano.app.logic.api.game.MatchMessages;
import com.brarano.app.logic.api.game.UserCardMessages;
import com.brarano.app.logic.api.game.WithdrawMessages;
import com.brarano.app.logic.api.game.WithdrawRequest;
import com.brarano.app.logic.push.PushMessage;
import com.brarano.app.logic.videogame.model.HostStatus;
import com.brarano.app.thread.AsyncMessenger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Sends a request and waits for its reply, as VideoGameManager gets it. */
	static class Replies extends AsyncMessenger {
		/**
		 * Replies are handed over from the messenger's worker thread, hence a blocking queue.
		 */
		final BlockingQueue<Message> got = new LinkedBlockingQueue<Message>();

		@Override
		public void onAsynThread(Message msg) {
			got.add(msg);
		}

		@Override
		public void onMainThread(Message msg) {
		}

		/**
		 * Waits at most 10 s; a null poll then throws on m.what, and a reply of another type fails
		 * the assert.
		 */
		Bundle send(Object req, int what) throws InterruptedException {
			RequestManager.getInstance().request(req, this);
			Message m = got.poll(10, TimeUnit.SECONDS);
			assertEquals(what, m.what);
			return m.getData();
		}
	}

	@Test
	public void callAnsweredThenDiamondsWithdrawn() throws Exception {
		String[] caller = TestServer.signUp("Ann", 2), host = TestServer.signUp("Bob", 1);
		Replies r = new Replies();
		TestServer.signIn(caller);
		// A GameEndRequest with tid, fid and fromType places the call; its reply type 85 is the
		// one VideoGameManagerTest awaits after placeCall.
		MatchMessages.GameEndRequest call = new MatchMessages.GameEndRequest();
		call.setTid(host[0]);
		call.setFid(caller[0]);
		call.setFromType(1);
		Bundle b = r.send(call, 85);
		assertEquals(0, b.getInt("result"));
		// The reply carries the very request object that was sent.
		assertTrue(b.getSerializable("req") == call);
		MatchMessages.MatchInfo info = ((MatchMessages.MatchResponse) b.getSerializable("resp")).getData();
		assertEquals(host[0], info.getUserInfo().getUId());
		assertTrue(info.isDirectCall());

		// The host signs in: the call pushed while they were away reaches the push handler.
		TestServer.signIn(host);
		BlockingQueue<PushMessage> pushes = new LinkedBlockingQueue<PushMessage>();
		// The app's handler is kept and put back afterwards, so later tests get it back.
		RequestManager.PushHandler appHandler = RequestManager.getInstance().pushHandler;
		RequestManager.getInstance().setPushHandler(pushes::add);
		RequestManager.getInstance().connectPush();
		PushMessage push = null;
		// Up to 100 rounds of idling and 100 ms polls, about ten seconds.
		for (int i = 0; i < 100 && push == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			push = pushes.poll(100, TimeUnit.MILLISECONDS);
		}
		RequestManager.getInstance().closePush();
		RequestManager.getInstance().setPushHandler(appHandler);
		assertNotNull(push);
		// Push type 30 names the caller as sender and carries the game id in
		// extra_params_video_game.
		assertEquals(30, push.getType());
		assertEquals(caller[0], push.getSender().userId);
		assertEquals(info.getGameId(), push.extra_params_video_game.get("gameId"));

		GameCancelMessages.GameCancelRequest answer = new GameCancelMessages.GameCancelRequest();
		answer.setFid(caller[0]);
		answer.setGid(info.getGameId());
		answer.setTid(host[0]);
		answer.setTypeId("0");
		// The host answers with typeId "0", reply 95, the same body VideoGameManagerTest's peer
		// posts to answer a call.
		assertEquals(0, r.send(answer, 95).getInt("result"));
		HostStatus st = ((HostStatusMessages.HostStatusResponse) r.send(new HostStatusMessages.HostStatusRequest(), 132)
				.getSerializable("resp")).getData();
		// After the answer, host status 1 names this game and the caller.
		assertEquals(1, st.getStatus());
		assertEquals(info.getGameId(), st.getGameId());
		assertEquals(caller[0], st.getUserId());

		// Back as the caller, a game status request, reply 183, reports the call accepted.
		TestServer.signIn(caller);
		GameStatusMessages.GameStatusRequest beat = new GameStatusMessages.GameStatusRequest();
		beat.setGid(info.getGameId());
		assertTrue(((GameStatusMessages.GameStatusResponse) r.send(beat, 183).getSerializable("resp")).getData()
				.isAccepted());

		// The host withdraws the 10 diamonds the answered call earned; a second time is refused.
		TestServer.signIn(host);
		// 10 diamonds is the amount the answered call earned, per the comment above; the repeat
		// gets result 1 and errcode "110402".
		WithdrawRequest w = new WithdrawRequest(2);
		w.setPaypalAccount("bob@pay.example");
		w.setDiamond("10");
		assertEquals(0, r.send(new WithdrawMessages.WithdrawSubmit(w), 123).getInt("result"));
		Bundle again = r.send(new WithdrawMessages.WithdrawSubmit(w), 123);
		assertEquals(1, again.getInt("result"));
		assertEquals("110402", ((ApiResponse<?>) again.getSerializable("resp")).getErrcode());
	}

	@Test
	public void signedOutRequestGetsTheErrorReply() throws Exception {
		// A {null, null} pair signs the app out, so the card request, reply 102, gets errcode
		// "401" and a sign-in subtitle.
		TestServer.signIn(new String[]{null, null});
		Bundle b = new Replies().send(new UserCardMessages.UserCardRequest(), 102);
		assertEquals(1, b.getInt("result"));
		ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
		assertEquals("401", resp.getErrcode());
		assertEquals("Please sign in", resp.getErrdata().getSubTitle());
	}
}
