/*
 * Robolectric test that boots the app against a local server, follows the launcher to its first
 * shown screen, prints every visible text and renders the screen, with any open dialog on top,
 * into a PNG. Control runs from launch intent to created activity, optionally to the activity it
 * hands over to, then through the remaining lifecycle, a wait for posted work, and drawing.
 */
package com.brarano.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarano.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start (README, "Start"): starts the server replacement and points the app at it,
 * launches the manifest's launcher activity to resumed, prints the texts it shows and saves the
 * screen to target/start.png. Run only by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be running and the app pointed at it before any activity is created.
        System.out.println("server replacement on port " + LocalServer.pointApp());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest's launch intent, so no activity name is fixed
        // here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> created = Robolectric.buildActivity(launcher, launch).create();
        Intent next = shadowOf(created.get()).getNextStartedActivity();
        // The hand-over is followed only once, and only when the launcher both finished and
        // started something; the "started" line below still prints the launcher's name.
        if (created.get().isFinishing() && next != null) {
            // signed out: the launcher, finished in onCreate, hands over to the sign-in screen
            created = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).create();
        }
        // start, postCreate, resume and visible run in that order so the window is attached and
        // measured before it is drawn.
        Activity activity = created.start().postCreate(null).resume().visible().get();
        // Twenty rounds of 100 ms give other threads real time, and each idle runs whatever they
        // posted to the main looper; roughly two seconds in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("started " + launcher.getName());
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's size, set by the 360x640 dp qualifier.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Only the newest dialog is drawn, and only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            printTexts(top);
            // A 0x99-alpha black wash dims the screen under the dialog, which is then centered,
            // e.g. a 300 px wide dialog on a 1080 px screen starts at x = 390.
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start.png");
    }

    /**
     * Depth-first walk that skips hidden views with their whole subtree and prints non-empty
     * TextView texts, indented two spaces.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
