/*
 * Dialog for choosing one of four filter categories, with each row showing a coin count; the
 * choice goes to an OnFilterListener when OK is tapped. The Builder inflates and binds the layout
 * when it is constructed. setCoinCounts and setSelectedType only store values, and build applies
 * them: rows with a count of -1 are hidden, counts are written as text and the stored type is
 * highlighted. A row tap calls selectType, which resets the previous row's look and styles the new
 * row. Type codes are 4 for star, 0 for female, 1 for male and 2 for all.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResUtils;

public class FilterDialog extends Dialog {

    public FilterDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Sets a starting width of the screen width minus 60dp; show replaces it when the context
        // is an Activity.
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(60.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    @Override
    public void show() {
        try {
            super.show();
            if (!(getContext() instanceof Activity)) {
                return;
            }
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Sets the width to 80% of the display width, for example 864px on a 1080px display.
            // Any exception from showing or resizing is swallowed.
            lp.width = (int) (((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            dialogWindow.setAttributes(lp);

        } catch (Exception e) {
        }
    }

    public static class Builder {

        @BindView(R.id.tvStar)
        TextView tvStar;
        @BindView(R.id.tvStarCoinNum)
        TextView tvStarCoinNum;
        @BindView(R.id.rlStar)
        RelativeLayout rlStar;
        @BindView(R.id.tvFemale)
        TextView tvFemale;
        @BindView(R.id.tvFemaleCoinNum)
        TextView tvFemaleCoinNum;
        @BindView(R.id.rlFemale)
        RelativeLayout rlFemale;
        @BindView(R.id.tvMale)
        TextView tvMale;
        @BindView(R.id.tvMaleCoinNum)
        TextView tvMaleCoinNum;
        @BindView(R.id.rlMale)
        RelativeLayout rlMale;

        /**
         * Type code that build highlights and that OK reports. It defaults to 0, the female row.
         */
        private int selectedType = 0;

        /**
         * Counts stored by setCoinCounts, where -1 hides that row in build. They start at 0, so
         * without a setCoinCounts call all three rows are shown with 0.
         */
        private int starCoins;
        private int femaleCoins;
        private int maleCoins;

        private View rootView;
        private final Context context;
        private final FilterDialog dialog;

        /**
         * The row and texts currently styled as selected; selectType resets them before styling
         * the new selection. For the all row, both texts are null.
         */
        private View selectedView;
        private TextView selectedText;
        private TextView selectedCoinText;

        private OnFilterListener listener;

        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dialog = new FilterDialog(context, R.style.ChooseDialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            rootView = inflater.inflate(R.layout.dialog_filter, null);
            // The views are bound now so the builder fields can be used before build. The inflated
            // view becomes the dialog's content only in build.
            ButterKnife.bind(this, rootView);

        }

        /**
         * 设置显示的金币数
         */
        public void setCoinCounts(int starCoins, int femaleCoins, int maleCoins) {

            // Only stores the counts; nothing on screen changes until build.
            this.starCoins = starCoins;
            this.femaleCoins = femaleCoins;
            this.maleCoins = maleCoins;
        }

        /**
         * 设置选中的类型
         */
        public void setSelectedType(int type) {
            // Only stores the type; build highlights it. Any code other than 4, 0 or 1 highlights
            // the all row, but OK still reports the code as given.
            this.selectedType = type;
        }

        @OnClick({R.id.rlStar, R.id.rlFemale, R.id.rlMale, R.id.rlAll, R.id.tvOk })
        public void onViewClicked(View view) {
            // Row taps only move the highlight; the listener hears nothing until OK is tapped.
            switch (view.getId()) {
                case R.id.rlStar:
                    selectType(4);
                    break;
                case R.id.rlFemale:
                    selectType(0);
                    break;

                case R.id.rlMale:
                    selectType(1);
                    break;
                case R.id.rlAll:
                    selectType(2);
                    break;

                case R.id.tvOk:

                    // Dismisses the dialog first, then reports the last tapped type. If no row was
                    // tapped, it reports the type that was stored or the default.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onFilterSelected(selectedType);
                    }
                    break;

            }
        }

        private void selectType(int type) {

            // 恢复之前选中的状态
            if (null != selectedView) {
                // Restores the unselected look: a transparent background, font_color_5 for the
                // label and font_color_1 for the count.
                selectedView.setBackgroundColor(ResUtils.getColor(R.color.transparent));
            }
            if (null != selectedText) {
                selectedText.setTextColor(ResUtils.getColor(R.color.font_color_5));
            }
            if (null != selectedCoinText) {
                selectedCoinText.setTextColor(ResUtils.getColor(R.color.font_color_1));
            }

            switch (type) {
                case 4:
                    selectedView = rlStar;
                    selectedText = tvStar;
                    selectedCoinText = tvStarCoinNum;
                    break;
                case 0:
                    selectedView = rlFemale;
                    selectedText = tvFemale;
                    selectedCoinText = tvFemaleCoinNum;
                    break;
                case 1:
                    selectedView = rlMale;
                    selectedText = tvMale;
                    selectedCoinText = tvMaleCoinNum;
                    break;
                default:
                    // Handles 2 and any other code. rlAll has no bound field, so it is looked up
                    // in rootView. It has no texts, so only its background changes.
                    selectedView = rootView.findViewById(R.id.rlAll);
                    selectedText = null;
                    selectedCoinText = null;
            }

            // Recording the type here means a tap changes what OK reports.
            this.selectedType = type;

            // 选中新的item
            if (null != selectedView) {
                // The new selection gets the highlight background, and both of its texts get
                // font_color_2.
                selectedView.setBackgroundResource(R.drawable.dialog_filter_selected_item_bg);
            }
            if (null != selectedText) {
                selectedText.setTextColor(ResUtils.getColor(R.color.font_color_2));
            }
            if (null != selectedCoinText) {
                selectedCoinText.setTextColor(ResUtils.getColor(R.color.font_color_2));
            }

        }

        public FilterDialog build() {
            dialog.setContentView(rootView);

            // A count of -1 hides its row; any other value, including 0, shows it. The count texts
            // below are filled either way.
            if (starCoins == -1) {
                rlStar.setVisibility(View.GONE);
            } else {
                rlStar.setVisibility(View.VISIBLE);
            }

            if (femaleCoins == -1) {
                rlFemale.setVisibility(View.GONE);
            } else {
                rlFemale.setVisibility(View.VISIBLE);
            }

            if (maleCoins == -1) {
                rlMale.setVisibility(View.GONE);
            } else {
                rlMale.setVisibility(View.VISIBLE);
            }

            // Counts are shown as plain decimal strings, so 120 becomes "120".
            tvStarCoinNum.setText(starCoins + "");
            tvFemaleCoinNum.setText(femaleCoins + "");
            tvMaleCoinNum.setText(maleCoins + "");

            // Runs after setContentView and highlights the stored type, so the dialog opens with
            // that row already selected.
            selectType(selectedType);

            return dialog;
        }

        /**
         * Delegates to the dialog's own isShowing; it is false until the dialog is shown.
         */
        public boolean isShowing() {
            if (null != dialog) {
                return dialog.isShowing();
            }
            return false;
        }

        public void setListener(OnFilterListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Receives the type code when OK is tapped: 4, 0, 1 or 2 from row taps, or whatever value
     * setSelectedType stored.
     */
    public interface OnFilterListener {

        /**
         * 选中筛选类型
         */
        void onFilterSelected(int type);
    }
}
