package com.brarano.app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.QueuedUser;
import com.bumptech.glide.Glide;

/**
 * Prompt for a caller waiting in the call queue: avatar, nickname, an answer button and a close
 * mark. Both buttons close the dialog, then call their listener. Built through Builder, whose
 * create() returns the one dialog it holds.
 */
public class ScanDialog extends CommonDialog {

    public ScanDialog(Context context) {
        super(context, R.layout.dialog_scan);
    }

    public static class Builder {

        private final ScanDialog dialog;
        private View.OnClickListener closeListener;
        private View.OnClickListener scanListener;

        public Builder(Context context) {
            dialog = new ScanDialog(context);
        }

        public Builder setOnCloseListener(View.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        public Builder setOnScanListener(View.OnClickListener listener) {
            scanListener = listener;
            return this;
        }

        public Builder setQueuedUser(QueuedUser user) {
            dialog.tvTitle.setText(user.getNickName());
            Glide.with(dialog.getContext()).load(user.getHeadImg()).into(dialog.ivImg);
            return this;
        }

        public ScanDialog create() {
            dialog.setButtonListeners((d, w) -> {
                if (scanListener != null) scanListener.onClick(dialog.buttonOK);
            }, (d, w) -> {
                if (closeListener != null) closeListener.onClick(dialog.buttonCancel);
            });
            return dialog;
        }
    }
}
