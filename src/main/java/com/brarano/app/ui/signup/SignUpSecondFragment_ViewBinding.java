/*
 * Connects a SignUpSecondFragment to its layout. Three views are stored in fields, and clicks on
 * the video area, the OK button and the skip button are routed to the fragment's handlers. OK and
 * skip are bound for clicks only, so the fragment gets no field for them. `unbind` reverses all of
 * this and may run only once.
 */
package com.brarano.app.ui.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SignUpSecondFragment_ViewBinding implements Unbinder {
  /**
   * Null after `unbind`; the check there relies on this.
   */
  private SignUpSecondFragment target;

  private View viewVideoLayout;

  private View viewButtonOK;

  private View viewBtnSkip;

  public SignUpSecondFragment_ViewBinding(final SignUpSecondFragment target, View source) {
    this.target = target;

    View view;
    // Fails here with this description if the layout lacks the id, so a wrong layout is caught at
    // bind time.
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onVideoClicked'");
    target.videoLayout = Utils.castView(view, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    viewVideoLayout = view;
    // The debouncing listener swallows repeat clicks in quick succession, so the video source
    // sheet is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClicked();
      }
    });
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.uploadTipLayout = Utils.findRequiredViewAsType(source, R.id.upload_tip_layout, "field 'uploadTipLayout'", LinearLayout.class);
    // Bound for the click only, so `unbind` detaches the listener but has no field to null.
    view = Utils.findRequiredView(source, R.id.buttonOK, "method 'buttonOKOnClick'");
    viewButtonOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOKOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'buttonSkipOnClick'");
    viewBtnSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonSkipOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpSecondFragment target = this.target;
    // `target` is nulled just below, so a second `unbind` throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.ivVideoCover = null;
    target.uploadTipLayout = null;

    viewVideoLayout.setOnClickListener(null);
    viewVideoLayout = null;
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
    viewBtnSkip.setOnClickListener(null);
    viewBtnSkip = null;
  }
}
