/*
 * Robolectric tests of the social screens: user profiles and their videos, follows, the black
 * list, reports, profile editing and the country picker, all against a test server started once
 * for the class. Each test calls signIn, which makes a fresh "Ann" with albums and a fresh
 * signed-in "Me", so tests do not depend on one another's users, though app singletons can still
 * hold earlier data. Screens are reached through AppRouter or through the home's me tab, and
 * started turns the intent the app started into a real activity. Waits use await from
 * SocialManagersTest, and lists get an explicit measure and layout before their children are read.
 */
package com.brarano.app.ui;

import static com.brarano.app.logic.SocialManagersTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.RecommendManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.net.TestServer;
import com.brarano.app.ui.video.view.VGVideoPlayerView;
import com.brarano.app.ui.videogame.MyFollowsActivity;
import com.brarano.app.ui.videogame.ShotVideoActivity;
import com.brarano.server.LocalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {
    /**
     * Set by signIn for each test; index 0 is the user id and the whole array serves as
     * credentials.
     */
    private static String[] other, me;

    @BeforeClass
    public static void users() {
        // Only the server is started here; the users are made per test in signIn.
        TestServer.start();
    }

    /** Signs in a new user; another user, "Ann", made first, has one public and one private video. */
    private void signIn() {
        other = TestServer.signUp("Ann", 0);
        // Album types "1" and "2" put one video in each of the profile's two video lists.
        TestServer.post(other, "album/save", "{\"albumUrl\":\"a.mp4\",\"thumbUrl\":\"a.jpg\",\"type\":\"1\"}");
        TestServer.post(other, "album/save", "{\"albumUrl\":\"b.mp4\",\"thumbUrl\":\"b.jpg\",\"type\":\"2\"}");
        me = TestServer.signUp("Me", 1);
        TestServer.signIn(me);
    }

    /** The screen the app started last (through AppRouter or an entry of the me tab), created and shown. */
    private static <T extends Activity> T started(Class<T> screen) {
        // The class is checked first, so a tap that opens the wrong screen fails here with a clear
        // mismatch.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Kept static so pickACountry can return its result to the home whose me tab started the
     * picker.
     */
    private static MainTabActivity home;

    /** Opens screen from the start: the launcher's home, its "me" tab, the screen's entry there. */
    private static <T extends Activity> T entry(Class<T> screen) {
        // Permissions are granted first so the new home does not interrupt with its own request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        home.findViewById(R.id.rb_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The home's own starts are cleared so started reads the intent of the entry tapped next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The tag is the class name without the package prefix: BlackListActivity stays as is,
        // while MyFollowsActivity under videogame becomes "videogame.MyFollowsActivity".
        home.findViewById(R.id.me_entries).findViewWithTag(screen.getName().replace("com.brarano.app.ui.", "")).performClick();
        return started(screen);
    }

    /** Taps row index of the action sheet shown last. */
    private static void sheet(int index) {
        // Rows are the children of llItems in order, from 0.
        Dialog d = ShadowDialog.getLatestDialog();
        ((LinearLayout) d.findViewById(R.id.llItems)).getChildAt(index).performClick();
    }

    private static RecyclerView list(Activity a, int id) {
        return list((RecyclerView) a.findViewById(id));
    }

    /**
     * RecyclerView creates its rows only on layout, so it is measured with unspecified sizes and
     * laid out at 1000 by 2000. Calling this inside an await lets rows appear as data arrives; the
     * same view is returned for chaining.
     */
    private static RecyclerView list(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    @Test
    public void profileShowsTheUserAndFollowShowsInMyFollows() {
        signIn();
        AppRouter.openUserProfile(other[0]);
        SMUserPrifileActivity p = started(SMUserPrifileActivity.class);
        TextView name = p.findViewById(R.id.tv_name_age);
        await(() -> "Ann".equals(name.getText().toString())
                && ((RecyclerView) p.findViewById(R.id.video_list_view)).getChildCount() == 1);
        // The id line shows "ID:" followed by the user's id.
        assertEquals("ID:" + other[0], ((TextView) p.findViewById(R.id.tv_id)).getText().toString());

        p.findViewById(R.id.btn_follow).performClick();
        // The button is hidden once the follow has succeeded, which shows the server accepted it.
        await(() -> p.findViewById(R.id.btn_follow).getVisibility() == View.GONE);

        MyFollowsActivity follows = entry(MyFollowsActivity.class);
        // the list of an earlier test's user shows until this user's list arrives
        await(() -> list(follows, R.id.recyclerView).getChildCount() == 1
                && follows.getFollows().get(0).uid.equals(other[0]));
        View row = list(follows, R.id.recyclerView).getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();
        // The row opens that user's profile with the id under "uid".
        assertEquals(other[0], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("uid"));
    }

    private static boolean playing(View page) {
        // True when the page's player is playing.
        return ((VGVideoPlayerView) page.findViewById(R.id.videoPlayer)).getVideoView().isInPlayingState();
    }

    @Test
    public void aProfilesVideosPlayInThePagerOnlyThePageShownWithTheFeedsButtonsAndAPrivateOneLockedUntilUnlocked() {
        signIn();
        // A third video gives the public list two items, so the pager has more than one page.
        TestServer.post(other, "album/save", "{\"albumUrl\":\"c.mp4\",\"thumbUrl\":\"c.jpg\",\"type\":\"2\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The home loads the signed-in user's info; the check on the id rules out a user left
        // cached by an earlier test.
        await(() -> UserManager.getInstance().getMyInfo() != null && me[0].equals(UserManager.getInstance().getMyInfo().getUId()));
        // Clears the home's starts so the profile's intent is the next one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRouter.openUserProfile(other[0]);
        SMUserPrifileActivity p = started(SMUserPrifileActivity.class);
        await(() -> list(p, R.id.video_list_view).getChildCount() == 2 && list(p, R.id.private_video_list_view).getChildCount() == 1);

        list(p, R.id.video_list_view).getChildAt(0).performClick();
        ViewGroup pager = started(ShotVideoActivity.class).findViewById(R.id.viewpager);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = null;
        // Each page is checked, and assertNull fails if a second page is playing too.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (playing(pager.getChildAt(i))) {
                assertNull(shown);
                shown = pager.getChildAt(i);
            }
        }
        assertTrue(pager.getChildCount() > 1);
        View page = shown;
        page.findViewById(R.id.llLike).performClick();
        // The like count shows "1" once the server counts it.
        await(() -> "1".equals(((TextView) page.findViewById(R.id.tvLikeNum)).getText().toString()));
        page.findViewById(R.id.ivFollow).performClick();
        // The follow is checked on the server's record of Me's follows.
        await(() -> LocalServer.get().users.get(me[0]).follows.contains(other[0]));
        page.findViewById(R.id.llComment).performClick();
        assertEquals(VideoCommentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        list(p, R.id.private_video_list_view).getChildAt(0).performClick();
        View locked = ((ViewGroup) started(ShotVideoActivity.class).findViewById(R.id.viewpager)).getChildAt(0);
        // A private video opens locked, offering purchase with a card, and does not play.
        await(() -> locked.findViewById(R.id.tvBuyByCard).getVisibility() == View.VISIBLE);
        assertFalse(playing(locked));
        int cards = LocalServer.get().users.get(me[0]).num("cardCount");
        locked.findViewById(R.id.tvBuyByCard).performClick();
        await(() -> locked.findViewById(R.id.unpurchasedView).getVisibility() == View.GONE);
        assertTrue(playing(locked));
        // The unlock costs one card from the balance read just before it.
        assertEquals(cards - 1, LocalServer.get().users.get(me[0]).num("cardCount"));
    }

    @Test
    public void blockClosesTheProfileAndTheBlackListUnblocks() throws Exception {
        signIn();
        AppRouter.openUserProfile(other[0]);
        SMUserPrifileActivity p = started(SMUserPrifileActivity.class);
        p.findViewById(R.id.btn_report).performClick();
        // Row 1 of the report button's sheet blocks the user, after which the profile closes.
        sheet(1);
        await(p::isFinishing);

        BlackListActivity blacks = entry(BlackListActivity.class);
        await(() -> list(blacks, R.id.recyclerView).getChildCount() == 1
                && BlackListManager.getInstance().getBlackList().get(0).getUId().equals(other[0]));
        list(blacks, R.id.recyclerView).getChildAt(0).findViewById(R.id.btn_remove).performClick();
        await(() -> list(blacks, R.id.recyclerView).getChildCount() == 0);
        // Removing the row unblocks Ann on the server too.
        assertTrue(LocalServer.get().user(me[0]).blocked.isEmpty());
    }

    @Test
    public void reportWithTheReasonPickedReachesTheServerAndClosesTheProfile() {
        signIn();
        AppRouter.openUserProfile(other[0]);
        SMUserPrifileActivity p = started(SMUserPrifileActivity.class);
        p.findViewById(R.id.btn_report).performClick();
        // Kept to tell the reasons sheet apart from this menu, since both are read through the
        // latest dialog.
        Dialog menu = ShadowDialog.getLatestDialog();
        sheet(0);
        // the reasons of the server's report settings
        JsonArray reasons = TestServer.post(me, "videogame/reportConfig", "{}").getAsJsonArray("data");
        await(() -> ShadowDialog.getLatestDialog() != menu);
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.llItems);
        assertEquals(reasons.size(), items.getChildCount());
        assertEquals(reasons.get(2).getAsJsonObject().get("title").getAsString(), ((TextView) items.getChildAt(2)).getText().toString());
        sheet(2);
        await(p::isFinishing);
        JsonObject report = LocalServer.get().reports.get(LocalServer.get().reports.size() - 1);
        assertEquals(me[0], report.get("by").getAsString());
        // The report stored last by the server carries Me as its author and the id of the reason
        // picked, not its title.
        assertEquals(reasons.get(2).getAsJsonObject().get("id").getAsString(), report.get("reason").getAsString());
    }

    @Test
    public void userProfileListsTheGiftsReceived() throws Exception {
        signIn();
        // Two gifts, keyed "1" and "2" with one of each, are given to Ann on the server.
        LocalServer.get().user(other[0]).gifts.put("1", 1);
        LocalServer.get().user(other[0]).gifts.put("2", 1);
        AppRouter.openUserProfile("scan", other[0], 1);
        UserProfileActivity p = started(UserProfileActivity.class);
        TextView nick = p.findViewById(R.id.tv_nickname);
        await(() -> "Ann".equals(nick.getText().toString()) && p.findViewById(R.id.empty).getVisibility() == View.GONE);
        // The gift count text is profile_gifts formatted with the two gifts.
        assertEquals(p.getString(R.string.profile_gifts, 2), ((TextView) p.findViewById(R.id.tv_gift_num)).getText().toString());
        p.findViewById(R.id.tv_gift_num).performClick();
        // The gift dialog's content view holds the gift RecyclerView as its first child.
        RecyclerView gifts = (RecyclerView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // each gift with its image
        await(() -> list(gifts).getChildCount() == 2
                && ((ImageView) gifts.getChildAt(0).findViewById(R.id.iv_gift)).getDrawable() != null
                && ((ImageView) gifts.getChildAt(1).findViewById(R.id.iv_gift)).getDrawable() != null);
        // Queued main-thread work is run before the private video tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        p.findViewById(R.id.rb_private_video).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.grid_private_video).getVisibility());
        // Ann's private album holds one video, shown as one child of the grid.
        assertEquals(1, ((android.widget.GridLayout) p.findViewById(R.id.grid_private_video)).getChildCount());
    }

    @Test
    public void myFollowsRecommendsUsersShowingWhoIsFollowed() throws Exception {
        signIn();
        TestServer.post(me, "user/following", "{\"uid\":\"" + other[0] + "\"}");
        // The singleton is cleared by reflection so a new RecommendManager fetches the list for
        // this test's user instead of reusing an earlier one.
        java.lang.reflect.Field cached = RecommendManager.class.getDeclaredField("instance");
        cached.setAccessible(true);
        cached.set(null, null);
        MyFollowsActivity follows = entry(MyFollowsActivity.class);
        await(() -> list(follows, R.id.rv_recommend).getChildCount() > 0);
        View row = list(follows, R.id.rv_recommend).getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        // A followed user shows a status and hides the follow button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.status).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_oprate).getVisibility());
        row.performClick();
        assertEquals(other[0], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void editProfileRefusesAge12AndSavesNicknameAndAge() throws Exception {
        signIn();
        EditProfileActivity edit = entry(EditProfileActivity.class);
        EditText nick = edit.findViewById(R.id.etNickname), age = edit.findViewById(R.id.etAge);
        await(() -> "Me".equals(nick.getText().toString()));

        age.setText("12");
        edit.findViewById(R.id.right_text_button).performClick();
        // An age of 12 is refused with the error_input toast, and the screen stays open.
        assertEquals(edit.getString(R.string.error_input), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // avatar: picked from the album, cropped, uploaded
        edit.findViewById(R.id.ivCover).performClick();
        // Row 1 of the avatar sheet picks from the album.
        sheet(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop screen writes to the EXTRA_OUTPUT file, so the test writes two bytes there
        // before answering with OK.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{4, 5});
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload_successed toast shows the cropped avatar reached the server.
        await(() -> edit.getString(R.string.upload_successed).equals(ShadowToast.getTextOfLatestToast()));

        nick.setText("Neo");
        age.setText("25");
        edit.findViewById(R.id.right_text_button).performClick();
        await(edit::isFinishing);
        LocalServer.User u = LocalServer.get().user(me[0]);
        assertEquals("Neo", u.p.get("nickName").getAsString());
        assertTrue(u.p.get("headImg").getAsString().contains("/file/"));
        // The age is worked out from the saved birthday in yyyy-MM-dd form and must come to 25.
        assertEquals(25, com.brarano.app.util.DateUtils.getAge(u.p.get("birthday").getAsString(), "yyyy-MM-dd"));
    }

    @Test
    public void pickACountry() {
        signIn();
        CountryCodeActivity c = entry(CountryCodeActivity.class);
        await(() -> list(c, R.id.recyclerview).getChildCount() > 3);
        RecyclerView rv = list(c, R.id.recyclerview);
        TextView first = rv.getChildAt(0).findViewById(R.id.tv_country);
        // Countries are listed alphabetically, starting with Argentina.
        assertEquals("Argentina", first.getText().toString());
        // the index bar's "I" brings India (the first I) to the top
        View bar = c.findViewById(R.id.quickIndexBar);
        // The bar is given its size by hand so the touch's position maps to a letter.
        bar.layout(0, 0, 24, 260);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 85, 0));
        // An exact height of 100 shows only a few rows, so the first child is the row scrolled to
        // the top.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 100);
        assertEquals("India", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_country)).getText().toString());
        // The list is laid out again at full size before its row 2 is tapped.
        list(rv);
        rv.getChildAt(2).performClick();
        assertTrue(c.isFinishing());
        Intent result = shadowOf(c).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("Canada", result.getStringExtra("country"));
        assertEquals("CA", result.getStringExtra("short_name"));
        assertEquals("1", result.getStringExtra("code"));
        // The picker started from the me tab returns no "uid".
        assertNull(result.getStringExtra("uid"));
        // the me tab that asked keeps it: the profile's country code
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        await(() -> LocalServer.get().users.get(me[0]).p.has("countryCode"));
        assertEquals("1", LocalServer.get().users.get(me[0]).p.get("countryCode").getAsString());
    }
}
