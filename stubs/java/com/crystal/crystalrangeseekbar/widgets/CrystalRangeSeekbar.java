// Stand-in for the range seek bar library: a bar from 0 to setMaxValue(max) with two thumbs.
// setMaxStartValue(value) presets the end thumb, setGap(gap) keeps the thumbs that far apart,
// setSteps(step) snaps values to steps, apply() applies the presets. The chosen range goes to the
// listener as Long values.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100f;
    private float gap;
    private float step = 1f;
    private float start;
    private float end = 100f;
    private float endPreset = -1f;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMaxValue(float max) {
        maxValue = max;
        end = max;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        endPreset = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    public CrystalRangeSeekbar setSteps(float step) {
        this.step = step;
        return this;
    }

    public void apply() {
        start = 0f;
        end = endPreset >= 0 ? Math.min(endPreset, maxValue) : maxValue;
        notifyRange();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyRange();
    }

    /** Moves the thumb nearer to value there, keeping the gap and the bounds. */
    public void moveThumb(float value) {
        value = Math.max(0f, Math.min(maxValue, Math.round(value / step) * step));
        if (Math.abs(value - start) <= Math.abs(value - end)) {
            start = Math.min(value, Math.max(0f, end - gap));
        } else {
            end = Math.max(value, Math.min(maxValue, start + gap));
        }
        notifyRange();
        invalidate();
    }

    private void notifyRange() {
        if (listener != null) {
            listener.valueChanged(Long.valueOf((long) start), Long.valueOf((long) end));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0 && event.getAction() != MotionEvent.ACTION_UP) {
            moveThumb(event.getX() / getWidth() * maxValue);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / 2f;
        float w = getWidth();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, h - 4, w, h + 4, paint);
        paint.setColor(Color.rgb(255, 87, 34));
        canvas.drawRect(start / maxValue * w, h - 4, end / maxValue * w, h + 4, paint);
        canvas.drawCircle(start / maxValue * w, h, h / 2, paint);
        canvas.drawCircle(end / maxValue * w, h, h / 2, paint);
    }
}
