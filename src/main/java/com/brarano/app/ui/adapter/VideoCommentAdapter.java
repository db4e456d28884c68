/*
 * Shows the comments of one video, identified by vid. getItemCount and onBindViewHolder each read
 * CommentManager's current list for that vid, so a notify call is enough to redraw after the
 * manager's list changes. Each row shows avatar, name, date and text. A tap posts the comment's
 * author and id on EventBus.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.CommentManager;
import com.brarano.app.logic.net.bean.CommentResponse;
import com.brarano.app.ui.event.CommentItemClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The comments CommentManager holds for one video; a tap on a comment posts CommentItemClickEvent
 * to answer it.
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String vid;

    public VideoCommentAdapter(String vid) {
        this.vid = vid;
    }

    private List<CommentResponse.CommentItem> comments() {
        return CommentManager.getInstance().getComments(vid);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row. The row's
        // views are then looked up by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_comment, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommentResponse.CommentItem item = comments().get(position);
        View row = holder.itemView;
        GlideUtils.getInstance().loadAvatar((ImageView) row.findViewById(R.id.ivHeader), item.getHeadImg());
        ((TextView) row.findViewById(R.id.tvName)).setText(item.getNickName());
        ((TextView) row.findViewById(R.id.tvDate)).setText(item.getCreateTime());
        ((TextView) row.findViewById(R.id.tvComment)).setText(item.getComment());
        // The divider is hidden only on the last row, e.g. position 4 of 5 comments. INVISIBLE
        // keeps the divider's space, so all rows keep the same layout height.
        row.findViewById(R.id.vSplider).setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the author's nickname and the comment id of the tapped row.
                EventBus.getDefault().post(new CommentItemClickEvent(item.getNickName(), item.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments().size();
    }
}
