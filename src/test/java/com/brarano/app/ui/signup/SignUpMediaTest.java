/*
 * Covers the intro-video and profile-photo steps opened from the me tab after a fresh sign-up.
 * entry() signs up and signs in, opens the home, switches to the me tab and starts the screen
 * behind the tagged entry. pick() answers the picker with a one-path list. The video tests seed
 * Robolectric's metadata shadow so that a frame can be taken or not. Each upload is checked by
 * reading the bytes back from the URL stored on the user. The photo tests write the crop output
 * file before returning from the crop step, and learn the uploaded URL from an EventBus subscriber
 * that stores it in photoUrl.
 */
package com.brarano.app.ui.signup;

import static com.brarano.app.ui.signup.SignUpTest.await;
import static com.brarano.app.ui.signup.SignUpTest.click;
import static com.brarano.app.ui.signup.SignUpTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.MainActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.server.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** After sign-up, from the home's me tab: the intro video and the profile photo uploaded. */
@RunWith(RobolectricTestRunner.class)
public class SignUpMediaTest {

	@BeforeClass
	public static void server() {
		// Runs once for the class; each test then signs up its own user through entry().
		TestServer.start();
	}

	/** A new user signed in opens the me tab's entry named tag; the screen it starts, shown. */
	static <T extends Activity> T entry(Class<T> screen, String tag) throws Exception {
		// A new account for every call, so no test sees another test's profile fields such as
		// vcr_url or headImg.
		TestServer.signIn(TestServer.signUp("Eve", 0));
		// Camera and audio are granted up front, so the screen's permission checks pass without a
		// request.
		shadowOf(MeowApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(home, R.id.rb_me);
		// Earlier starts, such as those made while the home opened, are dropped so started(screen)
		// finds the one this click makes.
		shadowOf(MeowApp.getInstance()).clearNextStartedActivities();
		home.findViewById(R.id.me_entries).findViewWithTag(tag).performClick();
		// Builds the screen from the very intent that was started, so it gets the extras the entry
		// put in it.
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	/** Returns to a with the picked file, as ImagePicker does. */
	static void pick(Activity a, File f) {
		// Answers the last activity started for a result with RESULT_OK, so the screen's
		// onActivityResult gets back the request code it used along with the SELECTED_PHOTOS list.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(f.getPath()))));
	}

	/**
	 * Reads the whole body at a URL, so uploaded bytes can be compared with what was written.
	 */
	static byte[] served(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void pickedIntroVideoIsUploadedAsTheCoverAndHomeOpens() throws Exception {
		SignUpSecondFragment s = entry(SignUpSecondFragment.class, "signup.SignUpSecondFragment");
		File video = File.createTempFile("intro", ".mp4");
		byte[] bytes = {1, 2, 3, 4, 5};
		Files.write(video.toPath(), bytes);
		// Duration 0, an 8 by 8 size and a frame at time 0 let the screen take a cover from the
		// file; the next test adds none of this.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

		click(s, R.id.video_layout);
		// screens left from earlier tests may show dialogs of their own: take the action sheet
		LinearLayout items = null;
		// The last showing dialog that holds llItems wins, which skips dialogs shown by other
		// screens.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.llItems) != null) {
				items = d.findViewById(R.id.llItems);
			}
		}
		// Child 1 of the action sheet is the item that starts the picker for a result, which
		// pick() then answers.
		items.getChildAt(1).performClick();
		pick(s, video);
		click(s, R.id.buttonOK);
		// OK opens the main screen on page "1" and closes this one.
		assertEquals("1", started(MainActivity.class).getStringExtra("page"));
		assertTrue(s.isFinishing());
		LocalServer.User me = LocalServer.get().user(MeowApp.getInstance().getUid());
		// The upload runs on network threads, so the looper is run until the server holds vcr_url.
		await(() -> me.p.has("vcr_url"));
		assertArrayEquals(bytes, served(me.p.get("vcr_url").getAsString()));
	}

	@Test
	public void aVideoNoFrameIsTakenFromLeavesNoProgressUp() throws Exception {
		SignUpSecondFragment s = entry(SignUpSecondFragment.class, "signup.SignUpSecondFragment");
		File video = File.createTempFile("blank", ".mp4");
		Files.write(video.toPath(), new byte[]{1, 2, 3});
		click(s, R.id.video_layout);
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.llItems)).getChildAt(1).performClick();
		pick(s, video);
		click(s, R.id.buttonOK);
		// No cover can be taken, so no progress dialog is left showing and the screen stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(s.isFinishing());
	}

	/**
	 * Set by onUpload from the EventBus and polled by await in the photo test.
	 */
	String photoUrl;

	@Subscribe
	public void onUpload(UploadManager.UploadProgressEvent e) {
		photoUrl = e.getUrl();
	}

	@Test
	public void croppedPhotoIsUploadedAndOkGoesHome() throws Exception {
		SignUpUploadPhotoFragment s = entry(SignUpUploadPhotoFragment.class, "signup.SignUpUploadPhotoFragment");
		// Registered only around the upload and unregistered once the URL has arrived, so later
		// uploads do not overwrite photoUrl.
		EventBus.getDefault().register(this);
		click(s, R.id.header);
		pick(s, File.createTempFile("photo", ".jpg"));
		// After the pick, the screen starts the crop; that intent's "output" Uri names the file it
		// will upload.
		Intent crop = shadowOf(s).getNextStartedActivityForResult().intent;
		byte[] square = {7, 7, 7};
		// The cropped content is written to that file before RESULT_OK is returned, since the
		// upload reads it from there.
		Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), square);
		shadowOf(s).receiveResult(crop, Activity.RESULT_OK, new Intent());
		await(() -> photoUrl != null);
		EventBus.getDefault().unregister(this);
		assertArrayEquals(square, served(photoUrl));
		assertTrue(s.findViewById(R.id.buttonOK).isEnabled());
		LocalServer.User me = LocalServer.get().user(MeowApp.getInstance().getUid());
		// Waits until the server's headImg matches the URL just uploaded before OK is pressed.
		await(() -> me.p.has("headImg") && photoUrl.equals(me.p.get("headImg").getAsString()));
		click(s, R.id.buttonOK);
		started(MainTabActivity.class);
		assertTrue(s.isFinishing());
	}

	@Test
	public void aPhotoCroppedWhileTheScreenIsRecreatedIsUploaded() throws Exception {
		SignUpUploadPhotoFragment s = entry(SignUpUploadPhotoFragment.class, "signup.SignUpUploadPhotoFragment");
		click(s, R.id.header);
		pick(s, File.createTempFile("photo", ".jpg"));
		Intent crop = shadowOf(s).getNextStartedActivityForResult().intent;
		Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), new byte[]{7});
		// turned while the crop screen is open
		s.recreate();
		// Lets the recreation finish before the result is delivered.
		shadowOf(Looper.getMainLooper()).idle();
		// callOnActivityResult delivers request code 6709 straight to the recreated screen.
		shadowOf(MeowApp.getTopActivity()).callOnActivityResult(6709, Activity.RESULT_OK, new Intent());
		LocalServer.User me = LocalServer.get().user(MeowApp.getInstance().getUid());
		// Passes only if the recreated screen still uploads the file the crop wrote.
		await(() -> me.p.has("headImg"));
	}
}
