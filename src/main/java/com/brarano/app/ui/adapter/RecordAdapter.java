/*
 * Shows the records held by RecordManager, with one fixed-height row each. Each bind re-reads the
 * manager's list, checks the position and fills date, time, diamond count, converted amount and
 * payout status. formatAmount picks the conversion rate and label by channel.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.ChannelHelper;
import com.brarano.app.logic.videogame.RecordManager;
import com.brarano.app.logic.videogame.model.RecordItem;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MeowApp.getContext()).inflate(R.layout.records_item, null);
        // The row is inflated with no parent, so width and the 64dp height are set here instead of
        // coming from the XML.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(64.0F)));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final List<RecordItem> list = RecordManager.getInstance().getRecords();
            // The position is checked against the current list, so a stale position or a missing
            // list leaves the row unchanged instead of throwing.
            if (position < 0 || list == null || position >= list.size()) {
                return;
            }
            RecordItem recordItem = list.get(position);
            if (recordItem == null) {
                return;
            }
            // The same startTime fills two fields, with the date as yy-MM-dd and the clock time as
            // HH:mm:ss.
            viewHolder.tvDate.setText(DateUtils.format(recordItem.startTime, "yy-MM-dd"));
            viewHolder.tvTime.setText(DateUtils.format(recordItem.startTime, "HH:mm:ss"));
            // The raw diamond count keeps its sign, while the amount uses the absolute value, so
            // -500 shows as -500 with a positive amount.
            viewHolder.tvDiamond.setText("" + recordItem.diamond);
            viewHolder.tvDoller.setText(formatAmount(Math.abs(recordItem.diamond)));

            // Only status 1 shows as paid, and every other value shows the in-progress style.
            if(recordItem.getStatus() == 1){
                viewHolder.tvStatus.setText(R.string.withdraw_status_paid);
                viewHolder.tvStatus.setTextColor(ResUtils.getColor(R.color.font_color_0));
                viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_corner_withdraw_status_font6);
            }else{
                viewHolder.tvStatus.setText(R.string.withdraw_status_doing);
                viewHolder.tvStatus.setTextColor(ResUtils.getColor(R.color.font_color_1));
                viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_corner_withdraw_status_font3);
            }
        }
    }

    // converts diamonds to the displayed amount, with a channel-specific rate
    private String formatAmount(int diamonds) {
        // Google channel uses 0.0016 per diamond, so 500 gives 0.8; other channels use 0.01, so
        // 500 gives 5.0, each formatted to two decimals.
        if (ChannelHelper.isGoogleChannel()) {
            return ResUtils.getString(R.string.googel_exchange_text_1) + StringUtils.formatDecimal(diamonds * 0.0016, 2);
        } else {
            return ResUtils.getString(R.string.exchange_text_1) + StringUtils.formatDecimal(diamonds * 0.01, 2);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        List<RecordItem> list = RecordManager.getInstance().getRecords();
        return list == null ? 0 : list.size();
    }

    /**
     * ButterKnife.bind fills these TextViews from records_item by the annotated ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_diamond)
        TextView tvDiamond;

        @BindView(R.id.tv_doller)
        TextView tvDoller;

        @BindView(R.id.tvStatus)
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
