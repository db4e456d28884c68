/*
 * Drives the video screens through Robolectric against the local server, as a signed-in user
 * would. signIn runs before every test and gives the app a fresh user's uid and session id, so
 * every screen and every TestServer call made through asMe acts as that user. Each test builds an
 * activity, clicks through it with tap or pick, and then polls with waitFor until the server's
 * data or the views reflect the change. clip and pick feed the upload flow: clip makes a file of
 * an exact size that the metadata retriever shadow can read, and pick answers the album picker
 * with that file.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.video.view.VGHostVideoView;
import com.brarano.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The video screens as a user reaches them, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * The user created and signed in by signIn for the current test; asMe and save post requests
     * under this user's uid and session id.
     */
    private LocalServer.User me;

    @Before
    public void signIn() {
        LocalServer.pointApp();
        me = LocalServer.get().newUser();
        // The nickname is put on the user's profile object before sign-in, then setAccount hands
        // the app the same uid and session id.
        me.p.addProperty("nickName", "Me");
        LocalServer.get().signIn(me);
        MeowApp.getInstance().setAccount(me.uid, me.sId);
    }

    /**
     * Checks the condition up to 200 times, sleeping 25 ms and draining the main looper between
     * checks, so it waits about 5 seconds at most. Draining the looper is what lets replies posted
     * from background work reach the views.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is called once more after the loop, so a timeout fails the test instead of
        // passing quietly. The condition must therefore be safe to call repeatedly.
        assertTrue(done.call());
    }

    /** Taps v; ButterKnife takes the next tap only after the main looper ran. */
    private static void tap(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A video file of size bytes, with a frame for its thumbnail. */
    private static File clip(String name, long size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            // setLength gives the file exactly size bytes without writing any content, because
            // only the length is checked. For example, 20 MiB + 1 bytes is used for the refusal
            // case.
            out.setLength(size);
        }
        DataSource ds = DataSource.toDataSource(f.getAbsolutePath());
        // Registers a width, a height, a 1000 ms duration and a 64x64 frame at 500000 µs (half the
        // duration) under the file's path. The app's metadata and thumbnail reads on this file
        // then succeed under the retriever shadow.
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(ds, 500000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        return f;
    }

    /** Taps the add tile, chooses "upload from album" and picks f. */
    private static void pick(VideoListActivity a, File f) {
        ((ViewGroup) a.findViewById(R.id.inreviewVideoGrid)).getChildAt(0).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llItems)).getChildAt(1).performClick();
        // The picker that was started for a result gets RESULT_OK back, with the chosen path as
        // the only entry under SELECTED_PHOTOS.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(f.getPath()))));
    }

    @Test
    public void aVideoIsUploadedSetAsCoverAnotherDeletedAndOneOver20MbRefused() throws Exception {
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        ViewGroup grid = a.findViewById(R.id.inreviewVideoGrid);
        pick(a, clip("a.mp4", 1000));
        // The add tile is always the grid's first child, so 2 children means one uploaded video
        // and 3 means two. Grid child i therefore shows list entry i-1.
        waitFor(() -> grid.getChildCount() == 2);
        pick(a, clip("b.mp4", 2000));
        waitFor(() -> grid.getChildCount() == 3);
        List<ShareVideo> videos = VideoDownloader.getInstance().getVideoList(me.uid, "2", "1");
        // The id at list index 1 is kept: that entry becomes the cover through grid child 2, and
        // it is the one that must remain after grid child 1 (list index 0) is deleted.
        String first = videos.get(1).id;

        // Enters cover mode, selects grid child 2 (list entry 1) and confirms. The wait then reads
        // the list from the server until that entry's isHead is "1".
        tap(a.findViewById(R.id.btn_set_cover));
        tap(grid.getChildAt(2));
        tap(a.findViewById(R.id.btn_set));
        waitFor(() -> "1".equals(VideoDownloader.getInstance().getVideoList(me.uid, "2", "1").get(1).getIsHead()));

        // Enters edit mode, selects grid child 1 (list entry 0), deletes it and confirms in the
        // dialog. Afterwards one video must be left, and it must be the cover.
        tap(a.findViewById(R.id.btnRight));
        tap(grid.getChildAt(1));
        tap(a.findViewById(R.id.right_text_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK));
        waitFor(() -> grid.getChildCount() == 2);
        videos = VideoDownloader.getInstance().getVideoList(me.uid, "2", "1");
        assertEquals(1, videos.size());
        assertEquals(first, videos.get(0).id);

        // 20L * 1024 * 1024 + 1 = 20971521 bytes, one byte over 20 MiB; the L keeps the arithmetic
        // in long. The refusal toast is asserted at once, with no wait.
        pick(a, clip("big.mp4", 20L * 1024 * 1024 + 1));
        assertEquals(a.getString(R.string.video_too_large), ShadowToast.getTextOfLatestToast());
        // Drains the looper so that any late upload would already show before the count. The grid
        // must stay at 2 children: the add tile plus the one remaining video.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void aCommentSentOnAVideoIsShown() throws Exception {
        LocalServer.User peer = LocalServer.get().newUser();
        LocalServer.get().signIn(peer);
        // A second user saves a video, and its id is taken from data.id in the reply. The router
        // call starts the comment screen through the application, and that started intent is used
        // to build the activity.
        String vid = TestServer.post(new String[]{peer.uid, peer.sId}, "album/save",
                "{\"albumUrl\":\"http://x/v.mp4\",\"thumbUrl\":\"http://x/v.jpg\"}").getAsJsonObject("data").get("id").getAsString();
        AppRouter.openVideoComment(vid, peer.uid);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoCommentActivity c = Robolectric.buildActivity(VideoCommentActivity.class, opened).setup().get();
        ((TextView) c.findViewById(R.id.input)).setText("Lovely");
        tap(c.findViewById(R.id.btn_send));
        RecyclerView list = c.findViewById(R.id.recyclerView);
        // The adapter count shows that the sent comment came back. Only then are measure and
        // layout called, because a RecyclerView creates no child views until it is laid out, and
        // getChildAt(0) would be null.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Lovely", ((TextView) list.getChildAt(0).findViewById(R.id.tvComment)).getText().toString());
        // The input field must be cleared after a successful send.
        assertEquals("", ((TextView) c.findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void theDiscoverTabShowsTheHostListPlayingTheHostsIntroVideo() throws Exception {
        LocalServer.User host = LocalServer.get().newUser();
        host.p.addProperty("nickName", "Host A");
        // The host gets role 1 and saves a video with isCover true; the test expects that video to
        // play in the discover list.
        host.p.addProperty("role", 1);
        LocalServer.get().signIn(host);
        TestServer.post(new String[]{host.uid, host.sId}, "album/save",
                "{\"albumUrl\":\"http://x/h.mp4\",\"thumbUrl\":\"http://x/h.jpg\",\"isCover\":true}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // permissionChecked is a static field, so building a new activity does not reset it. It is
        // set back to false by reflection so that the tab's permission check runs, against the
        // permissions granted just above.
        Field checked = MainTabActivity.class.getDeclaredField("permissionChecked");
        checked.setAccessible(true);
        checked.set(null, false);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The fragment's view or its list may not exist yet on early checks, hence the null check
        // inside the poll.
        waitFor(() -> {
            RecyclerView list = home.discoverFragment.getView().findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = home.discoverFragment.getView().findViewById(R.id.recyclerView);
        boolean shown = false;
        // The host list can hold users from other calls, so the loop only requires the new host to
        // be somewhere in it.
        for (int i = 0; i < VideoDownloader.getInstance().getHostList().size(); i++) {
            shown |= host.uid.equals(VideoDownloader.getInstance().getHostList().get(i).getUId());
        }
        assertTrue(shown);
        // The first row is expected to be this host's, with its intro video set to h.mp4 and
        // playing once the looper has run.
        com.brarano.app.ui.video.view.VGGsyVideoView intro = ((VGHostVideoView) list.getChildAt(0)).getVideoView();
        assertEquals("http://x/h.mp4", intro.getPlayUrl());
        waitFor(intro::isInPlayingState);

        // a host followed from the list shows as followed
        android.view.View follow = list.getChildAt(0).findViewById(R.id.ivFollow);
        assertEquals(android.view.View.VISIBLE, follow.getVisibility());
        tap(follow);
        // A tap on the follow icon must hide it once the follow has gone through.
        waitFor(() -> follow.getVisibility() == android.view.View.GONE);
    }

    private String[] asMe() {
        return new String[]{me.uid, me.sId};
    }

    /**
     * Saves an album entry as the signed-in user and returns the new id from data.id.
     */
    private String save(String json) {
        return TestServer.post(asMe(), "album/save", json).getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void theCoverScreenSetsTheChosenVideoAsCover() throws Exception {
        // The first video starts as the cover. The assertions below require that the tapped grid
        // child 0 is the second video, and that uploading makes it the first entry of album/list.
        save("{\"albumUrl\":\"http://x/1.mp4\",\"thumbUrl\":\"http://x/1.jpg\",\"isCover\":true}");
        String second = save("{\"albumUrl\":\"http://x/2.mp4\",\"thumbUrl\":\"http://x/2.jpg\"}");
        org.robolectric.android.controller.ActivityController<VideoCoverActivity> c = Robolectric.buildActivity(VideoCoverActivity.class).setup();
        ViewGroup grid = c.get().findViewById(R.id.approvedVideoGrid);
        waitFor(() -> grid.getChildCount() == 2);
        tap(grid.getChildAt(0));
        tap(c.get().findViewById(R.id.btn_upload));
        // The screen finishing marks the end of the request. After that, the server must have
        // copied the new cover's URL into the profile's vcr_url.
        waitFor(() -> c.get().isFinishing());
        assertEquals(second, TestServer.post(asMe(), "album/list", "{}").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("http://x/2.mp4", me.p.get("vcr_url").getAsString());
    }

    @Test
    public void theShotPagerAndMediaPreviewPlayTheVideo() throws Exception {
        save("{\"albumUrl\":\"http://x/s.mp4\",\"thumbUrl\":\"http://x/s.jpg\"}");
        // The video list is requested and awaited first, so that the shot screen and the JSON for
        // the preview both find the saved video.
        VideoDownloader.getInstance().requestVideoList(me.uid, "2", "1");
        waitFor(() -> VideoDownloader.getInstance().getVideoList(me.uid, "2", "1") != null);
        AppRouter.openVideo(me.uid, "0", true, "1");
        Activity shot = Robolectric.buildActivity(com.brarano.app.ui.videogame.ShotVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // One idle must be enough for the shot pager's player to start; this check does not poll.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((com.brarano.app.ui.video.view.VGVideoPlayerView) shot.findViewById(R.id.videoPlayer)).getVideoView().isInPlayingState());

        // The preview is opened with the first list entry serialised to JSON by Gson. It must play
        // that entry's URL.
        AppRouter.openVideo(new com.google.gson.Gson().toJson(VideoDownloader.getInstance().getVideoList(me.uid, "2", "1").get(0)));
        Activity preview = Robolectric.buildActivity(com.brarano.app.ui.videogame.UMediaPreviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.brarano.app.ui.video.view.VGGsyVideoView player = preview.findViewById(R.id.videoView);
        assertTrue(player.isInPlayingState());
        assertEquals("http://x/s.mp4", player.getPlayUrl());
    }
}
