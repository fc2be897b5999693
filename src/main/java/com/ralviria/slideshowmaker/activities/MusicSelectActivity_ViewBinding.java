/*
 * Looks up each of MusicSelectActivity's bound views by id and stores it in the activity's fields.
 * It sends clicks on txt_music and iv_left to onViewClicked. unbind clears those fields and
 * removes the listeners.
 */
package com.ralviria.slideshowmaker.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.photoslideshow.musicvideomaker.R;

public class MusicSelectActivity_ViewBinding implements Unbinder {
    private MusicSelectActivity target;

    private View viewIvLeft;
    private View viewTxtMusic;

    /**
     * Each lookup fails with an exception naming the field if the view is missing or has the wrong
     * type, so the layout must contain every one of these ids.
     */
    public MusicSelectActivity_ViewBinding(final MusicSelectActivity target, View source) {
        this.target = target;

        View view;
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.rvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rvSong'", RecyclerView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_music, "field 'txtMusic' and method 'onViewClicked'");
        target.txtMusic = Utils.castView(view, R.id.txt_music, "field 'txtMusic'", TextView.class);
        // The view is kept so unbind can remove its click listener later.
        viewTxtMusic = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // cannot trigger loadContent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'llNoInternet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MusicSelectActivity target = this.target;
        // A second unbind throws, since target is cleared to null below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvCategory = null;
        target.rvSong = null;
        target.llData = null;
        target.txtMusic = null;
        target.llNoInternet = null;
        target.ivLeft = null;
        target.toolbar = null;

        viewTxtMusic.setOnClickListener(null);
        viewTxtMusic = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
