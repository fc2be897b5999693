/*
 * Renders one frame of a photo-to-photo transition: transition() makes a black ARGB_8888 bitmap
 * the size of the first photo and passes its canvas, both photos, the progress and a new filtering
 * Paint to the constant's own draw(). Each constant overrides draw() with one effect and carries a
 * display name and a thumbnail drawable.
 */
package com.ralviria.slideshowmaker.theme.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.photoslideshow.musicvideomaker.R;

/**
 * The slideshow themes. Each draws its transition from one photo to the next at a progress from
 * 0 (only the first) to 1 (only the second).
 */
public enum ThemeType {
    FADE("Fade", R.drawable.theme_1) {
        @Override
        void draw(Canvas canvas, Bitmap from, Bitmap to, float progress, Paint paint) {
            canvas.drawBitmap(from, 0, 0, paint);
            // Alpha grows with progress; at 0.5 it is (int) 127.5 = 127. The paint keeps this
            // alpha afterwards, so each frame needs its own Paint.
            paint.setAlpha((int) (255 * progress));
            canvas.drawBitmap(to, 0, 0, paint);
        }
    },
    SLIDE("Slide", R.drawable.theme_2) {
        @Override
        void draw(Canvas canvas, Bitmap from, Bitmap to, float progress, Paint paint) {
            // Both photos shift left by the same offset; at width 1080 and progress 0.25 the first
            // starts at x = -270 and the second at x = 810.
            float offset = from.getWidth() * progress;
            canvas.drawBitmap(from, -offset, 0, paint);
            canvas.drawBitmap(to, from.getWidth() - offset, 0, paint);
        }
    },
    ZOOM("Zoom", R.drawable.theme_3) {
        @Override
        void draw(Canvas canvas, Bitmap from, Bitmap to, float progress, Paint paint) {
            canvas.drawBitmap(from, 0, 0, paint);
            // Half sizes of a centred rectangle that grows with progress; at 1080 wide and 0.5
            // this is 540 / 2 = 270, so left 270 and right 810. At 0 it is empty.
            int w = (int) (to.getWidth() * progress) / 2;
            int h = (int) (to.getHeight() * progress) / 2;
            int cx = to.getWidth() / 2;
            int cy = to.getHeight() / 2;
            canvas.drawBitmap(to, null, new Rect(cx - w, cy - h, cx + w, cy + h), paint);
        }
    },
    WIPE("Wipe", R.drawable.theme_4) {
        @Override
        void draw(Canvas canvas, Bitmap from, Bitmap to, float progress, Paint paint) {
            canvas.drawBitmap(from, 0, 0, paint);
            // Rows revealed from the top; at height 1920 and progress 0.5 the top 960 rows show
            // the second photo.
            int edge = (int) (to.getHeight() * progress);
            canvas.drawBitmap(to, new Rect(0, 0, to.getWidth(), edge), new Rect(0, 0, to.getWidth(), edge), paint);
        }
    };

    private final String name;
    private final int thumbnailRes;

    ThemeType(String name, int thumbnailRes) {
        this.name = name;
        this.thumbnailRes = thumbnailRes;
    }

    abstract void draw(Canvas canvas, Bitmap from, Bitmap to, float progress, Paint paint);

    public String getName() {
        return name;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }

    /**
     * One frame of the transition between two photos of the same size.
     */
    public Bitmap transition(Bitmap from, Bitmap to, float progress) {
        Bitmap frame = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        draw(canvas, from, to, progress, new Paint(Paint.FILTER_BITMAP_FLAG));
        return frame;
    }
}
