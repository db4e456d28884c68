package com.seu.magicfilter.widget;

import android.content.Context;
import android.view.SurfaceView;

import com.seu.magicfilter.filter.helper.MagicFilterType;

/**
 * Stand-in for MagicFilter's camera view (the filter library is not served here): a plain
 * SurfaceView the camera preview is drawn on, unfiltered; the chosen filter is only kept.
 */
public class MagicCameraView extends SurfaceView {
    private MagicFilterType filter = MagicFilterType.NONE;

    public MagicCameraView(Context context) {
        super(context);
    }

    public void setFilter(MagicFilterType filter) {
        this.filter = filter;
    }

    public void onDestroy() {
    }
}
