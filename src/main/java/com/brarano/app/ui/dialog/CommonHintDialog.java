/*
 * Message dialog with a title, an optional icon, a text and one or two buttons, built through the
 * nested Builder. The Builder creates the dialog, inflates the layout and binds the views in its
 * constructor. Setters such as setTitle and setIcon therefore change live views and can be
 * chained, and build then attaches the view to the dialog. OK dismisses the dialog and reports to
 * an OnHintClickListener; Cancel only dismisses. The back key and outside taps cannot close the
 * dialog.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.DensityUtils;

public class CommonHintDialog extends Dialog {

    /**
     * Kept so that show can size the window against the activity's display.
     */
    Context context;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // super.show runs first so the window exists. Any exception from showing or resizing is
        // swallowed.
        try {
            super.show();
            if (!(context instanceof Activity)) {
                return;
            }
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Sets the width to 80% of the display width, replacing the MATCH_PARENT set in
            // setupWindow; on a 1080px display the dialog is 864px wide. With a context that is
            // not an Activity, the earlier width stays.
            lp.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            dialogWindow.setAttributes(lp);

        } catch (Exception e) {
        }
    }

    public CommonHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setupWindow();
    }

    private void setupWindow() {
        Window window = this.getWindow();
        // Clearing the decor padding lets the content reach the edges given by the layout params
        // below.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    public static class Builder  {

        @BindView(R.id.buttonCancel)
        TextView buttonCancel;
        @BindView(R.id.buttonOK)
        TextView buttonOK;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivImg)
        ImageView ivImg;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        private Context context;
        private View rootView;
        private CommonHintDialog dialog;
        private OnHintClickListener listener;
        /**
         * Selects the layout in the constructor; zero selects dialog_common_hint.
         */
        private int layoutResId;

        @OnClick(R.id.buttonCancel)
        void onClickCancel() {
            dialog.dismiss();
        }

        @OnClick(R.id.buttonOK)
        void onClickOk() {
            dialog.dismiss();
            if (listener != null) {
                OnHintClickListener.HintClickResult result = new OnHintClickListener.HintClickResult();
                // The OK button reports index 0 with a newly created result object.
                listener.onHintClick(0, result);
            }
        }

        /**
         * @param twoButtons 是否两个按钮
         */
        public Builder(final Context context, boolean twoButtons, String text) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CommonHintDialog(context, R.style.CommonDialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            if (0 != layoutResId) {
                rootView = inflater.inflate(layoutResId, null);
            } else {
                rootView = inflater.inflate(R.layout.dialog_common_hint, null);
            }
            // Binding must come before the lines below, which use the bound views.
            ButterKnife.bind(this, rootView);
            // With one button, Cancel is GONE and OK gets the single-button background. With two
            // buttons, OK gets the right-hand background.
            buttonCancel.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
            buttonOK.setBackgroundResource(twoButtons ? R.drawable.dialog_btn_right_bg : R.drawable.dialog_btn_one_pressed);
            tvContent.setText(text);
            // The dialog cannot be cancelled by the back key or by tapping outside, so only the
            // buttons close it.
            dialog.setCancelable(false);
        }

        public Builder setOkText(String text) {
            buttonOK.setText(text);
            return this;
        }

        /**
         * A positive resId shows the icon and leaves a 20dp gap under the text. Otherwise the icon
         * is GONE and the gap is 40dp. The margin is changed in place on the existing params
         * object.
         */
        public Builder setIcon(int resId) {

            int gap = 0;
            if (resId > 0) {
                ivImg.setVisibility(View.VISIBLE);
                ivImg.setImageResource(resId);
                gap = 20;
            } else {
                ivImg.setVisibility(View.GONE);
                gap = 40;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(gap);
            return this;
        }

        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setListener(OnHintClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The content is attached only here, so every setter called after the constructor and
         * before build takes effect. The caller still has to call show.
         */
        public CommonHintDialog build() {
            dialog.setContentView(rootView);
            return dialog;
        }

    }

}
