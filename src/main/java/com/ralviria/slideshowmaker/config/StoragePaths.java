package com.ralviria.slideshowmaker.config;

import java.io.File;

/**
 * The app's working folders, set by SelectionManager.initialize().
 */
public class StoragePaths {
    /**
     * Holds temp.mp3, the sound of the next video.
     */
    public static File tempFolder;
}
