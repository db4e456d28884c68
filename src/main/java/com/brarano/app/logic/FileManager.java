package com.brarano.app.logic;

import com.brarano.app.core.MeowApp;

import java.io.File;

/**
 * Where the app keeps its files: one folder under the app's files directory per kind.
 */
public class FileManager {
    /** Kind 0: images and video thumbnails. */
    public static final int TYPE_IMAGE = 0;
    /** Kind 21: temporary photos (camera, crop). */
    public static final int TYPE_TEMP = 21;

    /** The app's root folder, ending in a separator. */
    public static String getRootPath() {
        File dir = MeowApp.getContext().getExternalFilesDir(null);
        if (dir == null) dir = MeowApp.getContext().getFilesDir();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The path of a file of the given kind; its folder is created. */
    public static String getFilePath(int kind, String name) {
        File dir = new File(getRootPath() + (kind == TYPE_IMAGE ? "image" : kind == TYPE_TEMP ? "temp" : "file" + kind));
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }
}
