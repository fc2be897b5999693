/*
 * Binds HomeActivity's views from a root view in the ButterKnife manner: the constructor finds
 * each required view by id, casts it to its field type and assigns it to the activity's field. Six
 * clickable views are also kept here and given a debouncing listener that forwards to
 * homeActivity.onViewClicked. unbind reverses this once, nulling the activity's fields, detaching
 * the listeners and dropping the references; a second call throws.
 */
package com.ralviria.slideshowmaker.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.photoslideshow.musicvideomaker.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; unbind uses null here to detect a repeated call.
     */
    private HomeActivity target;
    /**
     * These view references exist only so unbind can detach the click listeners.
     */
    private View viewRlCreate;
    private View viewRlSave;
    private View viewIvRate;
    private View viewIvPrivacy;
    private View viewIvShare;
    private View viewTxtMusic;

    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        this.target = homeActivity;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        View rlCreateView = Utils.findRequiredView(view, R.id.rl_create, "field 'rlCreate' and method 'onViewClicked'");
        // castView throws if the found view is not a RelativeLayout.
        homeActivity.rlCreate = Utils.castView(rlCreateView, R.id.rl_create, "field 'rlCreate'", RelativeLayout.class);
        this.viewRlCreate = rlCreateView;
        // The debouncing listener turns rapid repeat taps into a single onViewClicked call.
        rlCreateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All six clickable views share this one handler, so HomeActivity has to tell them
                // apart by the view passed in.
                homeActivity.onViewClicked(view);
            }
        });
        View rlSaveView = Utils.findRequiredView(view, R.id.rl_save, "field 'rlSave' and method 'onViewClicked'");
        homeActivity.rlSave = Utils.castView(rlSaveView, R.id.rl_save, "field 'rlSave'", RelativeLayout.class);
        this.viewRlSave = rlSaveView;
        rlSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeActivity.onViewClicked(view);
            }
        });
        View ivRateView = Utils.findRequiredView(view, R.id.iv_rate, "field 'ivRate' and method 'onViewClicked'");
        homeActivity.ivRate = Utils.castView(ivRateView, R.id.iv_rate, "field 'ivRate'", ImageView.class);
        this.viewIvRate = ivRateView;
        ivRateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeActivity.onViewClicked(view);
            }
        });
        View ivPrivacyView = Utils.findRequiredView(view, R.id.iv_privacy, "field 'ivPrivacy' and method 'onViewClicked'");
        homeActivity.ivPrivacy = Utils.castView(ivPrivacyView, R.id.iv_privacy, "field 'ivPrivacy'", ImageView.class);
        this.viewIvPrivacy = ivPrivacyView;
        ivPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeActivity.onViewClicked(view);
            }
        });
        View ivShareView = Utils.findRequiredView(view, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        homeActivity.ivShare = Utils.castView(ivShareView, R.id.iv_share, "field 'ivShare'", ImageView.class);
        this.viewIvShare = ivShareView;
        ivShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeActivity.onViewClicked(view);
            }
        });
        // llData and llNoInternet get no listener, so no view reference is kept for them.
        homeActivity.llData = Utils.findRequiredViewAsType(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
        View txtMusicView = Utils.findRequiredView(view, R.id.txt_music, "field 'txtMusic' and method 'onViewClicked'");
        homeActivity.txtMusic = Utils.castView(txtMusicView, R.id.txt_music, "field 'txtMusic'", TextView.class);
        this.viewTxtMusic = txtMusicView;
        txtMusicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeActivity.onViewClicked(view);
            }
        });
        homeActivity.llNoInternet = Utils.findRequiredViewAsType(view, R.id.ll_no_internet, "field 'llNoInternet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity homeActivity = this.target;
        if (homeActivity == null) {
            // Thrown on a second unbind, since target was nulled by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later call hit the check above.
        this.target = null;
        homeActivity.rlCreate = null;
        homeActivity.rlSave = null;
        homeActivity.ivRate = null;
        homeActivity.ivPrivacy = null;
        homeActivity.ivShare = null;
        homeActivity.llData = null;
        homeActivity.txtMusic = null;
        homeActivity.llNoInternet = null;
        // Detaching each listener drops the anonymous class's reference to homeActivity held by
        // that view.
        this.viewRlCreate.setOnClickListener(null);
        this.viewRlCreate = null;
        this.viewRlSave.setOnClickListener(null);
        this.viewRlSave = null;
        this.viewIvRate.setOnClickListener(null);
        this.viewIvRate = null;
        this.viewIvPrivacy.setOnClickListener(null);
        this.viewIvPrivacy = null;
        this.viewIvShare.setOnClickListener(null);
        this.viewIvShare = null;
        this.viewTxtMusic.setOnClickListener(null);
        this.viewTxtMusic = null;
    }
}
