package com.brarano.app.logic;

import android.content.Intent;

/**
 * Payments. Here the part the home screen uses: the request code of the billing screen and the
 * pay helper of the purchase in progress (none until one starts), which takes that screen's result.
 */
public class ChargeManager {

    public static final int REQUEST_CODE_PAY = 10001;

    public interface PayHelper {
        boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static ChargeManager instance;
    private PayHelper payHelper;

    public static synchronized ChargeManager getInstance() {
        if (instance == null) {
            instance = new ChargeManager();
        }
        return instance;
    }

    public PayHelper getPayHelper() {
        return payHelper;
    }
}
