/*
 * Builds an OK/Cancel confirmation dialog with no title. The Builder creates the dialog
 * immediately and stores the message and listeners. Nothing is applied to the dialog until
 * create().
 */
package com.brarano.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.brarano.app.R;

/**
 * OK/Cancel dialog around a message, built through Builder. create() returns the one dialog the
 * builder holds.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * Created in the Builder's constructor, so create() reads its context and every call to
         * create() returns this same instance.
         */
        private final ConfirmDialog dialog;
        private String message;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;

        public Builder(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negative = listener;
            return this;
        }

        /**
         * Each call applies the stored message and listeners and returns the same dialog. The null
         * title hides the title view. A listener runs after the dialog is dismissed and receives
         * BUTTON_POSITIVE or BUTTON_NEGATIVE.
         */
        public ConfirmDialog create() {
            Context c = dialog.getContext();
            dialog.setTexts(null, message, c.getString(R.string.ok), c.getString(R.string.cancel));
            dialog.setButtonListeners(positive, negative);
            return dialog;
        }
    }
}
