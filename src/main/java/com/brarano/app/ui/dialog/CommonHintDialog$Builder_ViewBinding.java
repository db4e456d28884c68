/*
 * Binds the views of a CommonHintDialog.Builder from an inflated layout and connects the two
 * buttons to its click methods. unbind undoes all of this. The constructor fills the builder's
 * view fields and keeps the two clickable views so unbind can remove their listeners.
 */
package com.brarano.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class CommonHintDialog$Builder_ViewBinding implements Unbinder {
  private CommonHintDialog.Builder target;

  private View viewButtonCancel;

  private View viewButtonOk;

  public CommonHintDialog$Builder_ViewBinding(final CommonHintDialog.Builder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field and method, when the id is missing
    // from the layout. The layout and the builder must therefore stay in step.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onClickCancel'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", TextView.class);
    viewButtonCancel = view;
    // DebouncingOnClickListener ignores further taps on bound views until the current click has
    // been handled, so a quick double tap triggers the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'onClickOk'");
    target.buttonOK = Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", TextView.class);
    viewButtonOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonHintDialog.Builder target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCancel = null;
    target.buttonOK = null;
    target.tvContent = null;
    target.ivImg = null;
    target.tvTitle = null;

    // Clearing the listeners means the views no longer hold a reference to the builder.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
  }
}
