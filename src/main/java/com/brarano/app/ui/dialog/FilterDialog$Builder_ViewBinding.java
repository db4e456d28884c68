/*
 * Binds the views of a FilterDialog.Builder from the filter layout and sends clicks from five
 * views to the single onViewClicked handler. Those views are the three category rows, the all row
 * and the OK text. Each clickable view is kept in a field of this binding so unbind can remove its
 * listener. rlAll and tvOk get listeners but are not stored on the builder. unbind clears the
 * builder's view fields and can run only once.
 */
package com.brarano.app.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class FilterDialog$Builder_ViewBinding implements Unbinder {
  private FilterDialog.Builder target;

  private View viewRlStar;

  private View viewRlFemale;

  private View viewRlMale;

  private View viewRlAll;

  private View viewTvOk;

  public FilterDialog$Builder_ViewBinding(final FilterDialog.Builder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when its id is absent. Binding
    // therefore fails at once on a layout that lacks any of these views.
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", TextView.class);
    target.tvStarCoinNum = Utils.findRequiredViewAsType(source, R.id.tvStarCoinNum, "field 'tvStarCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlStar, "field 'rlStar' and method 'onViewClicked'");
    target.rlStar = Utils.castView(view, R.id.rlStar, "field 'rlStar'", RelativeLayout.class);
    viewRlStar = view;
    // All five listeners pass on the clicked view itself, and onViewClicked tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tvFemale, "field 'tvFemale'", TextView.class);
    target.tvFemaleCoinNum = Utils.findRequiredViewAsType(source, R.id.tvFemaleCoinNum, "field 'tvFemaleCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlFemale, "field 'rlFemale' and method 'onViewClicked'");
    target.rlFemale = Utils.castView(view, R.id.rlFemale, "field 'rlFemale'", RelativeLayout.class);
    viewRlFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tvMale, "field 'tvMale'", TextView.class);
    target.tvMaleCoinNum = Utils.findRequiredViewAsType(source, R.id.tvMaleCoinNum, "field 'tvMaleCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMale, "field 'rlMale' and method 'onViewClicked'");
    target.rlMale = Utils.castView(view, R.id.rlMale, "field 'rlMale'", RelativeLayout.class);
    viewRlMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method, because no builder field receives this view.
    view = Utils.findRequiredView(source, R.id.rlAll, "method 'onViewClicked'");
    viewRlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onViewClicked'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FilterDialog.Builder target = this.target;
    // Throws on a second call, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStar = null;
    target.tvStarCoinNum = null;
    target.rlStar = null;
    target.tvFemale = null;
    target.tvFemaleCoinNum = null;
    target.rlFemale = null;
    target.tvMale = null;
    target.tvMaleCoinNum = null;
    target.rlMale = null;

    // Removing each listener drops the reference from that view back to the builder.
    viewRlStar.setOnClickListener(null);
    viewRlStar = null;
    viewRlFemale.setOnClickListener(null);
    viewRlFemale = null;
    viewRlMale.setOnClickListener(null);
    viewRlMale = null;
    viewRlAll.setOnClickListener(null);
    viewRlAll = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
