package com.brarano.app.util.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    @Test
    public void pickedContentComesBackAsAPathUnder233() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.pick(caller, false, false, false);
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(233, opened.requestCode);

        // Robolectric does not launch started activities, so the picker is built from the recorded
        // intent.
        ImagePicker picker = Robolectric.buildActivity(ImagePicker.class, opened.intent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("image/*", system.getType());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Feeds the chooser's answer straight into the picker, as a file Uri to a three-byte
        // temporary file.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        // Reading three bytes back shows the returned path leads to the picked content.
        assertEquals(3, Files.readAllBytes(new File(paths.get(0)).toPath()).length);
    }
}
