/*
 * Fills a VgPhotoHolder's thumbnail image, blur mask and play image from the row view by id, and
 * clears them on unbind. Each lookup is required and typed; ivMask must be a RealtimeBlurView. A
 * second unbind throws because target is already null.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;

public class VgPhotoListAdpater$VgPhotoHolder_ViewBinding implements Unbinder {
  private VgPhotoListAdpater.VgPhotoHolder target;

  public VgPhotoListAdpater$VgPhotoHolder_ViewBinding(VgPhotoListAdpater.VgPhotoHolder target, View source
) {
    this.target = target;

    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.ivMask, "field 'ivMask'", RealtimeBlurView.class);
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ibPlay, "field 'ibPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    VgPhotoListAdpater.VgPhotoHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.ivVideoThumb = null;
    target.ivMask = null;
    target.ibPlay = null;
  }
}
