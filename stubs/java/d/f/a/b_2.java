// Stand-in for the push-down click animation library: t(view) wraps a view; while it is pressed
// the view shrinks to v(scale) over b(ms) and grows back over a(ms); clicks pass on unchanged.
package d.f.a;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class b_2 {
    private final View view;
    private float scale = 0.9f;
    private long pushDuration = 50L;
    private long releaseDuration = 50L;

    @SuppressLint("ClickableViewAccessibility")
    private b_2(View view) {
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

    public static b_2 t(View view) {
        return new b_2(view);
    }

    public b_2 v(float scale) {
        this.scale = scale;
        return this;
    }

    public b_2 b(long duration) {
        pushDuration = duration;
        return this;
    }

    public b_2 a(long duration) {
        releaseDuration = duration;
        return this;
    }

    public b_2 setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
