// Stand-in for a Firebase Realtime Database reference: a path in the JSON tree at the database URL.
// addListenerForSingleValueEvent(listener) reads the tree over HTTP once, walks to the path and
// calls back on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Each read fetches the whole JSON document at the database URL over HTTP, then walks path key by
 * key, with no cache or live sync as Firebase has.
 */
public class DatabaseReference {
    private final String url;
    private final String[] path;

    DatabaseReference(String url, String[] path) {
        this.url = url;
        this.path = path;
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(url, new String[0]);
    }

    /**
     * Adds the name as one key, whereas Firebase splits a slash-separated path into levels.
     */
    public DatabaseReference child(String child) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = child;
        return new DatabaseReference(url, childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object value = new JSONObject(read());
                    for (String key : path) {
                        value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
                    }
                    final DataSnapshot snapshot = new DataSnapshot(value);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataChange(snapshot);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(new DatabaseError(String.valueOf(e)));
                        }
                    });
                }
            }
        }).start();
    }

    private String read() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
