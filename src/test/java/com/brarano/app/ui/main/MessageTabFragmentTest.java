/*
 * Tests the message tab inside a bare FragmentActivity. The first test puts a session straight
 * into the shared EventStore and checks the empty text, the row's name and unread count, and that
 * the tap opens the chat and clears the unread count. The second test uses the test server: one
 * user follows another, and the liked-me list must show the follower, cover the empty text and
 * lead to the VIP center. tab() builds the host and must run in every test, because close destroys
 * that host afterwards.
 */
package com.brarano.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.videogame.EventStore;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.net.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageTabFragmentTest {

	/**
	 * Set by tab(); close calls destroy on it after each test, so it must not be null by then.
	 */
	ActivityController<FragmentActivity> host;

	MessageTabFragment tab() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = host.get();
		MessageTabFragment tab = new MessageTabFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		return tab;
	}

	@After
	public void close() {
		host.destroy();
	}

	@Test
	public void aMessageShowsItsConversationWhichOpensTheChat() {
		// EventStore is a shared singleton, so earlier sessions are cleared first for the empty
		// text to show.
		EventStore.getInstance().getChatSessions().clear();
		MessageTabFragment tab = tab();
		TextView empty = tab.getView().findViewById(R.id.tab_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());

		ChatSession bob = new ChatSession();
		bob.setUserId("77");
		bob.setName("Bob");
		ChatMessage m = new ChatMessage();
		m.fromId = "77";
		m.text = "hi";
		m.time = 1000;
		// Adding one message from user 77 must hide the empty text once the looper drains, and
		// show one unread.
		EventStore.getInstance().addMessage(bob, m, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, empty.getVisibility());
		RecyclerView list = tab.getView().findViewById(R.id.message_list);
		// The RecyclerView gets no child views until it is measured and laid out.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_unReadCount)).getText().toString());

		row.performClick();
		Intent chat = shadowOf(MeowApp.getInstance()).getNextStartedActivity();
		assertEquals("com.brarano.app.ui.ChatActivity", chat.getComponent().getClassName());
		assertEquals("77", chat.getStringExtra("uid"));
		// Opening the chat must also reset that session's unread count to 0.
		assertEquals(0, EventStore.getInstance().getSession("77").getUnreadNumber());
	}

	@Test
	public void whoLikesMeListsFollowersAndOffersVip() throws Exception {
		TestServer.start();
		String[] ann = TestServer.signUp("Ann", 2), bob = TestServer.signUp("Bob", 1);
		// Bob follows Ann on the server, and the app then signs in as Ann, so Bob should appear in
		// her liked-me list.
		TestServer.post(bob, "user/following", "{\"uid\":\"" + ann[0] + "\"}");
		TestServer.signIn(ann);
		MessageTabFragment tab = tab();
		tab.getView().findViewById(R.id.liked_me_entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView liked = tab.getView().findViewById(R.id.liked_me_content).findViewById(R.id.recyclerView);
		// Polls up to 200 times, draining the looper and sleeping 25 ms, until the followers reply
		// fills the adapter.
		for (int i = 0; i < 200 && liked.getAdapter().getItemCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		liked.measure(0, 0);
		liked.layout(0, 0, 480, 800);
		assertEquals("Bob", ((TextView) liked.getChildAt(0).findViewById(R.id.liked_name)).getText().toString());
		assertEquals(View.GONE, tab.getView().findViewById(R.id.empty_view).getVisibility());
		// the list covers the conversations' empty text
		assertEquals(tab.getView().findViewById(R.id.tab_content).getHeight(), tab.getView().findViewById(R.id.liked_me_content).getBottom());

		liked.getChildAt(0).performClick();
		// Tapping a liker opens a dialog. Its OK must start the VIP center with sceneType
		// Liked_me.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
		Intent vip = shadowOf(MeowApp.getInstance()).getNextStartedActivity();
		assertEquals("com.brarano.app.ui.VIPCenterActivity", vip.getComponent().getClassName());
		assertEquals("Liked_me", vip.getStringExtra("sceneType"));
	}
}
