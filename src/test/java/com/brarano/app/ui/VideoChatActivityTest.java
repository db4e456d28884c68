package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.net.RequestManager;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.videogame.CallScreensTest;
import com.brarano.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A call placed from the call screen, as AppRouter.startVideoCall opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatActivityTest {
	private String[] me;
	private String[] peer;
	private Activity call;

	@Before
	public void placeCall() throws Exception {
		TestServer.start();
		me = TestServer.signUp("Me", 1);
		peer = TestServer.signUp("Peer", 0);
		LocalServer.get().users.get(me[0]).cards(3, "test");
		TestServer.signIn(me);
		RequestManager.getInstance().connectPush();
		AppRouter.startVideoCall(peer[0]);
		call = Robolectric.buildActivity(VideoChatActivity.class, CallScreensTest.nextStarted("VideoChatActivity")).setup().get();
		CallScreensTest.await(() -> LocalServer.get().busy(me[0]) != null
				&& ((TextView) call.findViewById(R.id.tvDescCalling)).getText().toString().startsWith("Peer"));
		assertEquals(View.VISIBLE, call.findViewById(R.id.layout_Calling).getVisibility());
		assertEquals(0, LocalServer.get().busy(me[0]).status);
	}

	@After
	public void reset() {
		RequestManager.getInstance().closePush();
		VideoGameManager.getInstance().resetCallTimers();
		VideoGameManager.getInstance().resetAll();
	}

	@Test
	public void anAnsweredCallConnectsCountsDownAndHangsUp() throws Exception {
		String gid = LocalServer.get().busy(me[0]).gid;
		TestServer.post(peer, "videogame/anchor/call", "{\"gid\":\"" + gid + "\",\"typeId\":\"0\"}");
		CallScreensTest.await(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, call.findViewById(R.id.layout_Calling).getVisibility());
		assertEquals(1, ((FrameLayout) call.findViewById(R.id.remote_video_view_container)).getChildCount());

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		TextView time = call.findViewById(R.id.tv_call_time);
		CallScreensTest.await(() -> time.getText().toString().startsWith("01:5"));

		call.findViewById(R.id.btn_switch_camera).performClick();
		TextView local = (TextView) ((FrameLayout) call.findViewById(R.id.local_video_view_container)).getChildAt(0);
		assertEquals("back camera", local.getText().toString());

		// hang-up waits for the 20 s countdown
		ShadowLooper.idleMainLooper();
		call.findViewById(R.id.ivSwitchCamera).performClick();
		assertEquals(View.VISIBLE, call.findViewById(R.id.tv_count_down).getVisibility());
		ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
		call.findViewById(R.id.ivSwitchCamera).performClick();
		assertTrue(call.isFinishing());
		CallScreensTest.await(() -> LocalServer.get().games.get(gid).status == 2);
	}

	@Test
	public void cancellingWhileRingingEndsTheCall() throws Exception {
		String gid = LocalServer.get().busy(me[0]).gid;
		// the cancel button shows once the wait time has passed
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		CallScreensTest.await(() -> call.findViewById(R.id.llHungup).getVisibility() == View.VISIBLE);
		call.findViewById(R.id.ivHangUp).performClick();
		CallScreensTest.await(() -> call.isFinishing());
		assertEquals(2, LocalServer.get().games.get(gid).status);
	}
}
