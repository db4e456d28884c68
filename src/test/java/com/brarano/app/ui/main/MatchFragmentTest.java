/*
 * Attaches MatchFragment to a bare FragmentActivity, signed in as a new user of the test server
 * with camera and audio permissions granted. The filter dialog is opened from ivLeft and must show
 * the price from the server. Choosing male must update the fragment's gender and price text and
 * store a matching value on the server user. Tapping the preview must start RandomMatchActivity.
 * Waiting and the started-activity check come from CallScreensTest's helpers.
 */
package com.brarano.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarano.app.R;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.videogame.CallScreensTest;
import com.brarano.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The match tab's camera screen: the filter from the server's prices, the price, and the way to the match. */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {

	@Test
	public void theFilterShowsPricesSetsTheGenderAndThePreviewOpensTheMatch() throws Exception {
		TestServer.start();
		String[] me = TestServer.signUp("Me", 1);
		TestServer.signIn(me);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MatchFragment match = new MatchFragment();
		// commitNow attaches the fragment at once, so getView is ready on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, match).commitNow();

		match.getView().findViewById(R.id.ivLeft).performClick();
		// Polls until a dialog exists and is showing before reading it; the click alone does not
		// guarantee this.
		CallScreensTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog filter = ShadowDialog.getLatestDialog();
		assertEquals("2", ((TextView) filter.findViewById(R.id.tvStarCoinNum)).getText().toString());
		filter.findViewById(R.id.rlMale).performClick();
		ShadowLooper.idleMainLooper();
		filter.findViewById(R.id.tvOk).performClick();
		assertEquals("Male", ((TextView) match.getView().findViewById(R.id.tvGender)).getText().toString());
		assertEquals("1 [card] per match", ((TextView) match.getView().findViewById(R.id.tvPriceChat)).getText().toString());
		// After OK, the server must store an interest of 1 on this user's record.
		CallScreensTest.await(() -> LocalServer.get().users.get(me[0]).num("interest") == 1);

		// Drains the looper before tapping the first child of fLayout, which must start the match
		// screen.
		ShadowLooper.idleMainLooper();
		((ViewGroup) match.getView().findViewById(R.id.fLayout)).getChildAt(0).performClick();
		CallScreensTest.nextStarted("RandomMatchActivity");
	}
}
