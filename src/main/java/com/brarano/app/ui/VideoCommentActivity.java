/*
 * Shows and posts comments for one video, identified by the vid and uid extras. onCreate wires the
 * pull-to-refresh layout, shows the user's nickname and avatar, attaches the adapter and asks
 * CommentManager for the first page. Results come back as CommentEvent posts handled in
 * onRecvList, which refreshes the count and the list. Tapping a comment puts that comment's id in
 * the input's tag, so the next send becomes a reply. resetInput clears that state, and it runs
 * after a SEND event and whenever the keyboard hides.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.CommentManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.adapter.VideoCommentAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.CommentItemClickEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.DividerItemDecoration;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the refresh layout's delegate, so pull-down and load-more gestures call back into the
 * two onBGARefreshLayout methods below.
 */
public class VideoCommentActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private VideoCommentAdapter adapter;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.keyboardLayout)
    KeyboardLayout keyboardLayout;
    /**
     * Both ids stay null when the intent carries no extras.
     */
    private String userId;
    private String videoId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.video_comment_activity;
    }

    @Override
    protected boolean isSetFullScreen() {
        return false;
    }

    @Override
    protected void getExtra() {
        // If the extras are missing, videoId and userId stay null and are still passed to
        // CommentManager as they are.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.videoId = extras.getString("vid");
            this.userId = extras.getString("uid");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefreshLayout();
        loadUserInfo();
        // The adapter is given videoId here and is redrawn only by notifyDataSetChanged in
        // onRecvList.
        this.adapter = new VideoCommentAdapter(this.videoId);
        // The divider uses a transparent drawable, so it adds spacing only; 25dp is converted to
        // pixels before it is passed.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(androidx.core.content.ContextCompat.getDrawable(this, R.color.transparent), 1, DensityUtils.dp2px(25.0f)));
        this.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        // The first load is requested at once, and the list fills in when a LIST event
        // arrives.
        CommentManager.getInstance().loadComments(this.videoId);
        this.keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
            @Override
            public void onKbdHeightChanged(int value) {
            }

            @Override
            public void onKbdStateChanged(int state, int extra) {
                // Only the hide state clears the draft, hint and reply target. Other states leave
                // them as they are.
                if (state != KeyboardLayout.KEYBOARD_STATE_SHOW && state == KeyboardLayout.KEYBOARD_STATE_HIDE) {
                    VideoCommentActivity.this.resetInput();
                }
            }
        });
    }

    @OnClick({R.id.btn_close, R.id.btn_send})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.btn_close) {
            if (id == R.id.btn_send) {
                String content = this.input.getText().toString();
                if (!StringUtils.isEmpty(content)) {
                    // The tag is the comment id stored by onItemClick. For example, after tapping
                    // a comment with id c1 this send carries c1 as a reply; after resetInput it
                    // carries null.
                    CommentManager.getInstance().sendComment(this.videoId, this.userId, content, MeowApp.getInstance().getUid(), (String) this.input.getTag());
                    return;
                }
                return;
            }
            return;
        }
        hideKeyboard();
        finish();
    }

    private void loadUserInfo() {
        // Skipped when userId is empty or null, or when UserManager has no UserInfo for it; either
        // way the nickname and avatar views are left as they are.
        if (!StringUtils.isEmpty(this.userId)) {
            UserInfo user = UserManager.getInstance().getUserInfo(this.userId);
            if (user != null) {
                this.tvNickname.setText(user.getNickName());
                GlideUtils.getInstance().loadAvatar(this.userHead, user.getHeadImg());
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        CommentManager.getInstance().loadComments(this.videoId);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        if (!CommentManager.getInstance().hasMoreComments(this.videoId)) {
            return false;
        }
        CommentManager.getInstance().loadMoreComments(this.videoId);
        return true;
    }

    @Subscribe
    public void onRecvList(CommentManager.CommentEvent event) {
        // LIST updates the count and the list. SEND clears the input and reloads, so a sent
        // comment appears once the reload's event arrives.
        if (event.getEventType() == CommentManager.LIST) {
            updateCommentCount();
            // Both end calls run on every LIST event, whichever request produced it, so each
            // indicator stops whether or not it was active.
            this.refreshLayout.endRefreshing();
            this.refreshLayout.endLoadingMore();
            this.adapter.notifyDataSetChanged();
        } else if (event.getEventType() == CommentManager.SEND) {
            resetInput();
            CommentManager.getInstance().loadComments(this.videoId);
        }
    }

    private void resetInput() {
        this.input.setTag(null);
        this.input.setHint(R.string.video_comment_input_hint);
        this.input.setText("");
    }

    @Subscribe
    public void onItemClick(CommentItemClickEvent event) {
        String nickname = event.nickname;
        String commentId = event.commentId;
        this.input.setText("");
        this.input.setHint("@" + nickname);
        this.input.setTag(commentId);
        showKeyboard(this.input);
    }

    private void updateCommentCount() {
        // Reads the current count for this video from CommentManager and formats it into the
        // video_comment_count string.
        this.tvCount.setText(StringUtils.format(getString(R.string.video_comment_count), new Object[]{CommentManager.getInstance().getCommentCount(this.videoId)}));
    }

    private void initRefreshLayout() {
        this.refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResUtils.getString(R.string.com_facebook_loading));
        refreshViewHolder.setPullDistanceScale(0.0f);
        this.refreshLayout.setPullDownRefreshEnable(true);
        this.refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void hideKeyboard() {
        // Any exception here is printed and swallowed, so onViewClicked still goes on to call
        // finish afterwards.
        try {
            // Nothing is hidden unless a focused view with a window token exists.
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
