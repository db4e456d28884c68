/*
 * Builds an alert with an icon, a message, a caller-named positive button and Cancel, with no
 * title. The Builder creates the dialog immediately. setIcon applies directly to that dialog,
 * while the message, the button label and the listeners are stored and applied in create().
 */
package com.brarano.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.brarano.app.R;

/**
 * Dialog with an icon, a message, a named positive button and Cancel, built through Builder.
 * create() returns the one dialog the builder holds.
 */
public class CustomAlertDialog extends CommonDialog {

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final CustomAlertDialog dialog;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;

        public Builder(Context context) {
            dialog = new CustomAlertDialog(context);
        }

        /**
         * Unlike the other setters, this applies to the dialog now: a positive id shows the icon
         * and 0 hides it.
         */
        public Builder setIcon(int resId) {
            dialog.setIcon(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negative = listener;
            return this;
        }

        /**
         * A null positiveText keeps the layout's default OK label. The title passed is null, so
         * the title view is hidden. Every call returns the same dialog with the stored values
         * applied again.
         */
        public CustomAlertDialog create() {
            dialog.setTexts(null, message, positiveText, dialog.getContext().getString(R.string.cancel));
            dialog.setButtonListeners(positive, negative);
            return dialog;
        }
    }
}
