/*
 * Binds UMediaPreviewActivity's pager by id and attaches a debounced click handler to the left
 * header view, which calls onClickIvLeft. unbind clears the pager field, removes that handler and
 * throws if the bindings were already cleared.
 */
package com.brarano.app.ui.videogame;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

public class UMediaPreviewActivity_ViewBinding implements Unbinder {
  private UMediaPreviewActivity target;

  /**
   * Held only so unbind can detach its listener; the activity has no field for this view.
   */
  private View viewIvLeft;

  public UMediaPreviewActivity_ViewBinding(final UMediaPreviewActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onClickIvLeft'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvLeft();
      }
    });
  }

  @Override
  public void unbind() {
    UMediaPreviewActivity target = this.target;
    // Nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
