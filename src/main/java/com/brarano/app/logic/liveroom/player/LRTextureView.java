/*
 * Sizes the texture view so its height is derived from its measured width and the last preview
 * size given. Until both preview sides are positive, the parent's measurement stands unchanged.
 */
package com.brarano.app.logic.liveroom.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that keeps the camera preview's aspect: its height follows its width.
 */
public class LRTextureView extends TextureView {
    private int previewWidth;
    private int previewHeight;

    public LRTextureView(Context context) {
        super(context);
    }

    public LRTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call forces a new measure pass. Passing zero for either side falls back to the parent's
     * measurement.
     */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (previewWidth > 0 && previewHeight > 0) {
            int w = getMeasuredWidth();
            // Integer division truncates. For width 1080 and a 1280x720 preview, the height is
            // 1080*720/1280 = 607. The height spec is ignored here.
            setMeasuredDimension(w, w * previewHeight / previewWidth);
        }
    }
}
