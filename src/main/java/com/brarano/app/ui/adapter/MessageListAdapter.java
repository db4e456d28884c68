/*
 * Shows the chat sessions held by EventStore as list rows of two kinds, normal and matched.
 * getItemViewType returns 2 for matched sessions and 1 otherwise, onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder fills the holder from the session at the same
 * position. The adapter keeps no list of its own and re-reads EventStore's list in each count,
 * type and bind call, so the rows follow that list only when the adapter is notified after it
 * changes. Tapping a row selects its session in EventStore and then opens the chat.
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
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.videogame.EventStore;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.TagInfo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.AppRouter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag backgrounds for matched rows, picked by tag position and cycled, so their order sets
     * which tag gets which color.
     */
    private int tagBackgrounds[] = {R.drawable.sm_tag_bg_7, R.drawable.sm_tag_bg_1, R.drawable.sm_tag_bg_8, R.drawable.sm_tag_bg_9,
            R.drawable.sm_tag_bg_11};

    /**
     * Only type 1 gets the normal layout, and any other value, including the 2 from
     * getItemViewType, gets the matched layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1: normal session, otherwise: matched session
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, null);
            // The layout was inflated without a parent, so its root layout params are not applied;
            // this sets full width and an 80dp height explicitly.
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(80.0F)));
            return new ViewHolderNormal(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item_matched, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(80.0F)));
        return new ViewHolderMatched(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If the list is null or the entry is null, the method returns early and the recycled
        // holder keeps whatever it showed before.
        List<ChatSession> list = EventStore.getInstance().getChatSessions();
        if (list == null) {
            return;
        }
        final ChatSession chatSession = list.get(position);
        if (chatSession == null) {
            return;
        }
        if (holder instanceof ViewHolderNormal) {
            ViewHolderNormal normalHolder = (ViewHolderNormal) holder;
            GlideUtils.getInstance().loadAvatar(normalHolder.header, chatSession.getPhotoId());
            // The VIP badge is shown or hidden on every bind, so a recycled row never keeps
            // another session's badge.
            normalHolder.ivVipStatus.setVisibility(chatSession.isVip() ? View.VISIBLE : View.GONE);
            normalHolder.tvTitle.setText(chatSession.getName());
            normalHolder.tvDesc.setText(chatSession.getLastChatText());
            // 11: call message, 4: video message
            if(chatSession.getLastMsgType() == 11){
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.icon_msg_me_call);
                // setCompoundDrawables draws nothing unless bounds are set, so they are set here
                // to the drawable's intrinsic size.
                drawable.setBounds(0,0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                normalHolder.tvDesc.setCompoundDrawables(drawable,null,null,null);
                normalHolder.tvDesc.setCompoundDrawablePadding(DensityUtils.dp2px(8.0F));
            }else if(chatSession.getLastMsgType() == ChatMessage.TYPE_VIDEO){
                // A video message with empty text falls back to a fixed string, so the row never
                // shows only an icon.
                if(StringUtils.isEmpty(chatSession.getLastChatText())){
                    normalHolder.tvDesc.setText(R.string.send_a_video);
                }
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.youlla_msg_video);
                drawable.setBounds(0,0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                normalHolder.tvDesc.setCompoundDrawables(drawable,null,null,null);
                normalHolder.tvDesc.setCompoundDrawablePadding(DensityUtils.dp2px(8.0F));
            }else{
                // Drawables are cleared for every other type because holders are reused, and a row
                // that once showed a call or video icon would keep it.
                normalHolder.tvDesc.setCompoundDrawables(null,null,null,null);
            }
            // getDate() must hold a decimal long, because Long.parseLong throws
            // NumberFormatException on anything else, null included.
            String date = DateUtils.formatDate(Long.parseLong(chatSession.getDate()));
            normalHolder.tvDate.setText(date);
            if (chatSession.getUnreadNumber() > 0) {
                normalHolder.tvUnReadCount.setVisibility(View.VISIBLE);
                // The count is concatenated to a String because setText(int) would treat it as a
                // string resource id.
                normalHolder.tvUnReadCount.setText("" + chatSession.getUnreadNumber());
            } else {
                normalHolder.tvUnReadCount.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderMatched) {
            final ViewHolderMatched matchHolder = (ViewHolderMatched) holder;
            GlideUtils.getInstance().loadAvatar(matchHolder.header, chatSession.getPhotoId());
            // Matched rows take their title from UserManager's profile as a formatted name and
            // age; without a profile they fall back to the session name and hide the tags.
            UserInfo userInfo = UserManager.getInstance().getUserInfo(chatSession.getUserId());
            if (userInfo != null) {
                String title = String.format(MeowApp.getContext().getResources().getString(R.string.sm_name_age_str), userInfo.getNickName(), userInfo.getAge());
                matchHolder.tvTitle.setText(title);
                // The tag row is shown only for a non-empty tag array, and a null or empty array
                // hides it.
                if (userInfo.getNewTags() != null && userInfo.getNewTags().length > 0) {
                    matchHolder.tagLayout.setVisibility(View.VISIBLE);
                    matchHolder.tagLayout.setAdapter(new TagAdapter<TagInfo>(userInfo.getNewTags()) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagInfo tagInfo) {
                            TextView view = (TextView)LayoutInflater.from(MeowApp.getContext()).inflate(R.layout.message_tag_item, matchHolder.tagLayout, false);
                            view.setText(tagInfo.title);
                            // Both branches pick the same entry, because position % 5 equals
                            // position below 5; for example, tag 0 uses sm_tag_bg_7 and tag 7 uses
                            // index 2, sm_tag_bg_8.
                            if (position < 5) {
                                view.setBackgroundResource(tagBackgrounds[position]);
                            } else {
                                view.setBackgroundResource(tagBackgrounds[position % 5]);
                            }
                            return view;
                        }
                    });
                } else {
                    matchHolder.tagLayout.setVisibility(View.GONE);
                }
            } else {
                matchHolder.tvTitle.setText(chatSession.getName());
                matchHolder.tagLayout.setVisibility(View.GONE);
            }
            String date = DateUtils.formatDate(Long.parseLong(chatSession.getDate()));
            matchHolder.tvDate.setText(date);
            // Matched rows always show the same description string rather than the last message.
            matchHolder.tvDesc.setText(R.string.sm_message_match_desc);
        }
        // The listener is set on every bind so it holds the session now shown; the session is
        // selected in EventStore before the chat is opened.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStore.getInstance().selectSession(chatSession);
                AppRouter.openChat(chatSession);
            }
        });
    }

    @Override
    public int getItemCount() {
        List<ChatSession> list = EventStore.getInstance().getChatSessions();
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position gives type 1, the normal layout, instead of
        // throwing.
        List<ChatSession> list = EventStore.getInstance().getChatSessions();
        if (list != null && position >= 0 && list.size() > position) {
            ChatSession session = list.get(position);
            return session.isMatch() ? 2 : 1;
        } else {
            return 1;
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, using the ids in the
     * annotations, and each id must exist in message_list_item.
     */
    static class ViewHolderNormal extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        CircleImageView header;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.tv_unReadCount)
        TextView tvUnReadCount;

        @BindView(R.id.iv_vip_status)
        ImageView ivVipStatus;

        ViewHolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The holder for message_list_item_matched; ButterKnife.bind fills the five fields, and each
     * annotated id must be present in that layout.
     */
    static class ViewHolderMatched extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        CircleImageView header;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.tagLayout)
        TagFlowLayout tagLayout;

        ViewHolderMatched(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
