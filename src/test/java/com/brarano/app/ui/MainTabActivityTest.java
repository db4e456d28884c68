/*
 * Robolectric tests of the home tab screen and of MainActivity against the LocalServer. Native
 * graphics mode is used so views draw real pixels for the unread-badge check. One server user is
 * created on the first run and reused by every test; before each test it is signed in again, its
 * gender is reset, and the activity's static permissionChecked flag is cleared by reflection so
 * each new home starts its permission check afresh. Tests tap views, idle the main looper and poll
 * with waitFor until server replies or pushes show. Shared singletons such as the EventStore
 * sessions and the VideoGameManager are emptied or reset at the end of the tests that fill them.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.CallQueueManager;
import com.brarano.app.logic.videogame.EventStore;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.ui.main.IndexMainFragment;
import com.brarano.app.ui.main.IndexMatchFragment;
import com.brarano.app.ui.main.MatchFragment;
import com.brarano.app.ui.dialog.FilterDialog;
import com.brarano.app.ui.signup.SignUpSecondFragment;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.logic.videogame.VideoGameManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageTabFragment;
import com.brarano.server.HomeRoutes;
import com.brarano.app.net.TestServer;
import com.brarano.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.brarano.app.ui.videogame.CallScreensTest.nextStarted;
import java.util.concurrent.Callable;

/** The home screens from the launcher, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabActivityTest {
    /**
     * The order matters: assertArrayEquals compares the requested permissions against this array
     * element by element.
     */
    private static final String[] CAMERA_AUDIO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /** One user for the class: the push connection, kept alive from the first start, is theirs. */
    private static LocalServer.User me;

    @Before
    public void signIn() throws Exception {
        // This runs before the null check, so it happens for every test, not only the first.
        LocalServer.pointApp();
        if (me == null) {
            me = LocalServer.get().newUser();
            LocalServer.get().signIn(me);
        }
        // Reset to 1 on every run because the host-prompt test sets 0 on this shared user, which
        // would otherwise carry over.
        me.p.addProperty("gender", 1);
        MeowApp.getInstance().setAccount(me.uid, me.sId);
        // The flag is static, read here with a null target, so it outlives each activity; clearing
        // it makes every new MainTabActivity check permissions again.
        Field checked = MainTabActivity.class.getDeclaredField("permissionChecked");
        checked.setAccessible(true);
        checked.set(null, false);
    }

    private static void grant() {
        // Granted on the application, so activities built afterwards find both permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_AUDIO);
    }

    /**
     * Up to 100 rounds of a 50 ms sleep followed by a looper idle, about five seconds at most. The
     * condition is evaluated once more in the assertion, so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Returns null both when no dialog was ever shown and when the latest one has been dismissed.
     */
    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static boolean badgeDrawn(View tab) {
        // The tab must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
        tab.draw(new Canvas(b));
        float dp = tab.getResources().getDisplayMetrics().density;
        // Samples one pixel 6 dp right of the tab's centre and 10 dp from its top, where the badge
        // is drawn. At density 2 with a 200 px wide tab this reads pixel (112, 20), and it must be
        // pure red exactly.
        return b.getPixel((int) (tab.getWidth() / 2f + 6 * dp), (int) (10 * dp)) == Color.RED;
    }

    @Test
    public void tabsSwitchAndTheMessagesTabShowsTheUnreadBadge() throws Exception {
        grant();
        LocalServer.User peer = LocalServer.get().newUser();
        LocalServer.get().signIn(peer);
        // The peer's album video gives the video tab's feed an item to show.
        TestServer.post(new String[]{peer.uid, peer.sId}, "album/save", "{\"albumUrl\":\"http://x/t.mp4\",\"thumbUrl\":\"http://x/t.jpg\"}");
        ChatSession session = new ChatSession();
        session.setUnreadNumber(3);
        session.setDate("" + System.currentTimeMillis());
        // The session is added before the home is created, so its first count of unread messages
        // already sees 3.
        EventStore.getInstance().getChatSessions().add(session);
        org.robolectric.android.controller.ActivityController<MainTabActivity> controller =
                Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The discover tab is the one visible on start.
        assertTrue(home.discoverFragment.isVisible());
        assertTrue(badgeDrawn(home.rbMessage));

        home.findViewById(R.id.rb_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.messageFragment.isVisible());
        assertFalse(home.discoverFragment.isVisible());
        home.findViewById(R.id.rb_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.videoMatchFragment.isVisible());
        assertEquals(View.VISIBLE, home.clipCcontainer.getVisibility());
        // The video tab shows the clip container and makes the bottom bar INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, home.rlBottom.getVisibility());
        // a video's back button brings back the tab shown before, with the bottom bar
        RecyclerView feed = home.videoMatchFragment.getView().findViewById(R.id.recyclerView);
        // Feed rows come from the server, so their arrival is awaited before the back button is
        // looked up.
        waitFor(() -> feed.getChildCount() > 0);
        View back = feed.getChildAt(0).findViewById(R.id.ivBack);
        assertTrue(back.isShown());
        click(back);
        // The message tab, shown before the video tab, comes back rather than the default discover
        // tab.
        assertTrue(home.messageFragment.isVisible());
        assertEquals(View.VISIBLE, home.rlBottom.getVisibility());
        home.findViewById(R.id.rb_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.meFragment.isVisible());
        assertEquals(View.VISIBLE, home.rlBottom.getVisibility());

        // read: the count is asked again on the app's broadcast and the badge goes
        session.setUnreadNumber(0);
        // With the session's count set to zero, this broadcast action makes the home count again
        // and redraw the badge.
        home.sendBroadcast(new Intent("com.brarano.receiver.action.update_num"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(badgeDrawn(home.rbMessage));
        // EventStore is a singleton, so its sessions are cleared to keep the count at zero for
        // later tests.
        EventStore.getInstance().getChatSessions().clear();
        controller.destroy();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fromTheStartTheMatchIsFoundAndTheHomesLeadToEachOther() throws Exception {
        grant();
        ActivityController<MainTabActivity> start = Robolectric.buildActivity(MainTabActivity.class).setup();
        click(start.get().findViewById(R.id.rb_me));
        // the me tab's intro video (the sign-up's video step), skipped: the main page, on the match
        click(start.get().findViewById(R.id.me_entries).findViewWithTag("signup.SignUpSecondFragment"));
        // The started intent is built into a real activity, and its skip button ends in a dialog
        // whose cancel button opens MainActivity.
        Activity intro = Robolectric.buildActivity(SignUpSecondFragment.class, nextStarted("SignUpSecondFragment")).setup().get();
        click(intro.findViewById(R.id.btn_skip));
        click(shown().findViewById(R.id.buttonCancel));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted("MainActivity")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = main.get().findViewById(R.id.vpContainer);
        // MainActivity's pager opens on page 1.
        assertEquals(1, pages.getCurrentItem());
        // The index fragment's child fragments are not taken in a known order, so each page is
        // picked out by its type.
        Fragment[] page = main.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().toArray(new Fragment[0]);
        View matchPage = (page[0] instanceof IndexMatchFragment ? page[0] : page[1]).getView();

        // both pages hear the filter's options arrive: one dialog opens
        click(matchPage.findViewById(R.id.ivLeft));
        waitFor(() -> shown() instanceof FilterDialog);
        int open = 0;
        // Both pages react to the filter options arriving, yet only one FilterDialog may be
        // showing, so all shown dialogs are counted.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            open += d instanceof FilterDialog && d.isShowing() ? 1 : 0;
        }
        assertEquals(1, open);
        shown().dismiss();

        String[] peer = TestServer.signUp("Peer", 0);
        // Three cards are added to this user's balance before the search starts.
        LocalServer.get().users.get(me.uid).cards(3, "test");
        click(matchPage.findViewById(R.id.flContainer));
        Intent search = nextStarted("RandomMatchActivity");
        // The peer asks for a random match, so the search started above finds a partner.
        TestServer.post(peer, "match/choice", "{\"matchType\":" + VideoGameManager.callTypeRandom + "}");
        Activity match = Robolectric.buildActivity(RandomMatchActivity.class, search).setup().get();
        waitFor(() -> match.findViewById(R.id.layoutMatchUser).getVisibility() == View.VISIBLE);
        match.finish();

        // back: the match page's right button leads to the call page, whose right button to the home
        click(matchPage.findViewById(R.id.ivRight));
        // MainActivity already exists, so the new start arrives through newIntent on the same
        // controller and turns the pager to page 0.
        main.newIntent(nextStarted("MainActivity"));
        assertEquals(0, pages.getCurrentItem());
        // The call page is whichever child fragment is the MatchFragment; its right button starts
        // MainTabActivity.
        click(page[0] instanceof MatchFragment ? page[0].getView().findViewById(R.id.ivRight) : page[1].getView().findViewById(R.id.ivRight));
        start.newIntent(nextStarted("MainTabActivity"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.get().discoverFragment.isVisible());
        // Clears the match state kept by the VideoGameManager singleton so later tests start with
        // none.
        VideoGameManager.getInstance().resetAll();
    }

    @Test
    public void aMessageArrivingWhileTheHomeIsOpenShowsOnTheBadge() throws Exception {
        grant();
        // Emptied first so the badge is known to be off before the message arrives.
        EventStore.getInstance().getChatSessions().clear();
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(badgeDrawn(home.rbMessage));
        TestServer.post(TestServer.signUp("Bob", 0), "msg/send", "{\"toId\":\"" + me.uid + "\",\"text\":\"hi\"}");
        // No refresh is triggered by the test, so the badge can only come from the message pushed
        // to the open home.
        waitFor(() -> badgeDrawn(home.rbMessage));
        EventStore.getInstance().getChatSessions().clear();
    }

    @Test
    public void mainActivitySwitchesItsTabsOnMenuEvent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        IndexMainFragment index = (IndexMainFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The first child fragment of the index is the one resumed on start.
        assertTrue(index.getChildFragmentManager().getFragments().get(0).isResumed());
        main.findViewById(R.id.rbMatch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(index.getChildFragmentManager().getFragments().get(1) instanceof IndexMatchFragment);
        // After the menu event the second child is the IndexMatchFragment, and it is the one
        // resumed.
        assertTrue(index.getChildFragmentManager().getFragments().get(1).isResumed());
        // the index's title leads to the messages and mine tabs, whose titles lead back
        click(index.getView().findViewById(R.id.title_right));
        // Exactly one of the activity's fragments is visible, and it is the MessageTabFragment.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof MessageTabFragment, f.isVisible());
        }
        // Fragment 1 is the messages tab; its title leads back to the index.
        click(main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tab_title));
        assertTrue(index.isVisible());
        click(index.getView().findViewById(R.id.title_left));
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof MeFragment, f.isVisible());
        }
        // Fragment 2 is the me tab, whose title also returns to the index.
        click(main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.tab_title));
        assertTrue(index.isVisible());
    }

    @Test
    public void missingPermissionsAreAskedThenHintedUntilGranted() throws Exception {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity home = controller.get();
        // No permission is granted in this test, so building the home asks for both at once.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(CAMERA_AUDIO, asked.requestedPermissions);

        // Both are denied, which shows the hint dialog instead of going on.
        home.onRequestPermissionsResult(asked.requestCode, CAMERA_AUDIO,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog hint = shown();
        assertEquals(home.getString(R.string.perm_camera_audio_hint), ((TextView) hint.findViewById(R.id.tvContent)).getText().toString());
        hint.findViewById(R.id.buttonOK).performClick();
        ShadowActivity.PermissionsRequest again = shadowOf(home).getLastRequestedPermission();
        // A new request object proves the OK button asked again instead of leaving the earlier
        // request in place.
        assertTrue(again != asked);
        assertArrayEquals(CAMERA_AUDIO, again.requestedPermissions);

        grant();
        // Once both are granted, a pause and resume brings up no dialog.
        controller.pause().resume();
        assertNull(shown());
    }

    @Test
    public void aNewerReleaseIsOfferedAndDownloaded() throws Exception {
        grant();
        // Version 2 with name "2.0" and its notes is published, and the dialog's text is built
        // from them.
        HomeRoutes.publish(2, "2.0", "Faster calls.");
        try {
            MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            waitFor(() -> shown() != null);
            TextView text = shown().findViewById(R.id.tvContent);
            assertEquals("Version 2.0 is out. Faster calls.", text.getText().toString());
            shown().findViewById(R.id.buttonOK).performClick();
            DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
            // The offer's OK queues exactly one request with the system DownloadManager.
            assertEquals(1, shadowOf(dm).getRequestCount());
        } finally {
            // Version 1 is restored even on failure so other tests' homes are not offered an
            // update.
            HomeRoutes.publish(1, "1.0", "");
        }
    }

    @Test
    public void aCallerQueuedWhileInACallIsOfferedAndOpensTheirProfile() throws Exception {
        grant();
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // A game naming this user as fid, with status 1, is stored on the server before the
        // callers call.
        LocalServer.Game call = new LocalServer.Game();
        call.gid = "busy" + me.uid;
        call.fid = me.uid;
        call.tid = "0";
        call.status = 1;
        LocalServer.get().games.put(call.gid, call);
        try {
            // The callers run one after another; the final name is captured for the lambda.
            for (final String name : new String[]{"Ann", "Bea"}) {
                String[] caller = TestServer.signUp(name, 2);
                TestServer.post(caller, "videogame/viewer/call", "{\"tid\":\"" + me.uid + "\"}");
                // Each caller's dialog is told apart by its title, which must equal that caller's
                // name.
                waitFor(() -> shown() != null && name.equals(((TextView) shown().findViewById(R.id.tvTitle)).getText().toString()));
                shown().findViewById(R.id.buttonOK).performClick();
                Intent opened = shadowOf(home.getApplication()).getNextStartedActivity();
                assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
                // OK opens the caller's profile with the caller's id under "uid".
                assertEquals(caller[0], opened.getStringExtra("uid"));
            }
        } finally {
            // Set to 2 even when an assertion fails, so the stored game no longer holds status 1
            // for later tests.
            call.status = 2;
        }
        // Both queued callers were taken, so the queue ends empty.
        assertEquals(0, CallQueueManager.getInstance().getQueuedUsers().length);
    }

    @Test
    public void theBecomeAHostPromptOpensTheHostPage() throws Exception {
        grant();
        // Gender 0 brings up the host prompt on start; signIn sets it back to 1 before the next
        // test.
        me.p.addProperty("gender", 0);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitFor(() -> shown() != null);
        shown().findViewById(R.id.buttonOK).performClick();
        Intent opened = shadowOf(home.getApplication()).getNextStartedActivity();
        // OK opens the host-application URL as the data of a view intent.
        assertEquals(ApiUrls.applyHostUrl, opened.getDataString());
    }
}
