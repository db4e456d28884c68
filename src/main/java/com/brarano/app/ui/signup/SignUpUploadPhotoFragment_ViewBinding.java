/*
 * Connects a SignUpUploadPhotoFragment to its layout. The header image and the OK button are
 * stored in the fragment's fields, and their clicks are routed to `ivHeaderOnClick` and
 * `buttonOKOnClick`. `unbind` nulls those fields and removes both listeners, and may run only
 * once.
 */
package com.brarano.app.ui.signup;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class SignUpUploadPhotoFragment_ViewBinding implements Unbinder {
  private SignUpUploadPhotoFragment target;

  private View viewIvHeader;

  private View viewButtonOK;

  public SignUpUploadPhotoFragment_ViewBinding(final SignUpUploadPhotoFragment target, View source) {
    this.target = target;

    View view;
    // Fails here with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.header, "field 'ivHeader' and method 'ivHeaderOnClick'");
    target.ivHeader = Utils.castView(view, R.id.header, "field 'ivHeader'", CCCircleImageView.class);
    viewIvHeader = view;
    // Debouncing drops quick repeat taps, so the picker is not opened twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivHeaderOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'buttonOKOnClick'");
    target.buttonOK = Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", Button.class);
    viewButtonOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOKOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpUploadPhotoFragment target = this.target;
    // `target` is cleared just below, so a second `unbind` always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.buttonOK = null;

    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
  }
}
