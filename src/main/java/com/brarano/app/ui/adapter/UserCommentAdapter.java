/*
 * Shows comment items as RecyclerView rows, each with an avatar loaded through GlideUtils, the
 * nickname, the creation time and the comment text. setComments swaps the backing list and redraws
 * every row, and getItemCount and bindHolder both read that field live. Only the last row hides
 * the divider under it.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.net.bean.CommentResponse;

import java.util.List;

/**
 * Lists user comments, one item_user_comment row each. The list field starts null, so the adapter
 * shows no rows until setComments hands it data.
 */
public class UserCommentAdapter extends RecyclerView.Adapter<UserCommentAdapter.UserCommentHolder> {
    private List<CommentResponse.CommentItem> comments;

    public void setComments(List<CommentResponse.CommentItem> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public UserCommentHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(UserCommentHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(UserCommentHolder holder, int pos) {
        // The empty branch inverts the range test: a negative or too-large position, a null list
        // or a null item there returns without touching the holder's views.
        if (pos >= 0 && comments != null && pos < comments.size()) {
        } else {
            return;
        }
        CommentResponse.CommentItem commentItem = comments.get(pos);
        if (commentItem == null) {
            return;
        }

        GlideUtils.getInstance().loadImage(holder.ivHeader, commentItem.getHeadImg());
        // Adding "" hands setText a String whatever the nickname's type; a null nickname shows as
        // the text null.
        holder.tvName.setText(commentItem.getNickName() + "");
        holder.tvDate.setText(commentItem.getCreateTime());
        holder.tvComment.setText(commentItem.getComment());
        // E.g. with three comments, rows 0 and 1 show the divider and row 2 hides it; INVISIBLE
        // keeps the divider's space so the last row is as tall as the others.
        if (pos == comments.size() - 1) {
            holder.vSplider.setVisibility(View.INVISIBLE);
        } else {
            holder.vSplider.setVisibility(View.VISIBLE);
        }
    }

    public UserCommentHolder createHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_user_comment, viewGroup, false);
        return new UserCommentHolder(view);
    }

    @Override
    public int getItemCount() {
        if (comments == null) {
            return 0;
        }
        if (comments.size() == 0) {
            return 0;
        } else {
            return comments.size();
        }
    }

    public static class UserCommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHeader)
        ImageView ivHeader;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.vSplider)
        View vSplider;

        public UserCommentHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView by id, so they are set
            // before the adapter binds any data.
            ButterKnife.bind(this, itemView);
        }
    }
}
