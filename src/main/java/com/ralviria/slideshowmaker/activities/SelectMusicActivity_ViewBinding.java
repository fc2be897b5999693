/*
 * Wires SelectMusicActivity's views. The constructor finds iv_left, txt_title, iv_right, toolbar
 * and rv_music in the given root view, and throws if any is missing or has the wrong type. It also
 * puts a click listener on iv_left that calls onViewClicked. unbind nulls those fields and
 * detaches that listener, and a second call throws.
 */
package com.ralviria.slideshowmaker.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.photoslideshow.musicvideomaker.R;

public class SelectMusicActivity_ViewBinding implements Unbinder {
    private SelectMusicActivity target;
    private View clickedView;

    public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View view) {
        this.target = target;
        View ivLeftView = Utils.findRequiredView(view, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(ivLeftView, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // Kept so unbind can remove the click listener from the same view.
        clickedView = ivLeftView;
        // DebouncingOnClickListener ignores a click that follows another too closely, so one quick
        // double tap calls onViewClicked once.
        ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMusic = Utils.findRequiredViewAsType(view, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectMusicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivLeft = null;
        target.txtTitle = null;
        target.ivRight = null;
        target.toolbar = null;
        target.rvMusic = null;
        // Removing the listener stops the view from calling back into the activity after unbind.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
