/*
 * Connects an IndexVideoFragment to its inflated layout. The constructor assigns the video view,
 * the name, the location and both buttons. It routes clicks on the name, pass and like views to
 * three separate fragment methods, each taking no arguments. unbind sets those fields to null and
 * detaches all three listeners, and it throws if called a second time.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;

public class IndexVideoFragment_ViewBinding implements Unbinder {
    private IndexVideoFragment fragment;
    /**
     * These are the views that received click listeners, kept so that unbind can detach them.
     */
    private View btnLikeView;
    private View btnPassView;
    private View tvNameAgeView;

    public IndexVideoFragment_ViewBinding(final IndexVideoFragment fragment, View source) {
        this.fragment = fragment;
        fragment.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
        // One lookup serves both the field and the listener. The description names both, so a
        // missing id reports which binding failed.
        View view = Utils.findRequiredView(source, R.id.tv_name_age, "field 'tvNameAge' and method 'onTvNameAgeClicked'");
        fragment.tvNameAge = Utils.castView(view, R.id.tv_name_age, "field 'tvNameAge'", TextView.class);
        tvNameAgeView = view;
        // The debounced listener drops rapid repeat taps before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onTvNameAgeClicked();
            }
        });
        fragment.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onBtnPassClicked'");
        fragment.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", ImageView.class);
        btnPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBtnPassClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onBtnLikeClicked'");
        fragment.btnLike = Utils.castView(view, R.id.btn_like, "field 'btnLike'", ImageView.class);
        btnLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBtnLikeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        IndexVideoFragment indexVideoFragment = this.fragment;
        // Null means the bindings were already cleared.
        if (indexVideoFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        indexVideoFragment.videoView = null;
        indexVideoFragment.tvNameAge = null;
        indexVideoFragment.tvLocation = null;
        indexVideoFragment.btnPass = null;
        indexVideoFragment.btnLike = null;
        // The listener closures reference the fragment, so they are removed before the view
        // references go.
        this.tvNameAgeView.setOnClickListener(null);
        this.tvNameAgeView = null;
        this.btnPassView.setOnClickListener(null);
        this.btnPassView = null;
        this.btnLikeView.setOnClickListener(null);
        this.btnLikeView = null;
    }
}
