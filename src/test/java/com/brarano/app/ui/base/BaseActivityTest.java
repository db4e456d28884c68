/*
 * Checks what BaseActivity does for its subclasses, using Screen, which fills the hooks with an
 * existing layout and counters. getExtra must see the layout's views, so the layout is set before
 * it runs. Game events posted on the default EventBus must reach the live screen and stop after
 * destroy. A permission answer passed to onRequestPermissionsResult must reach a listener
 * registered through ActivityResultDispatcher.
 */
package com.brarano.app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.util.permission.ActivityResultDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A public static nested class, so that Robolectric can create it through a no-argument
     * constructor.
     */
    public static class Screen extends BaseActivity {
        boolean viewsReadyInGetExtra;
        int events;
        boolean granted;

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_action_sheet;
        }

        @Override
        protected void getExtra() {
            // True only if the content view from getLayoutId was already set when getExtra ran.
            viewsReadyInGetExtra = findViewById(R.id.llItems) != null;
        }

        @Override
        public void onGameNoticeEvent(VideoGameManager.GameEvent event) {
            events++;
        }
    }

    @Test
    public void setsUpScreenEventsAndPermissionAnswers() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        final Screen screen = controller.get();
        assertTrue(screen.viewsReadyInGetExtra);
        EventBus.getDefault().post(new VideoGameManager.GameEvent());
        // The count is read straight after posting, so the event must be delivered on the posting
        // thread.
        assertEquals(1, screen.events);

        ActivityResultDispatcher.with(screen).addPermission(ActivityResultDispatcher.Permission.CAMERA)
                .setListener(new ActivityResultDispatcher.PermissionListener() {
                    public void onGranted(int code) { screen.granted = true; }
                    public void onDenied(int code) { }
                    public void onCancelled(int code) { }
                });
        ShadowActivity.PermissionsRequest r = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(r);
        // The request the dispatcher made is answered by hand with GRANTED under its own request
        // code.
        screen.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.granted);

        controller.destroy();
        EventBus.getDefault().post(new VideoGameManager.GameEvent());
        // After destroy, a second post must leave the count at 1, and the screen must no longer be
        // registered.
        assertEquals(1, screen.events);
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }
}
