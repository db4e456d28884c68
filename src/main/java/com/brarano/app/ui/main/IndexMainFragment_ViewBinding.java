/*
 * Connects an IndexMainFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It also attaches debounced click listeners to
 * three views, and all of them forward to the fragment's onViewClicked. The binding keeps its own
 * references to those three views so that unbind can later detach their listeners, and unbind also
 * clears every fragment field it set. The constructor runs once per inflated view, and unbind may
 * run only once afterwards, because a second call throws.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class IndexMainFragment_ViewBinding implements Unbinder {
    /**
     * This field stays non-null from construction until unbind, and unbind uses null here as its
     * sign that the bindings were already cleared.
     */
    private IndexMainFragment fragment;
    private View titleRightView;
    private View titleLeftView;
    private View midView;

    public IndexMainFragment_ViewBinding(final IndexMainFragment fragment, View source) {
        this.fragment = fragment;
        fragment.rgView = Utils.findRequiredViewAsType(source, R.id.rgView, "field 'rgView'", RadioGroup.class);
        fragment.vpContainer = Utils.findRequiredViewAsType(source, R.id.vpContainer, "field 'vpContainer'", ViewPager.class);
        fragment.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
        fragment.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", ImageView.class);
        // One lookup serves both the field and the click handler. The description string only
        // feeds the error raised when the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
        fragment.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", ImageView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
        fragment.rbCall = Utils.findRequiredViewAsType(source, R.id.rbCall, "field 'rbCall'", RadioButton.class);
        fragment.rbMatch = Utils.findRequiredViewAsType(source, R.id.rbMatch, "field 'rbMatch'", RadioButton.class);
        // title_left and rlMid get no fragment field, so these saved references are the only way
        // unbind can reach them to remove their listeners.
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
        titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMid, "method 'onViewClicked'");
        midView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IndexMainFragment indexMainFragment = this.fragment;
        if (indexMainFragment == null) {
            // A null fragment means unbind already ran, and the throw stops a second release.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        indexMainFragment.rgView = null;
        indexMainFragment.vpContainer = null;
        indexMainFragment.title = null;
        indexMainFragment.titleMid = null;
        indexMainFragment.titleRight = null;
        indexMainFragment.tvUnreadCount = null;
        indexMainFragment.rbCall = null;
        indexMainFragment.rbMatch = null;
        // Each listener holds the fragment through its closure, so it is detached before the view
        // reference is dropped.
        this.titleRightView.setOnClickListener(null);
        this.titleRightView = null;
        this.titleLeftView.setOnClickListener(null);
        this.titleLeftView = null;
        this.midView.setOnClickListener(null);
        this.midView = null;
    }
}
