package com.brarano.app.glide;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading on Glide: a URL or a local path into an ImageView.
 */
public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url) {
        loadImage(view, url, 0);
    }

    /** Loads into the view when it is an ImageView; placeholderId shows while loading or without url (0: none). */
    public void loadImage(View view, String url, int placeholderId) {
        if (!(view instanceof ImageView)) return;
        Glide.with(view).load(url).apply(new RequestOptions().placeholder(placeholderId)).into((ImageView) view);
    }

    /** Loads an avatar cropped to a circle. */
    public void loadAvatar(ImageView view, String url) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
