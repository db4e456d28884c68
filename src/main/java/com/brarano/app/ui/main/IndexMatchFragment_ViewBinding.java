/*
 * Connects an IndexMatchFragment to its inflated layout. The constructor finds each required view
 * by id and assigns ivLeft, ivRight, tvPriceChat, tvGender and tvMyCoins. It attaches debounced
 * click listeners to four views, and each one calls the fragment's onViewClicked with the clicked
 * view. unbind clears those fields and detaches every listener, and it may run only once per
 * binding.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class IndexMatchFragment_ViewBinding implements Unbinder {
    private IndexMatchFragment fragment;
    /**
     * These references are kept apart from the fragment fields because flContainer has no field,
     * and unbind needs every clicked view to remove its listener.
     */
    private View ivLeftView;
    private View ivRightView;
    private View tvMyCoinsView;
    private View flContainerView;

    public IndexMatchFragment_ViewBinding(final IndexMatchFragment fragment, View source) {
        this.fragment = fragment;
        // One lookup serves both the field and the listener. castView checks the type, and the
        // description string only shapes the error raised if the id or type does not match.
        View view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        fragment.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the view lets onViewClicked choose the action by its id.
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
        fragment.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
        fragment.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_my_coins, "field 'tvMyCoins' and method 'onViewClicked'");
        fragment.tvMyCoins = Utils.castView(view, R.id.tv_my_coins, "field 'tvMyCoins'", TextView.class);
        tvMyCoinsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // flContainer is bound for clicks only, and in the fragment's switch it opens the match
        // screen.
        view = Utils.findRequiredView(source, R.id.flContainer, "method 'onViewClicked'");
        flContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IndexMatchFragment indexMatchFragment = this.fragment;
        // A null fragment means unbind already ran, and the throw stops a second release.
        if (indexMatchFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        indexMatchFragment.ivLeft = null;
        indexMatchFragment.ivRight = null;
        indexMatchFragment.tvPriceChat = null;
        indexMatchFragment.tvGender = null;
        indexMatchFragment.tvMyCoins = null;
        // Each listener captures the fragment, so it is removed before the view reference is
        // cleared.
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        this.ivRightView.setOnClickListener(null);
        this.ivRightView = null;
        this.tvMyCoinsView.setOnClickListener(null);
        this.tvMyCoinsView = null;
        this.flContainerView.setOnClickListener(null);
        this.flContainerView = null;
    }
}
