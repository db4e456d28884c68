/*
 * Base adapter for BillRecord rows in item_record_list, where subclasses supply the list, the
 * title text and what a tap does. getRecords is called on every bind, count and tap rather than
 * copied, so rows follow the subclass's current list once the adapter is notified. Each row may
 * show a separator label above it, then the title, the offset value and the formatted start time.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.model.BillRecord;

import java.util.List;

public abstract class VGRecordListBaseAdapter extends RecyclerView.Adapter<VGRecordListBaseAdapter.UserLevelViewHolder> {
    @Override
    public VGRecordListBaseAdapter.UserLevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(final VGRecordListBaseAdapter.UserLevelViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public UserLevelViewHolder createHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_record_list, viewGroup, false);
        return new VGRecordListBaseAdapter.UserLevelViewHolder(view);
    }

    public void bindHolder(final UserLevelViewHolder holder, int pos) {
        final List<BillRecord> records = getRecords();
        // The empty branch inverts the range test; an out-of-range position, a null list or a null
        // record returns without touching the views.
        if (pos >= 0 && records != null && pos < records.size()) {
        } else {
            return;
        }
        BillRecord record = records.get(pos);
        if (record == null) {
            return;
        }

        // 日期分隔线
        if (!StringUtils.isEmpty(record.cachedLabel)) {
            holder.tvDateSeparator.setVisibility(View.VISIBLE);
            holder.tvDateSeparator.setText(record.cachedLabel);
        } else {
            // GONE removes the separator's space, and resets a recycled holder that last showed a
            // label.
            holder.tvDateSeparator.setVisibility(View.GONE);
        }

        holder.tvNum.setText(record.offset);
        holder.tvTitle.setText(getTitle(record));
        // startTime goes through DateUtils with a month-day, 24-hour time pattern that has no
        // year.
        holder.tvDate.setText(DateUtils.format(record.startTime, "MM-dd HH:mm:ss"));

        //item点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on each bind, replacing the one a recycled row carried.
            @Override
            public void onClick(View v) {
                // The record is fetched at click time by the holder's current position, from the
                // list that backs the view now, because the row may have moved since. A row being
                // removed, or not laid out again since the data changed, has no position: the tap
                // is ignored.
                int pos = holder.getAdapterPosition();
                List<BillRecord> current = getRecords();
                if (pos < 0 || current == null || pos >= current.size()) {
                    return;
                }
                BillRecord record = current.get(pos);
                // The subclass receives the record's hId, not its position.
                VGRecordListBaseAdapter.this.onRecordClicked(record.hId);
            }
        });
    }

    @Override
    public int getItemCount() {
        final List<BillRecord> records = getRecords();
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    /**
     * Supplies the rows, with null counting as none; its size must match what the view last
     * learned through a notify call.
     */
    protected abstract List<BillRecord> getRecords();

    protected abstract void onRecordClicked(String id);

    /**
     * Text for the row's title view, asked for on each bind.
     */
    protected abstract String getTitle(BillRecord record);

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDateSeparator)
        TextView tvDateSeparator;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
