/*
 * Binds VIPCenterActivity's views by id and routes clicks on five of them to its handlers.
 * btn_back goes to onBackClicked, tv_vip_status and btn_buy both go to onBuyClicked, buttonPay
 * goes to buttonPayOnClick, and layoutPayDialog goes to layoutPayDialogOnClick. The constructor
 * finds and casts each view and keeps its own reference to every clickable one. unbind then clears
 * the activity's fields, detaches those listeners, and throws IllegalStateException if it is
 * called a second time.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class VIPCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VIPCenterActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners even after the activity's
   * fields are nulled.
   */
  private View viewBtnBack;

  private View viewTvVipStatus;

  private View viewBtnBuy;

  private View viewButtonPay;

  private View viewLayoutPayDialog;

  public VIPCenterActivity_ViewBinding(final VIPCenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found as a plain View, cast for the field, stored, then
    // given a debouncing listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // The debouncing listener collapses rapid repeat taps into a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    // titleLine is bound as a plain View, so its layout type is not checked.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivVipStatus = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
    // The status text is clickable too and shares onBuyClicked with btn_buy, so tapping either one
    // starts the same purchase path.
    view = Utils.findRequiredView(source, R.id.tv_vip_status, "field 'tvVipStatus' and method 'onBuyClicked'");
    target.tvVipStatus = Utils.castView(view, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
    viewTvVipStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    target.vipList = Utils.findRequiredViewAsType(source, R.id.vip_list, "field 'vipList'", LinearLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'buttonPayOnClick'");
    target.buttonPay = Utils.castView(view, R.id.buttonPay, "field 'buttonPay'", Button.class);
    viewButtonPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonPayOnClick();
      }
    });
    // The overlay container is itself clickable, and its handler hides it.
    view = Utils.findRequiredView(source, R.id.layoutPayDialog, "field 'layoutPayDialog' and method 'layoutPayDialogOnClick'");
    target.layoutPayDialog = Utils.castView(view, R.id.layoutPayDialog, "field 'layoutPayDialog'", RelativeLayout.class);
    viewLayoutPayDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutPayDialogOnClick();
      }
    });
    target.tv_vip_expiration = Utils.findRequiredViewAsType(source, R.id.tv_vip_expiration, "field 'tv_vip_expiration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onBuyClicked'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    viewBtnBuy = view;
    // The second of the two listeners that call onBuyClicked. The handler takes no view argument,
    // so it cannot tell which of the two views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    target.tv_vip_free_coins = Utils.findRequiredViewAsType(source, R.id.tv_vip_free_coins, "field 'tv_vip_free_coins'", TextView.class);
    target.tv_vip_free_coins_desc = Utils.findRequiredViewAsType(source, R.id.tv_vip_free_coins_desc, "field 'tv_vip_free_coins_desc'", TextView.class);
    target.auto_cancel_desc = Utils.findRequiredViewAsType(source, R.id.auto_cancel_desc, "field 'auto_cancel_desc'", TextView.class);
    target.tv_become_vip = Utils.findRequiredViewAsType(source, R.id.tv_become_vip, "field 'tv_become_vip'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be nulled.
    VIPCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.titleLine = null;
    target.ivHeader = null;
    target.tvNickname = null;
    target.ivVipStatus = null;
    target.tvVipStatus = null;
    target.vipList = null;
    target.tvValue = null;
    target.recyclerView1 = null;
    target.buttonPay = null;
    target.layoutPayDialog = null;
    target.tv_vip_expiration = null;
    target.btn_buy = null;
    target.tv_vip_free_coins = null;
    target.tv_vip_free_coins_desc = null;
    target.auto_cancel_desc = null;
    target.tv_become_vip = null;

    // Listeners are detached through this binding's own references, because the matching activity
    // fields were nulled above.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvVipStatus.setOnClickListener(null);
    viewTvVipStatus = null;
    viewButtonPay.setOnClickListener(null);
    viewButtonPay = null;
    viewLayoutPayDialog.setOnClickListener(null);
    viewLayoutPayDialog = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
  }
}
