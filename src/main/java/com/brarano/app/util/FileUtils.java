package com.brarano.app.util;

import java.io.File;

public class FileUtils {
    /** Size in bytes, 0 when the file is missing. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
