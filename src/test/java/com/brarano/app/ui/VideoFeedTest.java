/*
 * Tests the home screen's video tab feed against the local server: the peer saves a video through
 * album/save, the home screen is built and the video tab is chosen. The first test uses a private
 * video (type 1) that stays locked in the feed and in full screen until one card is spent. It also
 * checks that full-screen like, follow, comment, call and back act on the same video and its
 * owner. The other tests share videoTabWith for a public video and check double-tap likes, the
 * share sheet and the avatar's profile link.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.video.view.VGVideoPlayerView;
import com.brarano.app.ui.videogame.VGFeedVideoActivity;
import com.brarano.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** The video tab's feed from the start, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    /**
     * Polls up to 200 times, sleeping 25 ms and then running only the main looper tasks already
     * due; the clock is not moved ahead. The limit is about 5 s before the final assert.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * A page counts as playing when its player's video view reports the playing state.
     */
    private static boolean playing(View page) {
        return ((VGVideoPlayerView) page.findViewById(R.id.videoPlayer)).getVideoView().isInPlayingState();
    }

    @Test
    public void aPrivateVideoStaysLockedInTheFeedAndFullScreenUntilUnlockedWithACardAndFullScreenButtonsAct() throws Exception {
        LocalServer.pointApp();
        LocalServer.User me = LocalServer.get().newUser(), peer = LocalServer.get().newUser();
        LocalServer.get().signIn(me);
        LocalServer.get().signIn(peer);
        // One card is exactly enough to unlock the video, so the balance is 0 afterwards.
        me.cards(1, "test");
        MeowApp.getInstance().setAccount(me.uid, me.sId);
        // Type 1 gives the locked video checked below; videoTabWith leaves out type, and its video
        // plays unlocked.
        String vid = TestServer.post(new String[]{peer.uid, peer.sId}, "album/save",
                "{\"albumUrl\":\"http://x/p.mp4\",\"thumbUrl\":\"http://x/p.jpg\",\"type\":\"1\"}").getAsJsonObject("data").get("id").getAsString();
        // This single comment is why the page's comment count reads "1".
        TestServer.post(new String[]{me.uid, me.sId}, "video/comment/save", "{\"vid\":\"" + vid + "\",\"comment\":\"hi\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // permissionChecked is a static field, so its value would carry over into later tests; it
        // is set back to false before the home screen is built.
        Field checked = MainTabActivity.class.getDeclaredField("permissionChecked");
        checked.setAccessible(true);
        checked.set(null, false);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        home.findViewById(R.id.rb_video).performClick();
        waitFor(() -> home.videoMatchFragment != null && home.videoMatchFragment.getView() != null
                && home.videoMatchFragment.getView().findViewById(R.id.recyclerView) != null);
        RecyclerView feed = home.videoMatchFragment.getView().findViewById(R.id.recyclerView);
        // The first page shows the buy-by-card hint, the locked overlay, no playback and the one
        // comment.
        waitFor(() -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.tvBuyByCard).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, feed.getChildAt(0).findViewById(R.id.unpurchasedView).getVisibility());
        assertFalse(playing(feed.getChildAt(0)));
        assertEquals("1", ((TextView) feed.getChildAt(0).findViewById(R.id.tvCommentNum)).getText().toString());

        // a tap on the video shows the feed full screen from it, locked there too
        feed.getChildAt(0).findViewById(R.id.vFliter).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The index extra is the tapped page's position, 0, passed as a string.
        assertEquals("0", opened.getStringExtra("index"));
        VGFeedVideoActivity full = Robolectric.buildActivity(VGFeedVideoActivity.class, opened).setup().get();
        RecyclerView pages = full.findViewById(R.id.recyclerView);
        waitFor(() -> pages.getChildCount() > 0 && pages.getChildAt(0).findViewById(R.id.tvBuyByCard).getVisibility() == View.VISIBLE);
        assertFalse(playing(pages.getChildAt(0)));

        // Buying by card removes the overlay and starts playback; the server balance drops from 1
        // to 0.
        pages.getChildAt(0).findViewById(R.id.tvBuyByCard).performClick();
        waitFor(() -> pages.getChildAt(0).findViewById(R.id.unpurchasedView).getVisibility() == View.GONE);
        assertTrue(playing(pages.getChildAt(0)));
        assertEquals(0, me.num("cardCount"));
        // the count the lock's hint and the recharge panel show is the server's
        waitFor(() -> UserManager.getInstance().getMyInfo().getCardCount() == 0);
        // Unlocking in full screen also removes the overlay on the same video in the feed below.
        waitFor(() -> feed.getChildAt(0).findViewById(R.id.unpurchasedView).getVisibility() == View.GONE);

        // its buttons act as the feed's
        pages.getChildAt(0).findViewById(R.id.llLike).performClick();
        waitFor(() -> "1".equals(((TextView) pages.getChildAt(0).findViewById(R.id.tvLikeNum)).getText().toString()));
        pages.getChildAt(0).findViewById(R.id.ivFollow).performClick();
        // once the server answers the follow, the owner's follow button goes, here and in the feed
        waitFor(() -> pages.getChildAt(0).findViewById(R.id.ivFollow).getVisibility() == View.GONE
                && feed.getChildAt(0).findViewById(R.id.ivFollow).getVisibility() == View.GONE);
        // The follow is also recorded in the server's follow list.
        assertTrue(me.follows.contains(peer.uid));
        // The comment and call buttons start their screens with the video's vid and the owner's
        // uid.
        pages.getChildAt(0).findViewById(R.id.llComment).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(vid, opened.getStringExtra("vid"));
        assertEquals(peer.uid, opened.getStringExtra("uid"));
        pages.getChildAt(0).findViewById(R.id.ivCall).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(peer.uid, opened.getStringExtra("uid"));
        assertTrue(pages.getChildAt(0).findViewById(R.id.ivBack).isShown());
        // Back finishes the full-screen activity.
        pages.getChildAt(0).findViewById(R.id.ivBack).performClick();
        assertTrue(full.isFinishing());
    }

    /** Signs me in, peer's public video at url .mp4 (.jpg its thumb), and opens the home's video tab: its feed. */
    private static RecyclerView videoTabWith(LocalServer.User me, LocalServer.User peer, String url) throws Exception {
        LocalServer.get().signIn(me);
        LocalServer.get().signIn(peer);
        MeowApp.getInstance().setAccount(me.uid, me.sId);
        // No type is sent here, so the video is public.
        TestServer.post(new String[]{peer.uid, peer.sId}, "album/save", "{\"albumUrl\":\"" + url + ".mp4\",\"thumbUrl\":\"" + url + ".jpg\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        home.findViewById(R.id.rb_video).performClick();
        // the first page is the peer's new video, not one left in the feed by an earlier test
        waitFor(() -> home.videoMatchFragment.getView() != null && ((RecyclerView) home.videoMatchFragment.getView().findViewById(R.id.recyclerView)).getChildCount() > 0
                && peer.uid.equals(((VGVideoPlayerView) ((RecyclerView) home.videoMatchFragment.getView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.videoPlayer)).getUid()));
        return home.videoMatchFragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void aDoubleTapLikesAVideoAndASecondOneKeepsTheLike() throws Exception {
        LocalServer.pointApp();
        LocalServer.User me = LocalServer.get().newUser(), peer = LocalServer.get().newUser();
        RecyclerView feed = videoTabWith(me, peer, "http://x/l");
        // Runs two double taps. In each, the presses go down at t and t+100 and lift 50 ms after
        // each press. The 300 ms sleep lets the double-tap window close before the next round. The
        // second round must leave the count at "1", so a repeated double tap keeps the like.
        for (int i = 0; i < 2; i++) {
            // Event times come from uptimeMillis, which uses the same clock the gesture detection
            // reads.
            long t = SystemClock.uptimeMillis();
            for (int tap = 0; tap < 2; tap++) {
                feed.getChildAt(0).findViewById(R.id.vFliter).dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * tap, MotionEvent.ACTION_DOWN, 5, 5, 0));
                feed.getChildAt(0).findViewById(R.id.vFliter).dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * tap + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            }
            Thread.sleep(300);
            waitFor(() -> "1".equals(((TextView) feed.getChildAt(0).findViewById(R.id.tvLikeNum)).getText().toString()));
        }
    }

    @Test
    public void shareOpensTheShareSheetWithTheOwnersNameAndTheVideosLink() throws Exception {
        LocalServer.pointApp();
        LocalServer.User me = LocalServer.get().newUser(), peer = LocalServer.get().newUser();
        // The nickname is set on the server profile before the feed loads, so the shared text can
        // carry it.
        peer.p.addProperty("nickName", "Ola");
        RecyclerView feed = videoTabWith(me, peer, "http://x/s");
        feed.getChildAt(0).findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a text/plain send intent; the assertion's message shows the text if
        // the owner's name or the .mp4 link is missing.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Ola") && text.contains("http://x/s.mp4"));
    }

    @Test
    public void aTapOnTheOwnersAvatarOpensTheOwnersProfile() throws Exception {
        LocalServer.pointApp();
        LocalServer.User me = LocalServer.get().newUser(), peer = LocalServer.get().newUser();
        RecyclerView feed = videoTabWith(me, peer, "http://x/a");
        // The avatar opens the owner's profile screen with the owner's uid.
        feed.getChildAt(0).findViewById(R.id.ivUserAvtar).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SMUserPrifileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(peer.uid, opened.getStringExtra("uid"));
    }
}
