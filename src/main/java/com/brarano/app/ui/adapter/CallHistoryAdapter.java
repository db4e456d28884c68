/*
 * Shows call history records as 74dp rows with avatar, nickname with a gender icon, start time,
 * gid, a call-type marker and a star flag, and opens the user's profile on tap. Rows are read live
 * from CallRecordManager for the current listType, both in getItemCount and in
 * bindUserLevelViewHolder. listType stays 0 until setListType changes it. setFilter may empty the
 * local list and then always asks for a full redraw.
 */
package com.brarano.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.videogame.CallRecordManager;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.widget.CCCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 联系人历史adapter
 */
public class CallHistoryAdapter extends RecyclerView.Adapter {


    /**
     * Local list handed out by getCallRecords and emptied by setFilter; the row count and row
     * contents are taken from the manager instead.
     */
    private List<CallRecord> callRecords = new ArrayList<>();

    private String filter;
    private int listType;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserLevelViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserLevelViewHolder((UserLevelViewHolder) holder, position);
    }

    public UserLevelViewHolder createUserLevelViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, after which the params are replaced
        // with full width and a fixed 74dp height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(74.0F));
        view.setLayoutParams(layoutParams);
        return new UserLevelViewHolder(view);
    }

    public void bindUserLevelViewHolder(UserLevelViewHolder holder, int position) {
        List<CallRecord> callRecords = CallRecordManager.getInstance().getRecords(this.listType);;
        // Rejects every position outside the manager's current list; for example, position 5 with
        // 5 records returns without touching the row.
        if (position < 0 || callRecords == null || position >= callRecords.size()) {
            return;
        }

        final CallRecord record = callRecords.get(position);
        if (record == null) {
            return;
        }

        // Only callType 1 shows the call-type icon. Any other value hides it, so a recycled row
        // never keeps an icon from its previous record.
        if (record.callType == 1){
            holder.ivCallType.setVisibility(View.VISIBLE);
        }else {
            holder.ivCallType.setVisibility(View.GONE);
        }
        GlideUtils.getInstance().loadImage(holder.ivHeader, record.headUrl);
        holder.tvNickname.setText(record.nickName);
        holder.tvDate.setText(DateUtils.format(record.startTime, "yyyy-MM-dd HH:mm:ss"));
        holder.tvCallid.setText(record.gid);

        // isStar is a string: only exactly "1" shows the star, while null, empty or any other text
        // hides it.
        boolean isStar = !StringUtils.isEmpty(record.isStar) && record.isStar.equals("1");
        holder.ivStarFlag.setVisibility(isStar ? View.VISIBLE : View.GONE);


        // gender 0 gets the female icon and every other value gets the male one.
        // setCompoundDrawables draws nothing without bounds, hence setBounds to the drawable's
        // intrinsic size. The icon goes on the nickname's right side.
        if (record.gender == 0){
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.icon_gender_female);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            //设置到TextView中
            holder.tvNickname.setCompoundDrawables(null, null, drawable, null);
        }else {
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.icon_gender_male);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            //设置到TextView中
            holder.tvNickname.setCompoundDrawables(null, null, drawable, null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // record is captured per bind, so the tap opens the profile of the uId this row
                // last showed.
                AppRouter.openUserProfile(record.uId);
            }
        });
    }

    @Override
    public int getItemCount() {

        List<CallRecord> callRecords = CallRecordManager.getInstance().getRecords(this.listType);
        // The count comes from the same manager list, for the same listType, that
        // bindUserLevelViewHolder indexes into.
        return CollectionUtils.isEmpty(callRecords) ? 0 : callRecords.size();
    }

    public List<CallRecord> getCallRecords() {
        return callRecords;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        // Only "normal" or a blank filter empties the local list; any other filter keeps it. Both
        // paths redraw every row.
        if ("normal".equals(this.filter) || StringUtils.isBlank(this.filter)) {
            if (callRecords != null) {
                callRecords.clear();
            }
        }
        notifyDataSetChanged();
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        CCCircleImageView ivHeader;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_callid)
        TextView tvCallid;
        @BindView(R.id.iv_calltype)
        ImageView ivCallType;
        @BindView(R.id.iv_star_flag)
        ImageView ivStarFlag;

        public UserLevelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
