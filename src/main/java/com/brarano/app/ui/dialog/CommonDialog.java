package com.brarano.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;

/**
 * Alert dialog with an optional icon and title, a message and one or two buttons, 80% of the
 * screen wide. Each button closes the dialog, then calls its listener with
 * DialogInterface.BUTTON_POSITIVE (OK) or BUTTON_NEGATIVE (Cancel).
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    protected final ImageView ivImg;
    protected final TextView tvTitle;
    protected final TextView tvContent;
    protected final TextView buttonOK;
    protected final TextView buttonCancel;
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;

    public CommonDialog(Context context) {
        this(context, R.layout.dialog_common_hint);
    }

    /**
     * The layout must hold ivImg, tvTitle, tvContent, buttonOK and buttonCancel.
     */
    protected CommonDialog(Context context, int layoutId) {
        super(context, R.style.CommonDialog);
        setContentView(layoutId);
        ivImg = findViewById(R.id.ivImg);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        buttonOK = findViewById(R.id.buttonOK);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOK.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * An empty title or cancel text hides that view; a null ok text keeps the default "OK".
     */
    public void setTexts(CharSequence title, CharSequence message, CharSequence ok, CharSequence cancel) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(message);
        if (ok != null) {
            buttonOK.setText(ok);
        }
        buttonCancel.setText(cancel);
        buttonCancel.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
    }

    /**
     * A positive id shows the icon above the title; 0 hides it.
     */
    public void setIcon(int resId) {
        ivImg.setImageResource(resId);
        ivImg.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
    }

    public void setButtonListeners(DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        okListener = ok;
        cancelListener = cancel;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        DialogInterface.OnClickListener l = v == buttonOK ? okListener : cancelListener;
        if (l != null) {
            l.onClick(this, v == buttonOK ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
        }
    }
}
