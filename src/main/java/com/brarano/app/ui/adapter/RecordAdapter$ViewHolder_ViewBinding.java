/*
 * Binds the record row holder's five text views from a row view and nulls them on unbind(). Each
 * field is looked up by id and cast to TextView. unbind() is allowed only once.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.ViewHolder target;

  /**
   * A missing id or a non-TextView at that id fails the lookup, and the message names the field.
   */
  public RecordAdapter$ViewHolder_ViewBinding(RecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tvDoller = Utils.findRequiredViewAsType(source, R.id.tv_doller, "field 'tvDoller'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, any later unbind() throws at the check above.
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvDiamond = null;
    target.tvDoller = null;
    target.tvStatus = null;
  }
}
