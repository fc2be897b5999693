/*
 * A content provider under the "media" authority that answers image and audio queries from one
 * static list of rows. Tests call install() to empty the list and register it, then add rows;
 * query() keeps the rows of the URI's kind that pass the selection and returns the projected
 * columns in a MatrixCursor.
 */
package com.ralviria.slideshowmaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media database as the app queries it: rows of images or audio files, answered
 * with the requested columns and filtered by the app's "mime_type != ?" or "is_music != 0".
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Static so rows a test adds are seen by the instance Robolectric creates; install() clears
     * rows left by an earlier test.
     */
    static final List<Map<String, Object>> rows = new ArrayList<>();

    static void install() {
        rows.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** A real JPEG (or GIF-typed) file in folder under external storage, with its row. */
    static String addPhoto(String folder, String name, int color, String mime) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // A 64 by 48 solid-colour image is always written as JPEG, whatever mime type the row
        // claims.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Map<String, Object> row = new HashMap<>();
        // Keys are media column names, so query() looks up projection columns directly.
        row.put("kind", "images");
        row.put("_data", file.getAbsolutePath());
        row.put("bucket_display_name", folder);
        row.put("mime_type", mime);
        rows.add(row);
        return file.getAbsolutePath();
    }

    static void addAudio(File file, long duration, boolean music) {
        Map<String, Object> row = new HashMap<>();
        row.put("kind", "audio");
        // The row count before adding, so ids rise by one across all rows, images included.
        row.put("_id", (long) rows.size());
        row.put("title", file.getName());
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("duration", duration);
        row.put("is_music", music ? 1 : 0);
        rows.add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any URI whose path has an "audio" segment reads audio rows; every other URI reads
        // images.
        String kind = uri.getPathSegments().contains("audio") ? "audio" : "images";
        for (Map<String, Object> row : rows) {
            // Only these exact selections filter: "mime_type != ?" drops rows whose type equals
            // args[0], and "is_music != 0" drops audio with is_music 0; any other selection keeps
            // every row of the kind.
            boolean kept = kind.equals(row.get("kind"))
                    && !("mime_type != ?".equals(selection) && args[0].equals(row.get("mime_type")))
                    && !("is_music != 0".equals(selection) && Integer.valueOf(0).equals(row.get("is_music")));
            if (kept) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the row lacks gives null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
