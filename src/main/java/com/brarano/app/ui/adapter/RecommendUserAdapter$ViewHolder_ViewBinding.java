package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds a recommended-user row's views by id and type. Each lookup fails right away if the layout
 * lacks the id or the view has another type, so each field's declared type must match its view in
 * the layout.
 */
public class RecommendUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendUserAdapter.ViewHolder target;

  public RecommendUserAdapter$ViewHolder_ViewBinding(RecommendUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvContactname = Utils.findRequiredViewAsType(source, R.id.tv_contactname, "field 'tvContactname'", TextView.class);
    target.btn_oprate = Utils.findRequiredViewAsType(source, R.id.btn_oprate, "field 'btn_oprate'", TextView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageButton.class);
  }

  @Override
  public void unbind() {
    RecommendUserAdapter.ViewHolder target = this.target;
    // A second unbind throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping references to the row's views.
    target.headerImage = null;
    target.tvUsername = null;
    target.tvContactname = null;
    target.btn_oprate = null;
    target.btn_send = null;
    target.status = null;
  }
}
