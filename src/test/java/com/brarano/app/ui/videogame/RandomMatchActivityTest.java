/*
 * Drives one random match through the app's match tab against the in-process LocalServer. Three
 * users sign up through TestServer, and the app opens a push connection. The test then uses the
 * tab's recharge panel and gender filter, gets a match offer, and is refused an accept for want of
 * cards. A second accept rings the woman, the leave prompt appears, and her answer opens the video
 * chat. Robolectric runs the UI, CallScreensTest.await waits on each asynchronous step, and each
 * screen the app starts is built by hand from the intent that CallScreensTest.nextStarted returns.
 */
package com.brarano.app.ui.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.net.RequestManager;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.VideoChatActivity;
import com.brarano.app.ui.main.IndexMatchFragment;
import com.brarano.app.ui.recharge.RechargeFragment;
import com.brarano.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The random match as the match tab (IndexMatchFragment) opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchActivityTest {

	/**
	 * The managers are singletons that outlive a test, so the push link, call timers and call
	 * state are cleared here; otherwise they would carry into the next test.
	 */
	@After
	public void reset() {
		RequestManager.getInstance().closePush();
		VideoGameManager.getInstance().resetCallTimers();
		VideoGameManager.getInstance().resetAll();
	}

	@Test
	public void aWomanIsFoundAcceptedAndTheCallOpens() throws Exception {
		TestServer.start();
		String[] me = TestServer.signUp("Me", 1);
		String[] man = TestServer.signUp("Man", 1);
		String[] woman = TestServer.signUp("Woman", 0);
		// Subtracts the user's current card count, leaving exactly zero, so the first accept below
		// takes the not-enough-cards path.
		LocalServer.get().users.get(me[0]).cards(-LocalServer.get().users.get(me[0]).num("cardCount"), "test");
		TestServer.signIn(me);
		// Connected before any matching, since the server delivers the match start as a push.
		RequestManager.getInstance().connectPush();
		UserManager.getInstance().requestMyInfo();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		IndexMatchFragment tab = new IndexMatchFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		TextView price = tab.getView().findViewById(R.id.tvPriceChat);
		// Waits until the tab shows the loaded price, so the taps below act on a filled page.
		CallScreensTest.await(() -> "1 per match".equals(price.getText().toString()));
		// the coin count opens the recharge panel over the page; a tap outside closes it
		tab.getView().findViewById(R.id.tv_my_coins).performClick();
		// Runs the posted main-thread work, so the panel's fragment transaction has taken effect
		// before it is looked up.
		ShadowLooper.idleMainLooper();
		// Index 1 because the match tab was added first and holds index 0.
		Fragment panel = host.getSupportFragmentManager().getFragments().get(1);
		assertTrue(panel instanceof RechargeFragment && panel.isResumed());
		((View) panel.getView().getParent()).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(panel.isAdded());

		tab.getView().findViewById(R.id.ivLeft).performClick();
		CallScreensTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog filter = ShadowDialog.getLatestDialog();
		filter.findViewById(R.id.rlFemale).performClick();
		ShadowLooper.idleMainLooper();
		filter.findViewById(R.id.tvOk).performClick();
		// Waits for the chosen filter to reach the server, which stores it as the profile's
		// interest; the matching below reads that value.
		CallScreensTest.await(() -> LocalServer.get().users.get(me[0]).p.has("interest"));

		// a man and a woman search too (kept 15 s); the man only for men, so the two don't match
		TestServer.post(man, "user/settings", "{\"gender\":1}");
		TestServer.post(man, "match/choice", "{\"matchType\":" + VideoGameManager.callTypeRandom + "}");
		TestServer.post(woman, "match/choice", "{\"matchType\":" + VideoGameManager.callTypeRandom + "}");
		ShadowLooper.idleMainLooper();
		tab.getView().findViewById(R.id.flContainer).performClick();
		// Robolectric records started activities without launching them, so the match screen is
		// built from the intent the tab started.
		Activity match = Robolectric.buildActivity(RandomMatchActivity.class, CallScreensTest.nextStarted("RandomMatchActivity")).setup().get();
		CallScreensTest.await(() -> match.findViewById(R.id.layoutMatchUser).getVisibility() == View.VISIBLE);
		assertEquals("Woman", ((TextView) match.findViewById(R.id.tv_nickname)).getText().toString());

		// with no card the recharge panel opens, with its toast, and the buttons come back
		ShadowLooper.idleMainLooper();
		// The user holds zero cards here, so this accept must not start a call.
		match.findViewById(R.id.btn_match_accept).performClick();
		CallScreensTest.await(() -> match.findViewById(R.id.card_content).getVisibility() == View.VISIBLE);
		assertEquals(match.getString(R.string.add_time_coin_not_enough), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, match.findViewById(R.id.btn_layout).getVisibility());
		match.findViewById(R.id.card_content).performClick();
		// Cards are granted directly on the server, so the second accept passes the server's
		// check, which refuses a caller with fewer than one card.
		LocalServer.get().users.get(me[0]).cards(3, "test");
		ShadowLooper.idleMainLooper();
		match.findViewById(R.id.btn_match_accept).performClick();
		// Waits until the server's current call for this user and the app's call info name the
		// same game, so the woman's answer below carries the gid the app is waiting on.
		CallScreensTest.await(() -> LocalServer.get().busy(me[0]) != null && VideoGameManager.getInstance().getCallInfo() != null
				&& LocalServer.get().busy(me[0]).gid.equals(VideoGameManager.getInstance().getCallInfo().getGameId()));
		// leaving now would lose the match: it asks first
		match.onBackPressed();
		Dialog leave = ShadowDialog.getLatestDialog();
		assertEquals(match.getString(R.string.match_exit_tips), ((TextView) leave.findViewById(R.id.tvContent)).getText().toString());
		leave.findViewById(R.id.buttonOK).performClick();
		assertFalse(match.isFinishing());

		// typeId 0 is the accepting answer: the server spends one of the caller's cards, marks the
		// call answered and pushes the match start; any other typeId ends the call instead.
		TestServer.post(woman, "videogame/anchor/call", "{\"gid\":\"" + LocalServer.get().busy(me[0]).gid + "\",\"typeId\":\"0\"}");
		Intent chat = CallScreensTest.nextStarted("VideoChatActivity");
		assertEquals("chat", chat.getStringExtra("type"));
		Activity call = Robolectric.buildActivity(VideoChatActivity.class, chat).setup().get();
		CallScreensTest.await(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
		// The leading text is the server's call notice for a match, followed by the charge
		// wording.
		assertEquals("Random match: more time costs [card]", ((TextView) call.findViewById(R.id.tv_charge_tip)).getText().toString());
	}
}
