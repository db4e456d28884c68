/*
 * Checks that ActivityResultDispatcher routes each permission answer to the listener that asked
 * for it, once per request. The listener is a PermissionListener built to log each callback into a
 * list, in order. A helper asks for camera and microphone, and the test reads the request back
 * from the Robolectric activity shadow. The test then feeds a grant, a partial denial and an empty
 * (cancelled) answer through dispatchPermissionsResult. Finally it grants both permissions on the
 * application and shows that a new ask is answered at once, without a new request.
 */
package com.brarano.app.util.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultDispatcherTest {

    /**
     * Callback names in arrival order; the final assertion compares the whole sequence.
     */
    private final List<String> heard = new ArrayList<>();

    private ActivityResultDispatcher.PermissionListener listener() {
        return new ActivityResultDispatcher.PermissionListener() {
            public void onGranted(int code) { heard.add("granted"); }
            public void onDenied(int code) { heard.add("denied"); }
            public void onCancelled(int code) { heard.add("cancelled"); }
        };
    }

    /** Asks for camera and microphone; returns the request the activity received. */
    private ShadowActivity.PermissionsRequest ask(FragmentActivity activity) {
        ActivityResultDispatcher.with(activity).addPermission(ActivityResultDispatcher.Permission.CAMERA)
                .addPermission(ActivityResultDispatcher.Permission.AUDIO).setListener(listener());
        // The shadow keeps the last requestPermissions call, which gives the request code and
        // permission order that the answers must use.
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void answersReachTheAskingListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;

        ShadowActivity.PermissionsRequest r = ask(activity);
        assertArrayEquals(both, r.requestedPermissions);
        ActivityResultDispatcher.dispatchPermissionsResult(activity, r.requestCode, both, new int[]{g, g});
        // An answer for a request already settled, or for another code, reaches no one.
        ActivityResultDispatcher.dispatchPermissionsResult(activity, r.requestCode, both, new int[]{d, d});
        // Code 1 was never issued by the dispatcher, so no listener is registered for it.
        ActivityResultDispatcher.dispatchPermissionsResult(activity, 1, both, new int[]{g, g});

        r = ask(activity);
        // A single denied entry is enough to report the whole request as denied.
        ActivityResultDispatcher.dispatchPermissionsResult(activity, r.requestCode, both, new int[]{g, d});
        r = ask(activity);
        // Empty arrays are how Android reports an interrupted request, which the dispatcher turns
        // into onCancelled.
        ActivityResultDispatcher.dispatchPermissionsResult(activity, r.requestCode, new String[0], new int[0]);
        assertEquals(Arrays.asList("granted", "denied", "cancelled"), heard);

        // Everything held already: granted at once, nothing asked.
        shadowOf(activity.getApplication()).grantPermissions(both);
        ActivityResultDispatcher.with(activity).addPermission(ActivityResultDispatcher.Permission.CAMERA).setListener(listener());
        assertEquals("granted", heard.get(3));
        // The last recorded request is still the earlier one, proving that nothing new was asked.
        assertEquals(r, shadowOf(activity).getLastRequestedPermission());
        assertEquals(true, ActivityResultDispatcher.hasAllPermissions());
    }
}
