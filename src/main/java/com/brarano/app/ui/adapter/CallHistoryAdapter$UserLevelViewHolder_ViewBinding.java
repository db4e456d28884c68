/*
 * Fills the six view fields of CallHistoryAdapter.UserLevelViewHolder from a history row and
 * clears them on unbind. Every id is looked up as required in the constructor, so a layout that
 * lacks any of them, or holds a view of another class, fails when the holder is built, and the
 * quoted field name appears in the error.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class CallHistoryAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private CallHistoryAdapter.UserLevelViewHolder target;

  public CallHistoryAdapter$UserLevelViewHolder_ViewBinding(
      CallHistoryAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    // The ids are snake_case while the fields are camelCase; the quoted string is only the label
    // used when a lookup fails.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCallid = Utils.findRequiredViewAsType(source, R.id.tv_callid, "field 'tvCallid'", TextView.class);
    target.ivCallType = Utils.findRequiredViewAsType(source, R.id.iv_calltype, "field 'ivCallType'", ImageView.class);
    target.ivStarFlag = Utils.findRequiredViewAsType(source, R.id.iv_star_flag, "field 'ivStarFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is read and nulled before the fields are cleared, so unbind works once and a second
    // call throws.
    CallHistoryAdapter.UserLevelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvNickname = null;
    target.tvDate = null;
    target.tvCallid = null;
    target.ivCallType = null;
    target.ivStarFlag = null;
  }
}
