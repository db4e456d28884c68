/*
 * Binds the views of a UserProfileActivity layout into that activity's fields, and sends clicks on
 * five of them to its one onViewClicked handler; unbind undoes both. The constructor looks up each
 * view by id in the source view and casts it to the field's type. For clickable views it also
 * keeps its own reference, so unbind can still detach their listeners after the activity's fields
 * have been cleared. unbind may run only once: it nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is also how a
   * repeated unbind is detected.
   */
  private UserProfileActivity target;

  /**
   * The five clickable views are held here as well as in the activity's fields, because unbind
   * clears those fields before it removes the listeners.
   */
  private View viewBtnFollow;

  private View viewBtnBack;

  private View viewBtnRight;

  private View viewBtnChat;

  private View viewTvGiftNum;

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler. The view is found once as a
    // plain View, cast for the field, stored, and then given its listener.
    View view;
    target.bigUserHead = Utils.findRequiredViewAsType(source, R.id.big_user_head, "field 'bigUserHead'", ImageView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", RelativeLayout.class);
    viewBtnFollow = view;
    // Butterknife's debouncing listener collapses rapid repeat taps, so onViewClicked runs once
    // per burst rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners pass the clicked view to the same onViewClicked. The activity has to
        // tell them apart by the view it receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvSoco = Utils.findRequiredViewAsType(source, R.id.tv_soco, "field 'tvSoco'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rbPrivateVideo = Utils.findRequiredViewAsType(source, R.id.rb_private_video, "field 'rbPrivateVideo'", RadioButton.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.gridPrivateVideo = Utils.findRequiredViewAsType(source, R.id.grid_private_video, "field 'gridPrivateVideo'", GridLayout.class);
    target.gridVideo = Utils.findRequiredViewAsType(source, R.id.grid_video, "field 'gridVideo'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum' and method 'onViewClicked'");
    target.tvGiftNum = Utils.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    viewTvGiftNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onViewClicked'");
    target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", RelativeLayout.class);
    viewBtnChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // emptyView is bound as a plain View with no cast, so any view type carrying this id is
    // accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is nulled, so the lines below can still clear the
    // activity's fields.
    UserProfileActivity target = this.target;
    // A second unbind finds target already null and fails here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigUserHead = null;
    target.userHead = null;
    target.btnFollow = null;
    target.tvFollow = null;
    target.tvNickname = null;
    target.tvId = null;
    target.tvAge = null;
    target.tvSoco = null;
    target.tvDesc = null;
    target.rbPrivateVideo = null;
    target.rbVideo = null;
    target.radioGroup = null;
    target.gridPrivateVideo = null;
    target.gridVideo = null;
    target.btnBack = null;
    target.btnRight = null;
    target.ivCountry = null;
    target.tvGiftNum = null;
    target.tvChat = null;
    target.btnChat = null;
    target.tvEmpty = null;
    target.emptyView = null;

    // The listeners are cleared through this binding's own references, because the activity's
    // matching fields are already null at this point.
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewTvGiftNum.setOnClickListener(null);
    viewTvGiftNum = null;
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
  }
}
