/*
 * Binds ChatPrivateVideoActivity's annotated view fields by id and routes debounced clicks on the
 * withdraw, save and back views to onClickApplyOrWithdraw, onClickSave and onClickBack. The
 * constructor fails if any required view is missing or of the wrong type. The three clicked views
 * are kept in fields so unbind can detach their listeners after nulling the target's view fields.
 * A second unbind throws because target is already null.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGBaseGsyVideoView;

public class ChatPrivateVideoActivity_ViewBinding implements Unbinder {
  private ChatPrivateVideoActivity target;

  /**
   * Held only so unbind can remove its click listener; the target's own tvWithDraw field is nulled
   * separately.
   */
  private View tvWithDrawView;

  private View tvSaveView;

  private View btnBackView;

  public ChatPrivateVideoActivity_ViewBinding(final ChatPrivateVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGBaseGsyVideoView.class);
    target.tvDiamondDesc = Utils.findRequiredViewAsType(source, R.id.tvDiamondDesc, "field 'tvDiamondDesc'", TextView.class);
    target.tvDimond = Utils.findRequiredViewAsType(source, R.id.tvDimond, "field 'tvDimond'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast for the field, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tvWithDraw, "field 'tvWithDraw' and method 'onClickApplyOrWithdraw'");
    target.tvWithDraw = Utils.castView(view, R.id.tvWithDraw, "field 'tvWithDraw'", TextView.class);
    tvWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickApplyOrWithdraw();
      }
    });
    target.rlSave = Utils.findRequiredViewAsType(source, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClickSave'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a quick
    // double tap does not call onClickSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickSave();
      }
    });
    target.tvApplyDesc = Utils.findRequiredViewAsType(source, R.id.tvApplyDesc, "field 'tvApplyDesc'", TextView.class);
    // The back button has no field in the activity, so it is looked up only to attach onClickBack.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ChatPrivateVideoActivity target = this.target;
    // target serves as the bound flag; clearing it first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.videoView = null;
    target.tvDiamondDesc = null;
    target.tvDimond = null;
    target.tvWithDraw = null;
    target.rlSave = null;
    target.tvSave = null;
    target.tvApplyDesc = null;

    tvWithDrawView.setOnClickListener(null);
    tvWithDrawView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
