/*
 * Connects a LikedMeFragment to its inflated layout. It finds the recycler view and the four
 * empty-state views by id and assigns them to the fragment's fields. It attaches no listeners, so
 * unbind only sets those fields to null, and it throws if called a second time.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class LikedMeFragment_ViewBinding implements Unbinder {
    private LikedMeFragment fragment;

    public LikedMeFragment_ViewBinding(LikedMeFragment fragment, View source) {
        this.fragment = fragment;
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        fragment.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
        fragment.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
        fragment.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
    }

    @Override
    public void unbind() {
        LikedMeFragment likedMeFragment = this.fragment;
        // A null fragment means the bindings were already cleared, so a second unbind throws here.
        if (likedMeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        likedMeFragment.recyclerView = null;
        likedMeFragment.emptyView = null;
        likedMeFragment.emptyImage = null;
        likedMeFragment.emptyTitle = null;
        likedMeFragment.emptyContent = null;
    }
}
