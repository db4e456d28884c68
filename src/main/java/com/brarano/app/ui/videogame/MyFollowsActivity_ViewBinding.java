/*
 * Binds MyFollowsActivity's refresh layout, list and title by id, and wires btn_back to onBack
 * through a debouncing click listener. unbind undoes this and may run only once.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFollowsActivity_ViewBinding implements Unbinder {
  private MyFollowsActivity target;

  private View viewBack;

  /**
   * findRequiredViewAsType fails when an id is missing or has another view type, so the layout
   * must contain all four ids. The back view is kept for unbind.
   */
  public MyFollowsActivity_ViewBinding(final MyFollowsActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyFollowsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;

    // Removing the listener drops the click handler's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
