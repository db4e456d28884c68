package com.brarano.app.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks a photo or a video through the system's gallery or camera. pick() opens this screen for
 * result; it opens the system picker, copies what comes back into a file of the app's cache and
 * returns to the caller with request code 233 (REQUEST_CODE), RESULT_OK and the file path in the
 * string list extra "SELECTED_PHOTOS". Anything else returns RESULT_CANCELED.
 */
public class ImagePicker extends Activity {

    public static final int REQUEST_CODE = 233;
    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String EXTRA_VIDEO = "video";
    private static final String EXTRA_CAPTURE = "capture";

    /**
     * video: a video rather than a photo; capture: take it with the camera rather than choose it
     * from the gallery. privateVideo marks the caller's private-video flow, which the caller
     * tracks itself; the pick is the same.
     */
    public static void pick(Activity activity, boolean video, boolean capture, boolean privateVideo) {
        activity.startActivityForResult(intent(activity, video, capture), REQUEST_CODE);
    }

    public static void pick(Fragment fragment, boolean video, boolean capture, boolean privateVideo) {
        fragment.startActivityForResult(intent(fragment.requireContext(), video, capture), REQUEST_CODE);
    }

    private static Intent intent(android.content.Context context, boolean video, boolean capture) {
        droidninja.filepicker.PickerManager.getInstance().setShowVideos(video);
        return new Intent(context, ImagePicker.class).putExtra(EXTRA_VIDEO, video).putExtra(EXTRA_CAPTURE, capture);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        Intent system;
        if (getIntent().getBooleanExtra(EXTRA_CAPTURE, false)) {
            system = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            system = new Intent(Intent.ACTION_GET_CONTENT).setType(video ? "video/*" : "image/*");
        }
        try {
            startActivityForResult(system, REQUEST_CODE);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = resultCode == RESULT_OK && data != null ? save(data) : null;
        if (path != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, paths));
        }
        finish();
    }

    /**
     * Copies the picked content (a Uri, or the camera's bitmap) into the cache; null on failure.
     */
    private String save(Intent data) {
        boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Uri uri = data.getData();
        try (OutputStream out = new FileOutputStream(file)) {
            if (uri != null) {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
