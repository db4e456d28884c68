/*
 * ButterKnife view binder for MainTabActivity: the constructor looks up the five views by id under
 * source and assigns them to the activity's fields, and unbind sets those fields back to null. The
 * binder stores its target, so unbind works once; a second call throws IllegalStateException.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.RedDotRadioButton;

public class MainTabActivity_ViewBinding implements Unbinder {
	private MainTabActivity target;

	public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has a different type; the
		// quoted field name appears in that error message.
		target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
		target.clipCcontainer = Utils.findRequiredViewAsType(source, R.id.clipCcontainer, "field 'clipCcontainer'", FrameLayout.class);
		target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
		target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", RedDotRadioButton.class);
		target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		MainTabActivity target = this.target;
		// Clearing target first means a second unbind hits this check instead of nulling fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.container = null;
		target.clipCcontainer = null;
		target.radioGroup = null;
		target.rbMessage = null;
		target.rlBottom = null;
	}
}
