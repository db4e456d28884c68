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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTabFragmentTest {

	@Test
	public void aMessageShowsItsConversationWhichOpensTheChat() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MessageTabFragment tab = new MessageTabFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		TextView empty = tab.getView().findViewById(R.id.tab_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());

		ChatSession bob = new ChatSession();
		bob.setUserId("77");
		bob.setName("Bob");
		ChatMessage m = new ChatMessage();
		m.fromId = "77";
		m.text = "hi";
		m.time = 1000;
		EventStore.getInstance().addMessage(bob, m, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, empty.getVisibility());
		RecyclerView list = tab.getView().findViewById(R.id.message_list);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_unReadCount)).getText().toString());

		row.performClick();
		Intent chat = shadowOf(MeowApp.getInstance()).getNextStartedActivity();
		assertEquals("com.brarano.app.ui.ChatActivity", chat.getComponent().getClassName());
		assertEquals("77", chat.getStringExtra("uid"));
		assertEquals(0, EventStore.getInstance().getSession("77").getUnreadNumber());
	}
}
