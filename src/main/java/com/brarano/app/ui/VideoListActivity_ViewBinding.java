/*
 * Connects VideoListActivity's fields to views in its layout and sends clicks on btn_back,
 * btnRight, right_text_button, btn_set_cover and btn_set to onViewClicked. The constructor assigns
 * each field from source and keeps all five clickable views so unbind can detach their listeners.
 * unbind clears every field and may be called only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as a repeat call.
   */
  private VideoListActivity target;

  private View viewBtnBack;

  private View viewBtnRight;

  private View viewRightTextButton;

  private View viewBtnSetCover;

  private View viewBtnSet;

  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain all seven
   * views.
   */
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs again, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text_button, "field 'rightTextButton' and method 'onViewClicked'");
    target.rightTextButton = Utils.castView(view, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    viewRightTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_cover, "field 'btnSetCover' and method 'onViewClicked'");
    target.btnSetCover = Utils.castView(view, R.id.btn_set_cover, "field 'btnSetCover'", LinearLayout.class);
    viewBtnSetCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inreviewVideoGrid = Utils.findRequiredViewAsType(source, R.id.inreviewVideoGrid, "field 'inreviewVideoGrid'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onViewClicked'");
    target.btnSet = Utils.castView(view, R.id.btn_set, "field 'btnSet'", TextView.class);
    viewBtnSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.btnSetCover = null;
    target.inreviewVideoGrid = null;
    target.btnSet = null;

    // Detaching the listeners breaks the link from these views back to the activity through the
    // anonymous listeners.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRightTextButton.setOnClickListener(null);
    viewRightTextButton = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnSetCover.setOnClickListener(null);
    viewBtnSetCover = null;
    viewBtnSet.setOnClickListener(null);
    viewBtnSet = null;
  }
}
