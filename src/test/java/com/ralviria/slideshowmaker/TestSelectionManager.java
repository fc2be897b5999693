package com.ralviria.slideshowmaker;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The app as Robolectric runs it in every test (it picks "Test" + the Application's name). On a
 * device the graphics runtime looks up its java.nio classes once when the system boots; here that
 * happens the first time native code needs them, and when that is on one of Glide's decode
 * threads the lookup can fail and abort the JVM. A pixel copy into a buffer does it here, on the
 * main thread, before any screen starts.
 */
public class TestSelectionManager extends SelectionManager {
    @Override
    public void onCreate() {
        super.onCreate();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }
}
