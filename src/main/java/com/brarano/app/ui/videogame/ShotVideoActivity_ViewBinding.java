/*
 * Binds ShotVideoActivity's pager by id and attaches debounced click handlers to the left and
 * right header views, which call onIvLeftClick and onIvRightClick. unbind clears the pager field,
 * removes both handlers and throws if it is called a second time.
 */
package com.brarano.app.ui.videogame;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

public class ShotVideoActivity_ViewBinding implements Unbinder {
  private ShotVideoActivity target;

  /**
   * Both clickable views are kept only so unbind can remove their listeners; the activity has no
   * fields for them.
   */
  private View viewIvRight;

  private View viewIvLeft;

  public ShotVideoActivity_ViewBinding(final ShotVideoActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    View view;
    // The description names only the method because ivRight is not bound to any field.
    view = Utils.findRequiredView(source, R.id.ivRight, "method 'onIvRightClick'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onIvLeftClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShotVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
