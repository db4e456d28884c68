/*
 * Binds VGFeedVideoActivity's recyclerView by id, failing if it is missing or is not a
 * RecyclerView, and clears it on unbind.
 */
package com.brarano.app.ui.videogame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VGFeedVideoActivity_ViewBinding implements Unbinder {
  private VGFeedVideoActivity target;

  public VGFeedVideoActivity_ViewBinding(VGFeedVideoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VGFeedVideoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
