/*
 * Binds a video grid cell's cover image into its holder and clears it again on unbind.
 * ButterKnife.bind in the holder's constructor creates it, and the lookup fails at once if the
 * inflated item has no cover view of the right type.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SMUserPrifileActivity$VideoHolder_ViewBinding implements Unbinder {
  private SMUserPrifileActivity.VideoHolder target;

  public SMUserPrifileActivity$VideoHolder_ViewBinding(SMUserPrifileActivity.VideoHolder target,
      View source) {
    this.target = target;

    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    SMUserPrifileActivity.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCover = null;
  }
}
