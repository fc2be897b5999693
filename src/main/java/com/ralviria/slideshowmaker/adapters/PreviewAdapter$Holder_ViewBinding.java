/*
 * Copies the three row views of a PreviewAdapter.Holder into its fields, and clears them again on
 * unbind; ButterKnife.bind in Holder's constructor finds this class by its name and builds it.
 */
package com.ralviria.slideshowmaker.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photoslideshow.musicvideomaker.R;

public class PreviewAdapter$Holder_ViewBinding implements Unbinder {
    private PreviewAdapter.Holder target;

    public PreviewAdapter$Holder_ViewBinding(PreviewAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source or the view is
        // not of the given class.
        target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviewAdapter.Holder target = this.target;
        // unbind can run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPlay = null;
        target.txtName = null;
        target.txtUse = null;
    }
}
