/*
 * Binds SignInEmailFragment's button and email field to views in the inflated layout and routes
 * button clicks through a debouncing listener to onViewClicked. unbind clears both fields and the
 * listener, and it throws if the bindings were already cleared.
 */
package com.brarano.app.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SignInEmailFragment_ViewBinding implements Unbinder {
  private SignInEmailFragment target;

  /**
   * Retained only so unbind can remove the click listener from the same view.
   */
  private View clickableView;

  public SignInEmailFragment_ViewBinding(final SignInEmailFragment target, View source) {
    this.target = target;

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
    // A missing or mistyped view makes this lookup throw, so the field is never left null.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    SignInEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGetCode = null;
    target.etEmail = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
