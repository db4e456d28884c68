/*
 * Robolectric tests drive the chat screen end to end against a test server started once for the
 * class. Users are signed up on the server, one is signed in, and the chat is opened through
 * AppRouter and then built from the intent it started. Each step taps views and then polls, with
 * waitFor, the message list held by the CallSessionManager singleton until network replies and
 * pushes have landed. Results are also checked from the other user's side through TestServer.post.
 * Both tests read the same singleton list, so every index asserted counts from the oldest message
 * loaded into it.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.videogame.CallSessionManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VoiceRecorder;
import com.brarano.app.net.GamePushHandler;
import com.brarano.app.net.RequestManager;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.ui.videogame.UMediaPreviewActivity;
import com.brarano.app.util.picker.ImagePicker;
import com.brarano.server.LocalServer;
import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	/**
	 * The server must be running before any test signs users up; both tests share it.
	 */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/**
	 * Polls up to 200 times, each round running the main looper's queued callbacks and then
	 * sleeping 25 ms so network threads can progress, which is about five seconds at most. The
	 * final assertTrue evaluates the condition once more, so a wait that never succeeds fails the
	 * test instead of returning quietly.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A tap; ButterKnife takes the next one once the main looper has run. */
	static void click(Activity activity, int id) {
		// performClick only posts some work, so the looper is idled afterwards for the handlers to
		// run before the next step.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the manager's live list rather than the adapter's copy; items are ordered oldest
	 * first.
	 */
	static List<ChatMessage> shown() {
		return CallSessionManager.getInstance().getMessages();
	}

	/**
	 * Also true for an empty list, so callers pair it with a size check.
	 */
	static boolean allSent() {
		for (ChatMessage m : shown()) {
			if (m.state != ChatMessage.STATE_SENT) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The ids and text are pasted into the JSON body unescaped, so callers pass plain words
	 * without quotes or backslashes. The whole reply is returned as a string so a caller can
	 * search it for a code.
	 */
	static String send(String[] from, String to, String text) {
		return TestServer.post(from, "msg/send", "{\"toId\":\"" + to + "\",\"text\":\"" + text + "\"}").toString();
	}

	@Test
	public void talkWithAUserSendAGiftThenBlockThem() throws Exception {
		// Each returned array serves as credentials for TestServer.post, with element 0 used as
		// the user id.
		String[] ann = TestServer.signUp("Ann", 2), bob = TestServer.signUp("Bob", 1);
		// Ann's messages of an earlier session: the newest 20 show, the others on a pull.
		for (int i = 0; i < 22; i++) {
			// With 22 messages and a first page of 20, old2 through old21 load first, and old0 and
			// old1 wait for the pull.
			send(ann, bob[0], "old" + i);
		}
		TestServer.signIn(ann);
		// The handler is set and the old connection closed before connecting again, so the new
		// push connection starts after Ann's sign-in and is ready for Bob's reply later.
		RequestManager.getInstance().setPushHandler(new GamePushHandler());
		RequestManager.getInstance().closePush();
		RequestManager.getInstance().connectPush();

		AppRouter.openChat(bob[0]);
		// openChat only starts an activity through the application, so the intent is taken from
		// the shadow and built into a real activity; setup runs create, start and resume.
		Intent open = shadowOf(MeowApp.getInstance()).getNextStartedActivity();
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, open).setup();
		ChatActivity chat = controller.get();
		RecyclerView list = chat.findViewById(R.id.recyclerView);
		// Both the history page and Bob's title arrive asynchronously, so the wait covers both.
		waitFor(() -> shown().size() == 20 && "Bob".equals(((TextView) chat.findViewById(R.id.title_text)).getText().toString()));
		// 22 sent minus 20 shown leaves old0 and old1 out, so the oldest message on screen is
		// old2.
		assertEquals("old2", shown().get(0).text);

		// An empty message is not sent; a text and an emoji are.
		EditText input = chat.findViewById(R.id.inputmsg);
		click(chat, R.id.sendmsg);
		// Tapping send on an empty field adds nothing: the count stays at the 20 loaded.
		assertEquals(20, shown().size());
		input.setText("hello");
		click(chat, R.id.sendmsg);
		assertEquals("", input.getText().toString());
		click(chat, R.id.btn_exp);
		GridView emojis = chat.findViewById(R.id.chat_gridView0);
		// Emoji item 0 goes into the input; the send that follows makes it the "[smile]" message
		// at index 21.
		emojis.performItemClick(null, 0, 0);
		click(chat, R.id.sendmsg);

		// A photo picked.
		click(chat, R.id.btn_takePhoto);
		// The photo button starts ImagePicker for a result, which the test answers itself below.
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(ImagePicker.class.getName(), pick.getComponent().getClassName());
		File photo = new File(chat.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 800 by 600 JPEG is written so the chat has a decodable image file to send.
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ArrayList<String> paths = new ArrayList<>();
		paths.add(photo.getPath());
		// The picker's answer carries the chosen file paths under "SELECTED_PHOTOS".
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));

		// A voice message: held for two seconds, released on the button.
		click(chat, R.id.btnVoice);
		View record = chat.findViewById(R.id.recordbutton);
		assertEquals(View.VISIBLE, record.getVisibility());
		// A press at time 0 starts recording and shows the recode_view overlay.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.recode_view).getVisibility());
		// idleFor moves the looper clock on by two seconds, so the hold lasts two seconds by the
		// scheduler's time without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The release uses the current uptime so it comes after the two seconds advanced above.
		record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.GONE, chat.findViewById(R.id.recode_view).getVisibility());
		// a press taken over (cancelled) stops the recording, unsent
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The cancel arrives with no release on the button, which is the case checked next.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		assertEquals(View.GONE, chat.findViewById(R.id.recode_view).getVisibility());
		assertFalse(VoiceRecorder.getInstance().isRecording());

		// 20 loaded plus text, emoji, photo and voice gives 24; the cancelled recording adds
		// nothing.
		waitFor(() -> shown().size() == 24 && allSent());
		assertEquals("hello", shown().get(20).text);
		assertEquals("[smile]", shown().get(21).text);
		assertEquals(ChatMessage.TYPE_IMAGE, shown().get(22).type);
		// The image message now holds an http address rather than the local file path it started
		// from.
		assertTrue(shown().get(22).url.startsWith("http://"));
		assertEquals(ChatMessage.TYPE_VOICE, shown().get(23).type);
		JsonArray bobSees = TestServer.post(bob, "msg/history", "{\"uid\":\"" + ann[0] + "\"}").getAsJsonArray("data");
		// In Bob's history the photo and the voice come after the emoji, so "[smile]" is third
		// from the end.
		assertEquals("[smile]", bobSees.get(bobSees.size() - 3).getAsJsonObject().get("text").getAsString());

		// Bob's answer arrives by push; the older messages come on a pull.
		send(bob, ann[0], "hi Ann");
		// No pull is made here, so the 25th message can only have come through the push
		// connection.
		waitFor(() -> shown().size() == 25);
		list.measure(0, 0);
		// The RecyclerView binds its adapter only once measured and laid out, which makes the
		// adapter count meaningful.
		list.layout(0, 0, 480, 4000);
		assertEquals(25, list.getAdapter().getItemCount());
		assertEquals("hi Ann", shown().get(24).text);
		// Calls the refresh layout's callback directly, as a pull-down would, to load the page
		// before old2.
		chat.onBGARefreshLayoutBeginRefreshing(chat.findViewById(R.id.refreshLayout));
		// The pull brings the two remaining messages: 25 plus old0 and old1 gives 27.
		waitFor(() -> shown().size() == 27);
		assertEquals("old0", shown().get(0).text);

		// A rose (one card, from the daily check-in) sent from the gift panel.
		TestServer.post(ann, "daily/checkin", "{}");
		click(chat, R.id.btn_vip);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.gift_layout).getVisibility());
		GridView gifts = chat.findViewById(R.id.gift_grid);
		// The gift grid's adapter is set only after the server's gift list arrives, which holds
		// three gifts here.
		waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 3);
		gifts.performItemClick(null, 0, 0);
		waitFor(() -> TestServer.post(bob, "gift/history", "{}").toString().contains("\"sum\":\"1\""));
		// with no card left, a second rose opens the recharge panel in place of the gifts
		LocalServer.get().users.get(ann[0]).cards(-LocalServer.get().users.get(ann[0]).num("cardCount"), "test");
		gifts.performItemClick(null, 0, 0);
		waitFor(() -> chat.findViewById(R.id.card_content).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, chat.findViewById(R.id.gift_layout).getVisibility());
		click(chat, R.id.card_content);
		// A tap on the recharge panel hides it again.
		assertEquals(View.GONE, chat.findViewById(R.id.card_content).getVisibility());

		// Bob is blocked from the more menu: the chat closes.
		click(chat, R.id.btnRight);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llItems)).getChildAt(3).performClick();
		// Row 3 of the more menu asks for a confirmation dialog, whose OK carries out the block.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
		waitFor(chat::isFinishing);
		controller.destroy();
		// The server's reply to Bob's next send contains 110301, which is how the block is checked
		// from Bob's side.
		assertTrue(send(bob, ann[0], "still there?").contains("110301"));
		// Closed so later tests do not get pushes meant for Ann on this connection.
		RequestManager.getInstance().closePush();
	}

	@Test
	public void aPrivateVideoGoesWithItsPriceAVideoMessagePlaysAndEmojisLeaveTheMessagesRoom() throws Exception {
		String[] ann = TestServer.signUp("Ann", 2), bob = TestServer.signUp("Bob", 1);
		// Type 4 with a url and thumbUrl sends Bob's video message, whose url the preview later
		// plays.
		TestServer.post(bob, "msg/send", "{\"toId\":\"" + ann[0] + "\",\"type\":4,\"url\":\"http://x/v.mp4\",\"thumbUrl\":\"http://x/v.jpg\"}");
		// The album video a.mp4 is the one later chosen from the private album and seen by Bob.
		TestServer.post(ann, "album/save", "{\"albumUrl\":\"http://x/a.mp4\",\"thumbUrl\":\"http://x/a.jpg\",\"type\":\"1\"}");
		TestServer.signIn(ann);
		// the home, as the app starts, asks for Ann's profile
		shadowOf(MeowApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		Robolectric.buildActivity(MainTabActivity.class).setup();
		waitFor(() -> UserManager.getInstance().getMyInfo() != null);
		// The home queued its own starts, which are cleared so the next started activity is the
		// chat.
		shadowOf(MeowApp.getInstance()).clearNextStartedActivities();
		AppRouter.openChat(bob[0]);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(MeowApp.getInstance()).getNextStartedActivity()).setup().get();
		waitFor(() -> shown().size() == 1);

		// the emoji panel opens under the messages, which keep their room
		click(chat, R.id.btn_exp);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chatmenubar_tabhost).getVisibility());
		// The list still has a non-zero height with the emoji panel open.
		assertTrue(chat.findViewById(R.id.recyclerView).getHeight() > 0);

		// Bob's video message opens the preview, playing it
		RecyclerView list = chat.findViewById(R.id.recyclerView);
		// The only message, Bob's video, sits at child 0.
		list.getChildAt(0).findViewById(R.id.msg_bubble).performClick();
		ActivityController<UMediaPreviewActivity> previewing = Robolectric.buildActivity(UMediaPreviewActivity.class, shadowOf(MeowApp.getInstance()).getNextStartedActivity()).setup();
		Activity preview = previewing.get();
		shadowOf(Looper.getMainLooper()).idle();
		VGGsyVideoView player = preview.findViewById(R.id.videoView);
		assertTrue(player.isInPlayingState());
		assertEquals("http://x/v.mp4", player.getPlayUrl());
		// The preview is torn down through the full lifecycle so its player stops before the chat
		// is used again.
		previewing.pause().stop().destroy();

		// Ann (role 0) sends a private video from btn_call; the sheet gives her price
		click(chat, R.id.btn_call);
		Dialog sheet = ShadowDialog.getLatestDialog();
		String price = LocalServer.get().user(ann[0]).p.get("chatVideoPrice").getAsString();
		// The title shows the price stored for Ann on the server, after ": ".
		assertTrue(((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString().contains(": " + price));
		((ViewGroup) sheet.findViewById(R.id.llItems)).getChildAt(0).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		File video = new File(chat.getCacheDir(), "private.mp4");
		try (FileOutputStream out = new FileOutputStream(video)) {
			// Only the file's path is passed on; its 1 KB of zero bytes is never checked.
			out.write(new byte[1024]);
		}
		ArrayList<String> paths = new ArrayList<>();
		paths.add(video.getPath());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
		waitFor(() -> shown().size() == 2 && allSent());

		// and one chosen from her private album, which hands the video tapped back to the chat
		click(chat, R.id.btn_call);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llItems)).getChildAt(1).performClick();
		Intent albumIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
		// The album is built but not yet created, so the calling activity can be set before setup;
		// it then finishes with its result aimed at the chat.
		ActivityController<VideoListActivity> opening = Robolectric.buildActivity(VideoListActivity.class, albumIntent);
		shadowOf(opening.get()).setCallingActivity(chat.getComponentName());
		VideoListActivity album = opening.setup().get();
		ViewGroup grid = album.findViewById(R.id.inreviewVideoGrid);
		waitFor(() -> grid.getChildCount() == 2);
		grid.getChildAt(1).performClick();
		assertTrue(album.isFinishing());
		// Robolectric does not hand one activity's result to another by itself, so the album's
		// code and intent are passed to the chat by hand.
		shadowOf(chat).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		waitFor(() -> shown().size() == 3 && allSent());
		JsonArray bobSees = TestServer.post(bob, "msg/history", "{\"uid\":\"" + ann[0] + "\"}").getAsJsonArray("data");
		// Bob's history holds his own video at index 0, then Ann's two private videos at 1 and 2,
		// both flagged priv.
		assertTrue(bobSees.get(1).getAsJsonObject().get("priv").getAsBoolean());
		assertTrue(bobSees.get(2).getAsJsonObject().get("priv").getAsBoolean());
		assertEquals("http://x/a.mp4", bobSees.get(2).getAsJsonObject().get("url").getAsString());
	}
}
