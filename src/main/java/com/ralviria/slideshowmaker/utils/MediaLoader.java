/*
 * Finds the device's images through the content resolver on a new background thread, groups their
 * paths by folder name, and posts the result through a main-looper Handler to the caller's
 * callback. The list starts with an "All Photos" entry holding every path, followed by one entry
 * per folder in first-seen order; it is empty when no image is found.
 */
package com.ralviria.slideshowmaker.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ralviria.slideshowmaker.models.MediaDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore off the main thread and groups them by folder. The
 * first directory, "All Photos", holds every image; the callback runs on the main thread.
 */
public class MediaLoader {

    public interface MediaLoadCallback {
        void onLoaded(List<MediaDirectory> mediaDirectoryList);
    }

    public static void loadDirectories(final Activity activity, final Bundle bundle, final MediaLoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // GIFs are included only when the bundle sets SHOW_GIF; when the key is absent
                // they are left out.
                final List<MediaDirectory> directories = query(activity, bundle.getBoolean("SHOW_GIF", false));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(directories);
                    }
                });
            }
        }).start();
    }

    private static List<MediaDirectory> query(Activity activity, boolean showGif) {
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + " != ?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        // Newest first; column 0 is the file path and column 1 the folder name, in the
        // projection's order.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        MediaDirectory all = new MediaDirectory("All Photos");
        // A LinkedHashMap keeps folders in the order first met, so newest-first rows a (Camera), b
        // (Downloads), c (Camera) give All [a, b, c], Camera [a, c], Downloads [b].
        Map<String, MediaDirectory> folders = new LinkedHashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                if (!folders.containsKey(bucket)) {
                    folders.put(bucket, new MediaDirectory(bucket));
                }
                folders.get(bucket).photos.add(path);
                all.photos.add(path);
            }
            cursor.close();
        }
        List<MediaDirectory> directories = new ArrayList<>();
        if (!all.photos.isEmpty()) {
            directories.add(all);
            directories.addAll(folders.values());
        }
        return directories;
    }
}
