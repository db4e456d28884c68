/*
 * Drives the follow and block managers against the local server with fresh users: a follow, then a
 * block that drops the follow and leaves the follow list empty, then an unblock that the server's
 * own user record reflects. Server replies arrive on other threads, so each step polls with await
 * until its condition holds.
 */
package com.brarano.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.protocol.FollowProtocol;
import com.brarano.app.net.TestServer;
import com.brarano.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SocialManagersTest {

    /** Runs the main looper until done holds (replies come from the server on other threads). */
    public static void await(BooleanSupplier done) {
        // At most 300 rounds of main-looper idling and 10 ms sleeps, about three seconds, before
        // the final assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void blockDropsTheFollowAndRemoveUnblocks() throws Exception {
        // The other user signs up but is never signed in; only its uid is kept, while the second
        // signUp's pair becomes the app's user.
        String other = TestServer.signUp("other", 0)[0];
        TestServer.signIn(TestServer.signUp("me", 1));
        FollowManager follows = FollowManager.getInstance();
        FollowProtocol.FollowItem item = new FollowProtocol.FollowItem();
        item.uid = other;
        follows.follow(item);
        await(() -> follows.isFollowed(other));

        BlackListManager blacks = BlackListManager.getInstance();
        blacks.block(other);
        await(() -> blacks.getBlackList().size() == 1 && blacks.getBlackList().get(0).getUId().equals(other)
                && !follows.isFollowed(other));
        assertEquals(other, blacks.getBlackList().get(0).getUId());
        // Refetching page 0 after the block must end with hasMore false and an empty page.
        follows.refreshFollows(0);
        await(() -> !follows.hasMore(0) && follows.getFollows(0).isEmpty());

        blacks.removeFromBlackList(other);
        await(() -> blacks.getBlackList().isEmpty());
        // Reads the blocked set straight from the server's record of the signed-in user, not from
        // the manager.
        assertFalse(LocalServer.get().user(MeowApp.getInstance().getUid()).blocked.contains(other));
    }
}
