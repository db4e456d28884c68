/*
 * Fills the fragment's recyclerView and refreshLayout from the inflated view by id, failing if
 * either is missing or of the wrong type; unbind() nulls both fields and drops the fragment
 * reference.
 */
package com.brarano.app.ui.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseHostRecyclerFragment_ViewBinding implements Unbinder {
  private BaseHostRecyclerFragment target;

  public BaseHostRecyclerFragment_ViewBinding(BaseHostRecyclerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseHostRecyclerFragment target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
