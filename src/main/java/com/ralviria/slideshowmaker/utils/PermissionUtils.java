package com.ralviria.slideshowmaker.utils;

import android.app.Activity;

public class PermissionUtils {
    /**
     * Image requests may resume only while the activity is alive.
     */
    public static boolean canLoadImages(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
