package com.brarano.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.brarano.app.R;

public class RecordUtils {
    /** Frames record_animate_01..07, from quiet to loud. */
    private static final int LEVELS = 7;

    /** Shows the frame for the amplitude (0..1; louder is clipped). */
    public static void updateVolume(ImageView view, float amplitude) {
        int level = Math.max(1, Math.min(LEVELS, 1 + (int) (amplitude * LEVELS)));
        int id = ResUtils.getDrawableId("record_animate_0" + level);
        if (id != 0) view.setImageResource(id);
    }

    public static void showTooShortTip(Context context) {
        ToastUtils.show(context.getString(R.string.record_too_short));
    }
}
