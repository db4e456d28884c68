package com.brarano.app.ui.dialog;

/**
 * Callback of ChoiceDialog's action sheets and alerts and of DialogHelper's confirm dialogs.
 */
public interface ActionSheetListener {

    /**
     * An alert button: button 0 is the positive (first) button, 1 the negative one; code is the
     * code the dialog was shown with.
     */
    void onAlertClick(int button, int code);

    /**
     * An action sheet: result 0 with itemPos the index of the chosen item in the items array;
     * result 1 with itemPos -1 when the sheet was cancelled. code is the code it was shown with.
     */
    void onItemClick(int result, int itemPos, int code);
}
