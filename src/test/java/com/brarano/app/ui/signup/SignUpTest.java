/*
 * Runs sign-in and registration through the real screens: sign-in by e-mail code, registration
 * with age limits and a cropped avatar, and a registration the server turns down. await, started,
 * click and type are also used by SignUpMediaTest. await runs the main looper while replies come
 * back from network threads. started takes started intents one at a time and throws away each one
 * that is not for the wanted screen.
 */
package com.brarano.app.ui.signup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.event.EventMessage;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.server.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	@BeforeClass
	public static void server() {
		// Runs once for the class; the tests keep apart by using e-mails made unique with
		// nanoTime.
		TestServer.start();
	}

	/** Runs the main looper until done holds: replies come back from the network threads. */
	static void await(BooleanSupplier done) throws InterruptedException {
		boolean ok = false;
		// The condition is read at most 500 times, each time before an idle and a 10 ms sleep, so
		// the wait lasts about five seconds plus looper time; a condition already true returns
		// with no idle at all.
		for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(ok);
	}

	/** The screen started last, passing over others started (the system's permission request). */
	static Intent started(Class<?> screen) throws InterruptedException {
		// A one-slot array, so the lambda can hand out the intent it last took.
		Intent[] in = new Intent[1];
		// Each poll takes one started intent; intents for other screens are dropped for good, so a
		// later call cannot find them.
		await(() -> (in[0] = shadowOf(MeowApp.getInstance()).getNextStartedActivity()) != null
				&& in[0].getComponent() != null && screen.getName().equals(in[0].getComponent().getClassName()));
		return in[0];
	}

	/** Clicks are handled once the looper ran (ButterKnife takes one click at a time). */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs the work the click posted before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The e-mail step, then the code the server sent (or the one given). */
	static void signInByEmail(SignInActivity in, String email, String code) throws InterruptedException {
		type(in, R.id.etEmail, email);
		click(in, R.id.buttonGetCode);
		// The first press leads to the code field; the wait lasts until it exists.
		await(() -> in.findViewById(R.id.etCode) != null);
		// With no code given, the one the server stored for this e-mail is used.
		type(in, R.id.etCode, code != null ? code : LocalServer.get().codes.get(email));
		// The same button then submits the code.
		click(in, R.id.buttonGetCode);
	}

	static void submitAge(Activity a, String age, int refusal) {
		type(a, R.id.etAge, age);
		click(a, R.id.buttonOK);
		// Each refusal shows the given string resource as a toast.
		assertEquals(a.getString(refusal), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newUserSignsUpWithPickedAvatarFromTheStartAndReachesHome() throws Exception {
		// With no account, the start screen opens SignInActivity.
		MeowApp.getInstance().setAccount(null, null);
		ActivityController<MainTabActivity> start = Robolectric.buildActivity(MainTabActivity.class).setup();
		ActivityController<SignInActivity> in = Robolectric.buildActivity(SignInActivity.class, started(SignInActivity.class)).setup();
		// nanoTime makes the address new on every run, so the server registers a new account.
		String email = "mia" + System.nanoTime() + "@mail.test";
		signInByEmail(in.get(), email, null);
		ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup();
		RegisterActivity r = reg.get();
		// Cleared so the next for-result start found is the picker opened by the avatar tap.
		shadowOf(r).clearNextStartedActivities();

		type(r, R.id.etNickName, "Mia");
		// With a name but no avatar, age 25 is turned down with the input_your_head message.
		submitAge(r, "25", R.string.input_your_head);
		click(r, R.id.ivUserHeader);
		ShadowActivity.IntentForResult pick = shadowOf(r).getNextStartedActivityForResult();
		File photo = File.createTempFile("photo", ".jpg");
		ArrayList<String> picked = new ArrayList<>();
		picked.add(photo.getPath());
		shadowOf(r).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
		ShadowActivity.IntentForResult crop = shadowOf(r).getNextStartedActivityForResult();
		byte[] square = {9, 8, 7, 6};
		// The crop's output file gets the avatar bytes that are later read back from headImg.
		Files.write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).toPath(), square);
		shadowOf(r).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		await(() -> r.getString(R.string.upload_successed).equals(ShadowToast.getTextOfLatestToast()));
		// 17 and 120 are both turned down with error_input, while 119 below is accepted.
		submitAge(r, "17", R.string.error_input);
		submitAge(r, "120", R.string.error_input);

		type(r, R.id.etAge, "119");
		click(r, R.id.buttonOK);
		started(MainTabActivity.class);
		assertTrue(r.isFinishing());
		// The uid is filled in once the registration reply has come back.
		await(() -> !MeowApp.getInstance().getUid().isEmpty());
		LocalServer.User u = LocalServer.get().users.get(MeowApp.getInstance().getUid());
		assertEquals(email, u.email);
		assertEquals("Mia", u.p.get("nickName").getAsString());
		try (InputStream avatar = new URL(u.p.get("headImg").getAsString()).openStream()) {
			assertArrayEquals(square, avatar.readAllBytes());
		}
		// A new home opened with the account set stays open.
		ActivityController<MainTabActivity> home = Robolectric.buildActivity(MainTabActivity.class).setup();
		assertFalse(home.get().isFinishing());
		// Controllers are destroyed from the last built to the first.
		home.destroy();
		reg.destroy();
		in.destroy();
		start.destroy();
	}

	@Test
	public void existingAccountSignsInByEmailCodeOnlyWithTheCodeSent() throws Exception {
		MeowApp.getInstance().setAccount(null, null);
		String email = "ola" + System.nanoTime() + "@mail.test";
		// The account is made directly through the signup route; its id is read from data.uId.
		String uid = TestServer.post(null, "signup", "{\"nickName\":\"Ola\",\"accountName\":\"" + email + "\"}")
				.getAsJsonObject("data").get("uId").getAsString();
		ActivityController<SignInActivity> in = Robolectric.buildActivity(SignInActivity.class).setup();
		// A code other than the one sent gets "Wrong code" and the screen stays open.
		signInByEmail(in.get(), email, "12345");
		await(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(in.get().isFinishing());

		// The stored code on the same screen then signs in to the existing uid.
		type(in.get(), R.id.etCode, LocalServer.get().codes.get(email));
		click(in.get(), R.id.buttonGetCode);
		started(MainTabActivity.class);
		assertEquals(uid, MeowApp.getInstance().getUid());
		in.destroy();
	}

	@Test
	public void failedRegistrationTakesDownTheProgressDialogAndSaysWhy() throws Exception {
		// Opens registration with the given e-mail and second argument; the registration it later
		// sends fails with "Sign-in expired".
		AppRouter.openSignUp("late@mail.test", "stale");
		ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup();
		// An EventMessage carrying nickname and avatar in its bundle starts the registration when
		// posted on the EventBus.
		EventMessage step = new EventMessage();
		step.bundle = new Bundle();
		step.bundle.putString("nickname", "Lee");
		step.bundle.putString("avatar", "http://127.0.0.1/files/1.jpg");
		EventBus.getDefault().post(step);
		// The progress dialog is already showing right after the post, before any reply.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// When the failure arrives the dialog is dismissed, the reason is shown as a toast and the
		// screen stays open.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Sign-in expired", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.get().isFinishing());
		reg.destroy();
	}
}
