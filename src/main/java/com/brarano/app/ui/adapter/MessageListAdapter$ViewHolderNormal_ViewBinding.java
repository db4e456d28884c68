/*
 * Binds the normal-row holder's six views, the avatar, text fields, unread badge and VIP icon,
 * from a row view and clears them on unbind(). Construction fills every field of the holder, and
 * unbind() nulls them all. A second unbind() is rejected.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageListAdapter$ViewHolderNormal_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolderNormal target;

  /**
   * A missing id or a view of the wrong type makes the lookup fail here, and the string argument
   * names the holder field in that error.
   */
  public MessageListAdapter$ViewHolderNormal_ViewBinding(MessageListAdapter.ViewHolderNormal target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_unReadCount, "field 'tvUnReadCount'", TextView.class);
    target.ivVipStatus = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolderNormal target = this.target;
    // Clearing this.target first is what makes a repeated unbind() throw rather than silently
    // clear again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvUnReadCount = null;
    target.ivVipStatus = null;
  }
}
