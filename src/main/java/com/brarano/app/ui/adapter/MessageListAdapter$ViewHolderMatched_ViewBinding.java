/*
 * Binds the matched-row holder's five views from a row view and clears them again. The constructor
 * looks up each view by id and type and stores it on the target holder. unbind() must follow a
 * successful construction and may run only once.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageListAdapter$ViewHolderMatched_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolderMatched target;

  /**
   * Each lookup fails at once if the id is missing or the view has another type; the quoted field
   * name is used in that error message.
   */
  public MessageListAdapter$ViewHolderMatched_ViewBinding(MessageListAdapter.ViewHolderMatched target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolderMatched target = this.target;
    // target is nulled before the fields are cleared, so a second unbind() throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tagLayout = null;
  }
}
