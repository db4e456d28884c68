/*
 * Fills the fragment's list, refresh layout and two panel containers from the inflated view by id,
 * failing on a missing or mistyped view, and wires taps on card_content to onClickCardContent.
 * unbind() nulls those fields, detaches the click listener and drops the fragment reference; a
 * second call throws.
 */
package com.brarano.app.ui.video.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseVideoRecyclerFragment_ViewBinding implements Unbinder {
  private BaseVideoRecyclerFragment target;

  private View cardContentView;

  public BaseVideoRecyclerFragment_ViewBinding(BaseVideoRecyclerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onClickCardContent'");
    target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    // The raw view is kept so unbind can remove its click listener.
    cardContentView = view;
    // Quick repeated taps are debounced before they reach onClickCardContent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCardContent();
      }
    });
    target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseVideoRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.cardContent = null;
    target.flVip = null;

    // Clearing the listener stops the view from holding the anonymous listener, which captures the
    // fragment.
    cardContentView.setOnClickListener(null);
    cardContentView = null;
  }
}
