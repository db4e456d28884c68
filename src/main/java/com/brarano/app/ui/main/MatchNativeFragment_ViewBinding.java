/*
 * Connects MatchNativeFragment's fields and click handlers to the views of its inflated layout.
 * The constructor does one required lookup per id. For a view that is both a field and a click
 * target, that single lookup feeds both the cast and the listener. unbind reverses each step,
 * clearing the fragment's fields and detaching every stored listener, so it needs a completed
 * constructor and may run only once.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.logic.liveroom.player.LRTextureView;
import com.skyfishjy.library.RippleBackground;

/**
 * Binds nine views of MatchNativeFragment and five click targets. ivLeft, tv_my_coins,
 * iv_free_coin and ivRight go to onViewClicked, and layout_bg goes to onMatchClicked. The
 * debounced listeners drop rapid repeat taps.
 */
public class MatchNativeFragment_ViewBinding implements Unbinder {
  private MatchNativeFragment target;

  /**
   * Each clickable view is held here only so unbind can remove its listener. layout_bg and ivRight
   * have no field in the fragment, so these fields are the binding's only reference to them.
   */
  private View viewIvLeft;

  private View viewTvMyCoins;

  private View viewIvFreeCoin;

  private View viewLayoutBg;

  private View viewIvRight;

  public MatchNativeFragment_ViewBinding(final MatchNativeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not the expected class,
    // such as LRTextureView or RippleBackground, so a layout edit fails at bind time rather than
    // later.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", LRTextureView.class);
    target.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    // castView type-checks the view already found above instead of looking the id up a second
    // time.
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.masterRipple = Utils.findRequiredViewAsType(source, R.id.masterRipple, "field 'masterRipple'", RippleBackground.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_coins, "field 'tvMyCoins' and method 'onViewClicked'");
    target.tvMyCoins = Utils.castView(view, R.id.tv_my_coins, "field 'tvMyCoins'", TextView.class);
    viewTvMyCoins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_coin, "field 'iv_free_coin' and method 'onViewClicked'");
    target.iv_free_coin = Utils.castView(view, R.id.iv_free_coin, "field 'iv_free_coin'", ImageView.class);
    viewIvFreeCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_bg calls onMatchClicked, which takes no view argument, unlike the other four targets.
    view = Utils.findRequiredView(source, R.id.layout_bg, "method 'onMatchClicked'");
    viewLayoutBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMatchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "method 'onViewClicked'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MatchNativeFragment target = this.target;
    // The first unbind nulled target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.tvPriceChat = null;
    target.tvGender = null;
    target.ivLeft = null;
    target.tvTips = null;
    target.masterRipple = null;
    target.iv_logo = null;
    target.tvMyCoins = null;
    target.iv_free_coin = null;

    // Listeners are set to null so these views no longer call into the fragment whose fields were
    // just cleared.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvMyCoins.setOnClickListener(null);
    viewTvMyCoins = null;
    viewIvFreeCoin.setOnClickListener(null);
    viewIvFreeCoin = null;
    viewLayoutBg.setOnClickListener(null);
    viewLayoutBg = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
