/*
 * ButterKnife view binder for PhotoPickerActivity. The constructor looks up each annotated view in
 * source by id and assigns it to the activity's field, checking its type. Only iv_back and ll_dire
 * also receive click listeners, and both forward to onViewClicked. unbind nulls every field,
 * detaches those two listeners and allows just one call.
 */
package com.ralviria.slideshowmaker.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.widgets.EmptyRecyclerView;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
  private PhotoPickerActivity target;

  /**
   * Stored so that unbind can remove the listener attached to this view.
   */
  private View ivBackView;

  private View llDireView;

  public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has a different
    // type. The message string names the field for that error.
    target.txtDir = Utils.findRequiredViewAsType(source, R.id.txt_dir, "field 'txtDir'", TextView.class);
    target.rvDirectory = Utils.findRequiredViewAsType(source, R.id.rv_directory, "field 'rvDirectory'", RecyclerView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // on back runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.icArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'icArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dire, "field 'llDire' and method 'onViewClicked'");
    target.llDire = Utils.castView(view, R.id.ll_dire, "field 'llDire'", FrameLayout.class);
    llDireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", EmptyRecyclerView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.txtSelected = Utils.findRequiredViewAsType(source, R.id.txt_selected, "field 'txtSelected'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  /**
   * Clearing target first makes a second unbind throw. After that the fields are nulled and the
   * two listeners are removed.
   */
  @Override
  public void unbind() {
    PhotoPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDir = null;
    target.rvDirectory = null;
    target.rvPhoto = null;
    target.ivBack = null;
    target.icArrow = null;
    target.llDire = null;
    target.rvSelected = null;
    target.txtNext = null;
    target.txtSelected = null;
    target.loadingView = null;
    target.emptyView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llDireView.setOnClickListener(null);
    llDireView = null;
  }
}
