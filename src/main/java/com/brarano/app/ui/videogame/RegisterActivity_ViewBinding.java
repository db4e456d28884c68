/*
 * Binds RegisterActivity's three sign-up progress views by id and clears them on unbind, which
 * throws if it is called a second time.
 */
package com.brarano.app.ui.videogame;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Plain findRequiredView is enough here because the fields are typed as View, so no cast check
    // is made.
    target.progress1 = Utils.findRequiredView(source, R.id.progress_1, "field 'progress1'");
    target.progress2 = Utils.findRequiredView(source, R.id.progress_2, "field 'progress2'");
    target.progress3 = Utils.findRequiredView(source, R.id.progress_3, "field 'progress3'");
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress1 = null;
    target.progress2 = null;
    target.progress3 = null;
  }
}
