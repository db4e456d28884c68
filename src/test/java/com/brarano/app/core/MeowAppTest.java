/*
 * Checks the app singleton's account state, a pending-match flag that reads true only once, and
 * that exitApp finishes a live activity, all in one Robolectric test.
 */
package com.brarano.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeowAppTest {
    @Test
    public void accountFlagsAndExit() {
        MeowApp app = MeowApp.getInstance();
        app.setAccount("42", "s1");
        assertEquals("s1", app.getSessionId());
        assertTrue(app.isSelf("42"));
        assertFalse(app.isSelf("7"));
        // Clearing the account with nulls leaves isSelf false even for an empty uid.
        app.setAccount(null, null);
        assertFalse(app.isSelf(""));

        app.setPendingMatch(true);
        assertTrue(app.hasPendingMatch());
        // The second read is false, so hasPendingMatch consumes the flag it reports.
        assertFalse(app.hasPendingMatch());

        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        MeowApp.exitApp();
        assertTrue(a.isFinishing());
    }
}
