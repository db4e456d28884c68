package com.brarano.app.ui.videogame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.net.RequestManager;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.AppRouter;
import com.brarano.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The random match as AppRouter.openMatch opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchActivityTest {

	@After
	public void reset() {
		RequestManager.getInstance().closePush();
		VideoGameManager.getInstance().resetCallTimers();
		VideoGameManager.getInstance().resetAll();
	}

	@Test
	public void aWaitingUserIsFoundAcceptedAndTheCallOpens() throws Exception {
		TestServer.start();
		String[] me = TestServer.signUp("Me", 1);
		String[] peer = TestServer.signUp("Peer", 0);
		LocalServer.get().users.get(me[0]).cards(3, "test");
		TestServer.signIn(me);
		RequestManager.getInstance().connectPush();

		AppRouter.openMatch();
		Intent intent = CallScreensTest.nextStarted("RandomMatchActivity");
		// the peer searches too (a search is kept 15 s)
		TestServer.post(peer, "match/choice", "{\"matchType\":" + VideoGameManager.callTypeRandom + "}");
		Activity match = Robolectric.buildActivity(RandomMatchActivity.class, intent).setup().get();
		CallScreensTest.await(() -> match.findViewById(R.id.layoutMatchUser).getVisibility() == View.VISIBLE);
		assertEquals("Peer", ((TextView) match.findViewById(R.id.tv_nickname)).getText().toString());

		ShadowLooper.idleMainLooper();
		match.findViewById(R.id.btn_match_accept).performClick();
		CallScreensTest.await(() -> LocalServer.get().busy(me[0]) != null);
		TestServer.post(peer, "videogame/anchor/call", "{\"gid\":\"" + LocalServer.get().busy(me[0]).gid + "\",\"typeId\":\"0\"}");
		assertEquals("chat", CallScreensTest.nextStarted("VideoChatActivity").getStringExtra("type"));
	}
}
