/*
 * Looks up each of SavedVideosActivity's bound views by id and assigns it to the matching field.
 * It routes clicks on iv_left to the activity's no-argument onViewClicked, which goes back. unbind
 * clears those fields and removes the listener, and calling it a second time throws.
 */
package com.ralviria.slideshowmaker.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.photoslideshow.musicvideomaker.R;

public class SavedVideosActivity_ViewBinding implements Unbinder {
    private SavedVideosActivity target;

    private View viewIvLeft;

    /**
     * A missing view or wrong type at any id fails with an exception naming the field, so the
     * layout must contain all of them.
     */
    public SavedVideosActivity_ViewBinding(final SavedVideosActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
        // Kept so unbind can remove the click listener from this view.
        viewIvLeft = view;
        // The debouncing listener ignores repeat clicks in quick succession, so a double tap calls
        // onBackPressed only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMycreation = Utils.findRequiredViewAsType(source, R.id.rv_mycreation, "field 'rvMycreation'", RecyclerView.class);
        target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
        target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        SavedVideosActivity target = this.target;
        // target is set to null below, which is how a repeated unbind is detected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.txtTitle = null;
        target.toolbar = null;
        target.rvMycreation = null;
        target.rlData = null;
        target.imgError = null;
        target.llErrorInfo = null;
        target.ivRight = null;

        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
