/*
 * Fills a VideoCardPayAdapter.UserLevelViewHolder's five views from the row view by id, and clears
 * them on unbind. Each lookup is required and typed, and fails at construction naming the field if
 * the view is missing or of another type. A second unbind throws IllegalStateException.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoCardPayAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VideoCardPayAdapter.UserLevelViewHolder target;

  public VideoCardPayAdapter$UserLevelViewHolder_ViewBinding(VideoCardPayAdapter.UserLevelViewHolder target,
      View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    // btn is filled from the tvValue view and ivFree from iv_free; the quoted text names the
    // field, not the id.
    target.btn = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'btn'", TextView.class);
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.tvGetTomorrow = Utils.findRequiredViewAsType(source, R.id.tvGetTomorrow, "field 'tvGetTomorrow'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCardPayAdapter.UserLevelViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvNum = null;
    target.btn = null;
    target.ivFree = null;
    target.ivChecked = null;
    target.tvGetTomorrow = null;
  }
}
