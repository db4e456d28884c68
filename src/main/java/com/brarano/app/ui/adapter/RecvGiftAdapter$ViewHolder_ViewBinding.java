/*
 * Binds the gift holder's image and count views from a row view and nulls them on unbind(), which
 * may run only once.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class RecvGiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecvGiftAdapter.ViewHolder target;

  /**
   * A lookup fails if the id is missing or has the wrong view type.
   */
  public RecvGiftAdapter$ViewHolder_ViewBinding(RecvGiftAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    RecvGiftAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() throw.
    this.target = null;

    target.ivGift = null;
    target.tvCount = null;
  }
}
