/*
 * Binds EditProfileActivity's views in the constructor and releases them in unbind(). Each
 * required id is looked up in the source view, cast to its field's type and stored on the target.
 * The three clickable views also get debouncing listeners that call the target's handler methods.
 * Those three views are kept here as well, so unbind() can detach their listeners after the
 * target's fields are cleared.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds EditProfileActivity's six view fields and wires the back, save and cover views to their
 * click methods. unbind() may run once.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View viewBtnBack;

  private View viewRightTextButton;

  private View viewIvCover;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been let
    // through, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text_button, "field 'rightTextButton' and method 'onRightTextButtonClicked'");
    target.rightTextButton = Utils.castView(view, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    viewRightTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightTextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onIvCoverClicked'");
    target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", RoundedImageView.class);
    viewIvCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvCoverClicked();
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.etNickname, "field 'etNickname'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Clearing target before anything else marks the binding as spent, so a second unbind() throws
    // here instead of reaching the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.ivCover = null;
    target.etNickname = null;
    target.etAge = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRightTextButton.setOnClickListener(null);
    viewRightTextButton = null;
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
  }
}
