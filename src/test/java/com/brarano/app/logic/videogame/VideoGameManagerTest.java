/*
 * Drives VideoGameManager against the local server with two fresh users, me signed into the app
 * and peer acting through raw posts. It covers a placed call that rings and then counts down once
 * answered, a random match with a waiting user, host status showing a waiting incoming call, and
 * withdrawals to a given or stored account. Replies arrive as BaseEvents on the EventBus; await
 * scans them by class and event type, while ShadowLooper advances virtual time so the manager's
 * timers fire. Because the manager is a singleton shared by all tests, signIn clears its
 * matchStartRequested field by reflection and leave resets its timers and state.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.api.game.MatchMessages.MatchInfo;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.TestServer;
import com.brarano.server.LocalServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** VideoGameManager against the server replacement: calls, matches, host status, withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class VideoGameManagerTest {
	/**
	 * Filled from the bus; await removes the event it returns, and tests clear the list before
	 * waiting for a timer tick so an older tick can't match.
	 */
	private final List<BaseEvent> events = new ArrayList<>();
	private VideoGameManager vgm;
	private LocalServer server;
	private LocalServer.User me;
	private LocalServer.User peer;

	@Before
	public void signIn() throws Exception {
		TestServer.start();
		vgm = VideoGameManager.getInstance();
		// a match-start reply an earlier test left queued is dropped when Robolectric resets the
		// main looper, which would leave the manager waiting for it
		Field inFlight = VideoGameManager.class.getDeclaredField("matchStartRequested");
		inFlight.setAccessible(true);
		inFlight.setBoolean(vgm, false);
		server = LocalServer.get();
		me = server.newUser();
		peer = server.newUser();
		server.signIn(me);
		server.signIn(peer);
		me.cards(3, "test");
		peer.cards(3, "test");
		MeowApp.getInstance().setAccount(me.uid, me.sId);
		EventBus.getDefault().register(this);
	}

	@After
	public void leave() {
		EventBus.getDefault().unregister(this);
		// The manager outlives each test instance, so its timers and state are reset here.
		vgm.resetCallTimers();
		vgm.resetAll();
	}

	@Subscribe
	public void onEvent(BaseEvent e) {
		events.add(e);
	}

	/** Runs the main looper until an event of the class and type arrives; returns it. */
	@SuppressWarnings("unchecked")
	private <T extends BaseEvent> T await(Class<T> type, int eventType) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			// The loop returns right after remove, so it never goes on iterating the changed list.
			for (BaseEvent e : events) {
				if (type.isInstance(e) && e.getEventType() == eventType) {
					events.remove(e);
					return (T) e;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no " + type.getSimpleName() + " " + eventType);
	}

	/** What the other user does, sent as them. */
	private void asPeer(String path, String json) {
		com.google.gson.JsonObject r = TestServer.post(new String[]{peer.uid, peer.sId}, path, json);
		// Fails with the whole reply as the message when its result is not 0.
		assertEquals(r.toString(), 0, r.get("result").getAsInt());
	}

	@Test
	public void aPlacedCallRingsUntilTheCalleeAnswersThenCountsDown() throws InterruptedException {
		vgm.placeCall(peer.uid, 1);
		VideoGameManager.CallEvent placed = await(VideoGameManager.CallEvent.class, 85);
		assertEquals(0, placed.getResult());
		// The game id from the placed-call reply is what the peer answers with below.
		String gid = ((MatchInfo) placed.getPayloadValue()).getGameId();
		assertNotNull(gid);
		// One virtual second lets the ringing timer tick; its type is 2 before the answer and 3
		// after.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(2, await(VideoGameManager.TimerEvent.class, 0).getTimerType());

		asPeer("videogame/anchor/call", "{\"gid\":\"" + gid + "\",\"typeId\":\"0\"}");
		// Advancing waitTimeout seconds lets the manager learn of the answer, reported as event
		// 183, the type RequestManagerTest gets for a game status reply.
		ShadowLooper.idleMainLooper(VideoGameManager.waitTimeout, TimeUnit.SECONDS);
		assertEquals(0, await(VideoGameManager.CallEvent.class, 183).getResult());
		assertTrue(vgm.isInCall());
		// Clears earlier ticks so the next type-0 TimerEvent comes from the call countdown, which
		// must start above 100.
		events.clear();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		VideoGameManager.TimerEvent tick = await(VideoGameManager.TimerEvent.class, 0);
		assertEquals(3, tick.getTimerType());
		assertTrue(tick.getTimerValue() > 100);
	}

	@Test
	public void aRandomMatchFindsTheWaitingUserAndStartsTheGame() throws InterruptedException {
		// The peer picks match type 0 first, so it is already waiting when the match timer request
		// runs.
		asPeer("match/choice", "{\"matchType\":0}");
		vgm.startMatchTimerRequest(0);
		VideoGameManager.CallEvent found = await(VideoGameManager.CallEvent.class, 185);
		assertEquals(0, found.getResult());
		assertEquals(peer.uid, ((MatchInfo) found.getPayloadValue()).getUserId());

		vgm.requestMatchByUid(peer.uid, VideoGameManager.callTypeRandom);
		VideoGameManager.CallEvent started = await(VideoGameManager.CallEvent.class, 201);
		assertEquals(0, started.getResult());
		// The game the manager holds must be the one the server has me busy in.
		assertEquals(vgm.getCallInfo().getGameId(), server.busy(me.uid).gid);
		events.clear();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(5, await(VideoGameManager.TimerEvent.class, 0).getTimerType());
	}

	@Test
	public void hostStatusOnStartShowsTheWaitingIncomingCall() throws InterruptedException {
		// The peer calls me first; my info must be loaded, event 81, before host status is asked
		// for.
		asPeer("videogame/viewer/call", "{\"tid\":\"" + me.uid + "\"}");
		UserManager.getInstance().requestMyInfo();
		await(UserManager.UserInfoEvent.class, 81);

		vgm.requestHostStatus();
		// Loops until isInCall with no assertion; the GameEvent await below fails if that never
		// happens.
		for (int i = 0; i < 500 && !vgm.isInCall(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// The incoming-call GameEvent of type 1 is awaited after clearPendingEvent and must carry
		// the peer's UserInfo.
		vgm.clearPendingEvent();
		VideoGameManager.GameEvent incoming = await(VideoGameManager.GameEvent.class, 1);
		assertEquals(peer.uid, ((UserInfo) incoming.getPayload()).getUId());
		assertEquals(server.busy(me.uid).gid, vgm.getCallInfo().getGameId());
	}

	@Test
	public void withdrawalsGoToTheGivenOrStoredAccountAndNeedOne() throws InterruptedException {
		me.add("diamond", 100);
		// With no account given and none stored yet, these two calls leave no withdrawal on the
		// server, as the ways list below shows.
		vgm.requestPaypalWithdraw(30, null);
		vgm.requestEmailWithdraw(20, "");
		vgm.requestPaypalWithdraw(30, "pay@example.com");
		assertEquals(0, await(VideoGameManager.CallEvent.class, 123).getResult());
		vgm.requestEmailWithdraw(20, "me@example.com");
		assertEquals(0, await(VideoGameManager.CallEvent.class, 123).getResult());
		// After account info is loaded (event 117), a withdrawal with a null account goes to the
		// PayPal account used before.
		vgm.requestAccountInfo();
		await(VideoGameManager.CallEvent.class, 117);
		vgm.requestPaypalWithdraw(10, null);
		assertEquals(0, await(VideoGameManager.CallEvent.class, 123).getResult());

		List<String> ways = new ArrayList<>();
		for (JsonObject w : server.withdrawals) {
			if (me.uid.equals(w.get("uid").getAsString())) {
				ways.add(w.get("way").getAsString() + " " + w.get("account").getAsString());
			}
		}
		// Entries follow request order, and the two account-less calls add none.
		assertEquals("[paypal pay@example.com, email me@example.com, paypal pay@example.com]", ways.toString());
		// 100 - 30 - 20 - 10 leaves 40 diamonds.
		assertEquals(40, me.num("diamond"));
	}
}
