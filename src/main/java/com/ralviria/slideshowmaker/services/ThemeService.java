/*
 * Renders the slideshow's frames on a background thread and stops itself when done. Each photo is
 * fitted to the output size by loadPhoto. Every photo except the last gives itself plus nine
 * blended steps toward the next; the last gives one frame. Each JPEG path is added to themeCache,
 * which createVideo waits on. The run stops early once the app's theme name no longer matches.
 */
package com.ralviria.slideshowmaker.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.IBinder;

import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.theme.model.ThemeType;
import com.ralviria.slideshowmaker.util.PathUT;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders the frames of the picked photos for the theme named by "selected_theme" into that
 * theme's folder: for each photo the photo itself, then the transition to the next one. Each
 * frame is recorded in SelectionManager's themeCache, whose filling is the first stage of the video.
 */
public class ThemeService extends Service {
    /**
     * Frames per photo before the next photo, and the step count of each transition;
     * SelectionManager uses it to count frames and to find photo frames.
     */
    public static final int TRANSITION_FRAMES = 10;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String themeName = intent.getStringExtra("selected_theme");
        new Thread(new Runnable() {
            @Override
            public void run() {
                renderFrames(themeName);
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void renderFrames(String themeName) {
        SelectionManager app = SelectionManager.getInstance();
        ThemeType theme = ThemeType.valueOf(themeName);
        // A copy, so taps on the selection while rendering do not change this run.
        List<String> photos = new ArrayList<>(app.getSelectedImages());
        File folder = PathUT.themeFolder(themeName);
        folder.mkdirs();
        Bitmap from = loadPhoto(photos.get(0));
        for (int i = 0; i < photos.size(); i++) {
            Bitmap to = i + 1 < photos.size() ? loadPhoto(photos.get(i + 1)) : null;
            // k runs from 0 to 9 when a next photo exists, giving blend amounts 0.1 to 0.9 for k
            // from 1 to 9; the last photo gets only k = 0.
            for (int k = 0; k < (to == null ? 1 : TRANSITION_FRAMES); k++) {
                Bitmap frame = k == 0 ? from : theme.transition(from, to, (float) k / TRANSITION_FRAMES);
                // Names such as 002_05.jpg, for photo 2, step 5, sort in render order.
                File file = new File(folder, String.format("%03d_%02d.jpg", i, k));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A write failure ends the run, with only the frames written so far recorded.
                    return;
                }
                // The check and the add share the lock that waitForFrames and reset use, so the
                // cache is never read half-updated.
                synchronized (app.themeCache) {
                    // A theme change while rendering ends this run; the new run fills the cache.
                    if (!themeName.equals(app.getThemeName())) {
                        return;
                    }
                    app.themeCache.add(file.getAbsolutePath());
                }
            }
            // The decoded next photo becomes the start of the next transition, so each photo is
            // loaded once.
            from = to;
        }
    }

    /**
     * The photo fitted into the output size, centred on black.
     */
    public static Bitmap loadPhoto(String path) {
        int width = SelectionManager.outputWidth;
        int height = SelectionManager.outputHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A bounds-only decode gives the size, and the sample is the smaller of the two ratios,
        // which keeps both sides at least the output size. For 4000×3000 into 480×480 the ratios
        // are 8 and 6; BitmapFactory rounds 6 down to 4, giving 1000×750.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        Bitmap fitted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fitted);
        canvas.drawColor(Color.BLACK);
        if (photo != null) {
            // The smaller scale fits the whole photo: 1000×750 scales by 0.48 to 480×360, centred
            // from y 60 to 420 with black bars above and below. A failed decode leaves a black
            // frame.
            float scale = Math.min((float) width / photo.getWidth(), (float) height / photo.getHeight());
            int w = (int) (photo.getWidth() * scale);
            int h = (int) (photo.getHeight() * scale);
            canvas.drawBitmap(photo, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return fitted;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
