/*
 * Both constructors create one centre-cropped ImageView and install it as StandardGSYVideoPlayer's
 * thumb view. Callers load a picture into it through getCoverImage.
 */
package com.brarano.app.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A player whose cover image (shown until the video plays) the caller loads.
 */
public class VGBaseGsyVideoView extends StandardGSYVideoPlayer {
    private ImageView coverImage;

    public VGBaseGsyVideoView(Context context) {
        super(context);
        init(context);
    }

    public VGBaseGsyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(coverImage);
    }

    /**
     * Returns the same view the player shows as its thumb.
     */
    public ImageView getCoverImage() {
        return coverImage;
    }
}
