/*
 * Wires SignInEmailCodeFragment's annotated fields and click handler to the views of an inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each id, failing when a view
 * is missing or has the wrong type, and routes button clicks to onViewClicked through a debouncing
 * listener.
 */
package com.brarano.app.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SignInEmailCodeFragment_ViewBinding implements Unbinder {
  private SignInEmailCodeFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view after the target's fields are
   * cleared.
   */
  private View clickableView;

  public SignInEmailCodeFragment_ViewBinding(final SignInEmailCodeFragment target, View source) {
    this.target = target;

    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonGetCode, "field 'buttonGetCode' and method 'onViewClicked'");
    target.buttonGetCode = Utils.castView(view, R.id.buttonGetCode, "field 'buttonGetCode'", Button.class);
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignInEmailCodeFragment target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.etCode = null;
    target.buttonGetCode = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
