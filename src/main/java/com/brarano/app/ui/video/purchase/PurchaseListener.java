package com.brarano.app.ui.video.purchase;

/**
 * Told when a purchase panel is closed.
 */
public interface PurchaseListener {
    void onPurchaseClosed();
}
