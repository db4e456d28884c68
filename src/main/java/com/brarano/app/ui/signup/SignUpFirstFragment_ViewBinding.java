/*
 * Connects a SignUpFirstFragment to its layout: the constructor looks up six views by id in
 * `source`, stores them in the fragment's fields, and routes clicks on four of them to the
 * fragment's handler methods. The four clickable views are also kept here so that `unbind` can
 * detach their listeners later. `unbind` must run at most once per binding, after which the
 * fragment's view fields are null.
 */
package com.brarano.app.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

/**
 * Holds the fragment only until `unbind`. A null `target` marks this binding as already cleared.
 */
public class SignUpFirstFragment_ViewBinding implements Unbinder {
  private SignUpFirstFragment target;

  /**
   * The four click targets below are kept as plain `View`s because `unbind` only needs them to
   * remove listeners, not their widget types.
   */
  private View viewCheckBoxWoman;

  private View viewCheckBoxMan;

  private View viewButtonOK;

  private View viewIvUserHeader;

  public SignUpFirstFragment_ViewBinding(final SignUpFirstFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails at once with this description if the layout lacks the id. A missing
    // view therefore shows up while binding, not on the first click.
    view = Utils.findRequiredView(source, R.id.checkBoxWoman, "field 'checkBoxWoman' and method 'checkBoxWomanOnClick'");
    target.checkBoxWoman = Utils.castView(view, R.id.checkBoxWoman, "field 'checkBoxWoman'", CheckBox.class);
    viewCheckBoxWoman = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxWomanOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBoxMan, "field 'checkBoxMan' and method 'checkBoxManOnClick'");
    target.checkBoxMan = Utils.castView(view, R.id.checkBoxMan, "field 'checkBoxMan'", CheckBox.class);
    viewCheckBoxMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxManOnClick();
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
    view = Utils.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader' and method 'ivUserHeaderOnClick'");
    target.ivUserHeader = Utils.castView(view, R.id.ivUserHeader, "field 'ivUserHeader'", CCCircleImageView.class);
    viewIvUserHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivUserHeaderOnClick();
      }
    });
    // The two text fields get no listeners, so `unbind` only nulls them.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);
  }

  /**
   * Nulls the fragment's view fields and removes each listener, so neither side keeps the other
   * reachable after teardown.
   */
  @Override
  public void unbind() {
    SignUpFirstFragment target = this.target;
    // `target` is cleared right after this check, so a second call always throws instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxWoman = null;
    target.checkBoxMan = null;
    target.buttonOK = null;
    target.ivUserHeader = null;
    target.etNickName = null;
    target.etAge = null;

    viewCheckBoxWoman.setOnClickListener(null);
    viewCheckBoxWoman = null;
    viewCheckBoxMan.setOnClickListener(null);
    viewCheckBoxMan = null;
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
    viewIvUserHeader.setOnClickListener(null);
    viewIvUserHeader = null;
  }
}
