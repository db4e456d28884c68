/*
 * Binds VideoCommentActivity's ten view fields and routes its close and send buttons to the single
 * onViewClicked handler, which tells them apart by the clicked view's id. The constructor fills
 * the activity's fields directly and keeps the two clickable views, so unbind can detach their
 * listeners. unbind may run only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.ui.widget.KeyboardLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoCommentActivity_ViewBinding implements Unbinder {
    private VideoCommentActivity target;
    private View viewClose;
    private View viewSend;

    /**
     * Each lookup throws IllegalStateException naming the field if the id is missing or the view
     * has the wrong class, so every one of these ids must exist in the layout.
     */
    public VideoCommentActivity_ViewBinding(final VideoCommentActivity videoCommentActivity, View view) {
        this.target = videoCommentActivity;
        View close = Utils.findRequiredView(view, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        videoCommentActivity.btnClose = Utils.castView(close, R.id.btn_close, "field 'btnClose'", ImageView.class);
        this.viewClose = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed through, which is what lets onViewClicked branch on
                // btn_close versus btn_send.
                videoCommentActivity.onViewClicked(view);
            }
        });
        videoCommentActivity.userHead = Utils.findRequiredViewAsType(view, R.id.user_head, "field 'userHead'", CircleImageView.class);
        videoCommentActivity.tvNickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        videoCommentActivity.userInfoLayout = Utils.findRequiredViewAsType(view, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
        videoCommentActivity.tvCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tvCount'", TextView.class);
        videoCommentActivity.input = Utils.findRequiredViewAsType(view, R.id.input, "field 'input'", EditText.class);
        videoCommentActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        videoCommentActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
        View send = Utils.findRequiredView(view, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        // btnSend is bound as a TextView, matching its declared type in the activity.
        videoCommentActivity.btnSend = Utils.castView(send, R.id.btn_send, "field 'btnSend'", TextView.class);
        this.viewSend = send;
        send.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoCommentActivity.onViewClicked(view);
            }
        });
        videoCommentActivity.keyboardLayout = Utils.findRequiredViewAsType(view, R.id.keyboardLayout, "field 'keyboardLayout'", KeyboardLayout.class);
    }

    @Override
    public void unbind() {
        VideoCommentActivity videoCommentActivity = this.target;
        // A null target means unbind has already run; the throw below reports that.
        if (videoCommentActivity != null) {
            // Cleared first, so a repeated call fails straight away.
            this.target = null;
            videoCommentActivity.btnClose = null;
            videoCommentActivity.userHead = null;
            videoCommentActivity.tvNickname = null;
            videoCommentActivity.userInfoLayout = null;
            videoCommentActivity.tvCount = null;
            videoCommentActivity.input = null;
            videoCommentActivity.recyclerView = null;
            videoCommentActivity.refreshLayout = null;
            videoCommentActivity.btnSend = null;
            videoCommentActivity.keyboardLayout = null;
            // Removing the listeners drops the closures that hold the activity, so these views no
            // longer keep it reachable.
            this.viewClose.setOnClickListener(null);
            this.viewClose = null;
            this.viewSend.setOnClickListener(null);
            this.viewSend = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
