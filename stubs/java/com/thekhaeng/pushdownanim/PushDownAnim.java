// Stand-in for the push-down click animation library: setPushDownAnimTo(view) wraps a view; while
// it is pressed the view shrinks to setScale(scale) over setDurationPush(ms) and grows back over
// setDurationRelease(ms); clicks pass on unchanged.
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles a single view, whereas the library's setPushDownAnimTo accepts several views at once;
 * the touch listener returns false so the view's own click handling still runs.
 */
public class PushDownAnim {
    private final View view;
    private float scale = 0.9f;
    private long pushDuration = 50L;
    private long releaseDuration = 50L;

    @SuppressLint("ClickableViewAccessibility")
    private PushDownAnim(View view) {
        this.view = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(scale).scaleY(scale).setDuration(pushDuration).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(releaseDuration).start();
                }
                return false;
            }
        });
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    public PushDownAnim setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        pushDuration = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        releaseDuration = duration;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
