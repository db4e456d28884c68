package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.ui.widget.LoadingDialog;

/**
 * Action sheets, alerts and the loading dialog. Alerts report their buttons through
 * ActionSheetListener.onAlertClick (0 positive, 1 negative); action sheets report through
 * onItemClick (see ActionSheetListener).
 */
public class ChoiceDialog {

    public static Dialog showActionSheet(Context context, ActionSheetListener listener, int[] items, int code) {
        return showActionSheet(context, null, listener, items, code);
    }

    /**
     * Sheet at the bottom of the screen with an optional title, one row per item (string ids) and
     * Cancel. A row closes the sheet and reports its index; Cancel or Back report a cancel.
     */
    public static Dialog showActionSheet(Context context, CharSequence title, final ActionSheetListener listener,
                                         int[] items, final int code) {
        CharSequence[] texts = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = context.getText(items[i]);
        }
        return showActionSheet(context, title, listener, texts, code);
    }

    /** The sheet above with the items' own texts (e.g. a server's). */
    public static Dialog showActionSheet(Context context, CharSequence title, final ActionSheetListener listener,
                                         CharSequence[] items, final int code) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LinearLayout list = root.findViewById(R.id.llItems);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int pos = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(context.getResources().getColor(R.color.font_color_1));
            item.setBackgroundResource(R.color.white);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onItemClick(0, pos, code);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.topMargin = 1;
            list.addView(item, lp);
        }
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onItemClick(1, -1, code);
        });
        root.findViewById(R.id.buttonCancel).setOnClickListener(v -> dialog.cancel());
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    public static CommonDialog showAlert(Context context, ActionSheetListener listener, int titleRes, String msg,
                                         int okRes, int cancelRes, int code, boolean cancelable) {
        return showAlert(context, listener, context.getString(titleRes), msg, context.getString(okRes),
                context.getString(cancelRes), code, cancelable);
    }

    public static CommonDialog showAlert(Context context, ActionSheetListener listener, String msg, String ok,
                                         String cancel, int code) {
        return showAlert(context, listener, null, msg, ok, cancel, code, true);
    }

    /**
     * Alert with a title, a message and two buttons; a null or empty cancel text leaves one
     * button. cancelable lets Back close it without a report.
     */
    public static CommonDialog showAlert(Context context, final ActionSheetListener listener, String title, String msg,
                                         String ok, String cancel, final int code, boolean cancelable) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTexts(title, msg, ok, cancel);
        dialog.setCancelable(cancelable);
        dialog.setButtonListeners((d, w) -> {
            if (listener != null) listener.onAlertClick(0, code);
        }, (d, w) -> {
            if (listener != null) listener.onAlertClick(1, code);
        });
        dialog.show();
        return dialog;
    }

    public static Dialog showLoadingDialog(Activity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        return dialog;
    }
}
