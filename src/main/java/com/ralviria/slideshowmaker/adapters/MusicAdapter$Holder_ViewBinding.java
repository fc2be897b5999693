/*
 * Copies the five row views of a MusicAdapter.Holder into its fields, and clears them again on
 * unbind; ButterKnife.bind in Holder's constructor finds this class by its name and builds it.
 */
package com.ralviria.slideshowmaker.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.photoslideshow.musicvideomaker.R;

public class MusicAdapter$Holder_ViewBinding implements Unbinder {
    private MusicAdapter.Holder target;

    public MusicAdapter$Holder_ViewBinding(MusicAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source or the view is
        // not of the given class; the quoted text names the field in that message.
        target.imgSong = Utils.findRequiredViewAsType(source, R.id.img_song, "field 'imgSong'", RoundedImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.imgUse = Utils.findRequiredViewAsType(source, R.id.img_use, "field 'imgUse'", ImageView.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MusicAdapter.Holder target = this.target;
        // unbind can run only once: the first call drops target, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgSong = null;
        target.txtName = null;
        target.imgUse = null;
        target.imgDownload = null;
        target.rlBack = null;
    }
}
