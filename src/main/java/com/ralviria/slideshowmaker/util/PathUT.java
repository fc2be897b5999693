package com.ralviria.slideshowmaker.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the rendered theme frames and the chosen frame overlay are kept.
 */
public class PathUT {
    /**
     * The chosen frame as a PNG at output size; set by SelectionManager.initialize().
     */
    public static File frameFile;

    public static File themeFolder(String themeName) {
        return new File(Environment.getExternalStorageDirectory(), ".PictureVideoMaker/" + themeName);
    }

    /**
     * Deletes the rendered frames of a theme.
     */
    public static void clearTheme(String themeName) {
        File[] files = themeFolder(themeName).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Creates the file's folder and removes an old copy.
     */
    public static void prepareFile(File file) {
        file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }
    }
}
