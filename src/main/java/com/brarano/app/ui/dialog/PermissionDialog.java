package com.brarano.app.ui.dialog;

import android.content.Context;

/**
 * Dialog about the camera and microphone permissions (see DialogHelper). Its buttons report to an
 * OnHintClickListener: 0 for OK, 1 for Cancel. Back does not close it.
 */
public class PermissionDialog extends CommonDialog {

    public PermissionDialog(Context context, String title, String message, String ok, String cancel,
                            final OnHintClickListener listener) {
        super(context);
        setCancelable(false);
        setTexts(title, message, ok, cancel);
        setButtonListeners((d, w) -> listener.onHintClick(0, new OnHintClickListener.HintClickResult()),
                (d, w) -> listener.onHintClick(1, new OnHintClickListener.HintClickResult()));
    }
}
