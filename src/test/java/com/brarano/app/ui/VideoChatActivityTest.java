/*
 * Tests the video call screen. Before each test, two users sign up, "Me" gets three cards, push is
 * connected, and a call to Peer is started through AppRouter. The activity is built from the
 * started intent, and setup waits until the server's game and the app's call info name the same
 * game id. The peer acts by posting requests with its own session, and the test awaits the app's
 * visible reaction through CallScreensTest.await. After each test, the activity is destroyed, push
 * is closed and the VideoGameManager singleton is reset, because that state outlives a single
 * test.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.translate.TranslateManager;
import com.brarano.app.logic.videogame.ChatLanguageManager;
import com.brarano.app.logic.videogame.UserManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A call placed from the call screen, as AppRouter.startVideoCall opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatActivityTest {
	/**
	 * The uid and session pair from signUp: index 0 is used as the uid, and the whole array is
	 * passed to TestServer.post as the caller.
	 */
	private String[] me;
	private String[] peer;
	private ActivityController<VideoChatActivity> screen;
	private Activity call;

	@Before
	public void placeCall() throws Exception {
		TestServer.start();
		// The second argument is 1 for the caller and 0 for the peer, as the signUp calls show.
		me = TestServer.signUp("Me", 1);
		peer = TestServer.signUp("Peer", 0);
		// Three cards cover the gift tests; the no-card test empties them again.
		LocalServer.get().users.get(me[0]).cards(3, "test");
		TestServer.signIn(me);
		RequestManager.getInstance().connectPush();
		AppRouter.startVideoCall(peer[0]);
		screen = Robolectric.buildActivity(VideoChatActivity.class, CallScreensTest.nextStarted("VideoChatActivity")).setup();
		call = screen.get();
		// the server's game is the app's call (a reply left from an earlier call would do otherwise)
		CallScreensTest.await(() -> LocalServer.get().busy(me[0]) != null && VideoGameManager.getInstance().getCallInfo() != null
				&& LocalServer.get().busy(me[0]).gid.equals(VideoGameManager.getInstance().getCallInfo().getGameId())
				&& ((TextView) call.findViewById(R.id.tvDescCalling)).getText().toString().startsWith("Peer"));
		assertEquals(View.VISIBLE, call.findViewById(R.id.layout_Calling).getVisibility());
		// Status 0 is the game while it rings; the tests that end a call expect status 2.
		assertEquals(0, LocalServer.get().busy(me[0]).status);
	}

	@After
	public void reset() {
		// The activity is taken through its full teardown before push and the call state are
		// reset.
		screen.pause().stop().destroy();
		RequestManager.getInstance().closePush();
		VideoGameManager.getInstance().resetCallTimers();
		VideoGameManager.getInstance().resetAll();
	}

	/**
	 * The peer answers through videogame/anchor/call with the current game id and typeId 0. The
	 * gid is returned so callers can check that game's status later.
	 */
	private String answer() throws Exception {
		String gid = LocalServer.get().busy(me[0]).gid;
		TestServer.post(peer, "videogame/anchor/call", "{\"gid\":\"" + gid + "\",\"typeId\":\"0\"}");
		CallScreensTest.await(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
		return gid;
	}

	@Test
	public void anAnsweredCallConnectsCountsDownAndHangsUp() throws Exception {
		String gid = answer();
		assertEquals(View.GONE, call.findViewById(R.id.layout_Calling).getVisibility());
		// Once connected, the remote container holds one video view.
		assertEquals(1, ((FrameLayout) call.findViewById(R.id.remote_video_view_container)).getChildCount());

		// Two seconds in, the call timer shows a value in the 01:5x range, so the assertion reads
		// it as counting down.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		TextView time = call.findViewById(R.id.tv_call_time);
		CallScreensTest.await(() -> time.getText().toString().startsWith("01:5"));

		call.findViewById(R.id.btn_switch_camera).performClick();
		// Child 0 of the local container is read as a TextView whose text names the active camera.
		TextView local = (TextView) ((FrameLayout) call.findViewById(R.id.local_video_view_container)).getChildAt(0);
		assertEquals("back camera", local.getText().toString());

		// hang-up waits for the 20 s countdown
		ShadowLooper.idleMainLooper();
		// The first finish press only shows the countdown and leaves the activity running. After
		// 21 s, one past the 20 s countdown, the second press finishes it and the server's game
		// reaches status 2.
		call.findViewById(R.id.video_chat_btn_finish_call).performClick();
		assertEquals(View.VISIBLE, call.findViewById(R.id.tv_count_down).getVisibility());
		ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
		call.findViewById(R.id.video_chat_btn_finish_call).performClick();
		assertTrue(call.isFinishing());
		CallScreensTest.await(() -> LocalServer.get().games.get(gid).status == 2);
	}

	@Test
	public void inACallATextIsTranslatedAndSentAndAGiftIsPaid() throws Exception {
		// the peer reads Spanish: the chat screen loads that before a call
		TestServer.post(peer, "user/update", "{\"language\":\"es\"}");
		// The language is set on the server first and then loaded, so the await confirms the app
		// sees "es" for the peer.
		ChatLanguageManager.getInstance().load(peer[0]);
		CallScreensTest.await(() -> "es".equals(ChatLanguageManager.getInstance().getLanguage(peer[0])));
		answer();
		call.findViewById(R.id.ivTextChat).performClick();
		View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) bar.findViewById(R.id.inputmsg)).setText("Hola");
		// translated while the free translations last (an earlier test may have used them)
		boolean translated = TranslateManager.getInstance().isTranslateEnabled();
		bar.findViewById(R.id.sendmsg).performClick();
		RecyclerView texts = call.findViewById(R.id.recyclerViewTextMsg);
		CallScreensTest.await(() -> texts.getChildCount() == 1);
		assertEquals("Me: Hola" + (translated ? "\nHola" : ""), ((TextView) texts.getChildAt(0)).getText().toString());

		// ibBlur opens the gift panel; the wait checks that all three gifts have loaded.
		call.findViewById(R.id.ibBlur).performClick();
		CallScreensTest.await(() -> call.findViewById(R.id.gift_grid) != null && ((GridView) call.findViewById(R.id.gift_grid)).getCount() == 3);
		// The card balance is taken before the gift so the check can show exactly one card spent.
		int cards = LocalServer.get().users.get(me[0]).num("cardCount");
		((GridView) call.findViewById(R.id.gift_grid)).performItemClick(null, 0, 0);
		CallScreensTest.await(() -> LocalServer.get().users.get(peer[0]).gifts.containsKey("1"));
		CallScreensTest.await(() -> call.getString(R.string.send_gift_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(cards - 1, LocalServer.get().users.get(me[0]).num("cardCount"));
		// the own info asked after the gift leaves the call connected; the panel opens again
		CallScreensTest.await(() -> UserManager.getInstance().getMyInfo() != null
				&& UserManager.getInstance().getMyInfo().getCardCount() == cards - 1);
		assertEquals(View.GONE, call.findViewById(R.id.layout_Calling).getVisibility());
		// Tapping gift_layout closes the panel; the looper is idled before ibBlur opens it again.
		call.findViewById(R.id.gift_layout).performClick();
		ShadowLooper.idleMainLooper();
		call.findViewById(R.id.ibBlur).performClick();
		CallScreensTest.await(() -> ((GridView) call.findViewById(R.id.gift_grid)).getCount() == 3);
	}

	@Test
	public void withNoCardLeftTheTimeExtensionAndAGiftOpenTheRechargePanel() throws Exception {
		answer();
		// Passing minus the current card count brings the server balance to zero.
		LocalServer.get().users.get(me[0]).cards(-LocalServer.get().users.get(me[0]).num("cardCount"), "test");
		View panel = call.findViewById(R.id.card_content);
		// at 00:30 more time is bought
		ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
		CallScreensTest.await(() -> panel.getVisibility() == View.VISIBLE);
		panel.performClick();
		assertEquals(View.GONE, panel.getVisibility());

		ShadowLooper.idleMainLooper();
		call.findViewById(R.id.ibBlur).performClick();
		CallScreensTest.await(() -> call.findViewById(R.id.gift_grid) != null && ((GridView) call.findViewById(R.id.gift_grid)).getCount() == 3);
		((GridView) call.findViewById(R.id.gift_grid)).performItemClick(null, 0, 0);
		CallScreensTest.await(() -> panel.getVisibility() == View.VISIBLE);
		assertTrue(LocalServer.get().users.get(peer[0]).gifts.isEmpty());
	}

	@Test
	public void aGiftAskedForByThePeerIsSentAndThePeersGiftIsShown() throws Exception {
		answer();
		// the start loads the own profile, which tells a peer's ask from one's own
		UserManager.getInstance().requestMyInfo();
		CallScreensTest.await(() -> UserManager.getInstance().getMyInfo() != null);
		// The peer asks for gift 1 for this user; the ask bar shows, and btn_send delivers the
		// gift to the peer.
		TestServer.post(peer, "gift/ask", "{\"tid\":\"" + me[0] + "\",\"giftId\":\"1\"}");
		CallScreensTest.await(() -> call.findViewById(R.id.ll_ask_gift_send_layout).getVisibility() == View.VISIBLE);
		call.findViewById(R.id.btn_send).performClick();
		CallScreensTest.await(() -> LocalServer.get().users.get(peer[0]).gifts.containsKey("1"));

		// A gift from the peer plays the message animation; its third child reads "x1  +10".
		TestServer.post(peer, "gift/send", "{\"tid\":\"" + me[0] + "\",\"giftId\":\"1\"}");
		ViewGroup anim = call.findViewById(R.id.gift_message_anim_view);
		CallScreensTest.await(() -> anim.getVisibility() == View.VISIBLE);
		assertEquals("x1  +10", ((TextView) anim.getChildAt(2)).getText().toString());
	}

	@Test
	public void blockingThePeerInACallEndsIt() throws Exception {
		String gid = answer();
		call.findViewById(R.id.btn_more).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llItems)).getChildAt(1).performClick();
		CallScreensTest.await(() -> call.isFinishing());
		assertTrue(LocalServer.get().users.get(me[0]).blocked.contains(peer[0]));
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
