package cn.bingoogolapple.swipebacklayout;

/**
 * Stand-in for bingoogolapple's bga-swipebacklayout (not served here): the app only turns
 * swipe-back off on a screen; the edge-swipe gesture itself is not provided.
 */
public class BGASwipeBackHelper {

    private boolean swipeBackEnable = true;

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        this.swipeBackEnable = swipeBackEnable;
        return this;
    }
}
