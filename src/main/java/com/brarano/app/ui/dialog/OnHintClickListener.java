package com.brarano.app.ui.dialog;

/**
 * Button callback of the hint dialogs (CommonHintDialog, PermissionDialog): which is 0 for the
 * OK button, 1 for Cancel.
 */
public interface OnHintClickListener {

    void onHintClick(int which, HintClickResult result);

    class HintClickResult {
    }
}
