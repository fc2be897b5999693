/*
 * Binds the img_loader view into CreateVideoActivity.imgLoader and clears it on unbind.
 * Utils.findRequiredViewAsType throws if the view is missing or is not an ImageView.
 */
package com.ralviria.slideshowmaker.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photoslideshow.musicvideomaker.R;

public class CreateVideoActivity_ViewBinding implements Unbinder {
    private CreateVideoActivity target;

    public CreateVideoActivity_ViewBinding(CreateVideoActivity target, View view) {
        this.target = target;
        target.imgLoader = Utils.findRequiredViewAsType(view, R.id.img_loader, "field 'imgLoader'", ImageView.class);
    }

    @Override
    public void unbind() {
        CreateVideoActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgLoader = null;
    }
}
