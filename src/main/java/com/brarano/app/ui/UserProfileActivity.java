/*
 * Shows another user's profile, keyed by the "uid" extra. onCreate asks UserManager for the user's
 * info and VideoDownloader for both video lists, then draws whatever is already cached. The info,
 * follow-state and video-list events redraw the same parts as replies arrive. Taps on follow,
 * chat, the gift count and the right button run through onViewClicked. A block of this user closes
 * the page once its event confirms it.
 */
package com.brarano.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.FollowManager;
import com.brarano.app.logic.api.SocialMessages;
import com.brarano.app.logic.protocol.FollowProtocol;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.ui.adapter.RecvGiftAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.util.DensityUtils;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * A user's profile (extra "uid"): head images, nickname, ID, age, soco, description, country flag,
 * the gifts received (a tap lists them), follow, chat, report or block, and the public and private
 * videos in two grids, with an empty view when the shown grid has none.
 */
public class UserProfileActivity extends BaseActivity {
    ImageView bigUserHead, ivCountry;
    CircleImageView userHead;
    RelativeLayout btnFollow, btnChat;
    TextView tvFollow, tvNickname, tvId, tvAge, tvSoco, tvDesc, tvGiftNum, tvChat, tvEmpty;
    RadioButton rbPrivateVideo, rbVideo;
    RadioGroup radioGroup;
    GridLayout gridPrivateVideo, gridVideo;
    ImageButton btnBack, btnRight;
    View emptyView;

    private String uid;
    private final RecvGiftAdapter giftAdapter = new RecvGiftAdapter();

    static {
        // Registers, at class load, how a RecvGiftRequest is sent and which response class its
        // reply is read into, so the route exists before showGifts sends its first request.
        RequestManager.route(SocialMessages.RecvGiftRequest.class, 130, ApiUrls.giftHistoryUrl, SocialMessages.RecvGiftResponse.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_profile_activity;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switching between the public and private tab refills both grids and swaps which one is
        // visible.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showVideos();
            }
        });
        UserManager.getInstance().requestUserInfo(uid);
        // Type "2" is the public list and "1" the private one, the same types fill reads back. The
        // last argument is the same "1" that fill passes.
        VideoDownloader.getInstance().requestVideoList(uid, "2", "1");
        VideoDownloader.getInstance().requestVideoList(uid, "1", "1");
        // Drawing right after the requests shows any data already cached, and each reply's event
        // draws again.
        bindUser();
        showVideos();
    }

    private void bindUser() {
        // A null user leaves the text fields as they are, but the follow label below is set either
        // way from FollowManager.
        UserInfo user = UserManager.getInstance().getUserInfo(uid);
        if (user != null) {
            GlideUtils.getInstance().loadImage(bigUserHead, user.getHeadImg());
            GlideUtils.getInstance().loadAvatar(userHead, user.getHeadImg());
            tvNickname.setText(user.getNickName());
            tvId.setText("ID:" + user.getUId());
            tvAge.setText(user.getAgeText());
            tvSoco.setText(user.getSocoNum());
            tvDesc.setText(user.getSignature());
            ivCountry.setImageResource(user.getFlagResId());
            tvGiftNum.setText(getString(R.string.profile_gifts, user.getGiftCount()));
        }
        boolean followed = FollowManager.getInstance().isFollowed(uid);
        tvFollow.setText(followed ? R.string.profile_followed : R.string.profile_follow);
    }

    /** Fills both grids and shows the checked one, or the empty view when it has no video. */
    private void showVideos() {
        boolean priv = radioGroup.getCheckedRadioButtonId() == R.id.rb_private_video;
        // Both grids are rebuilt on every call, even the hidden one, so each tab switch uses fresh
        // counts for the empty view.
        int videos = fill(gridVideo, "2"), privateVideos = fill(gridPrivateVideo, "1");
        gridVideo.setVisibility(priv ? View.GONE : View.VISIBLE);
        gridPrivateVideo.setVisibility(priv ? View.VISIBLE : View.GONE);
        // Example: on the private tab with zero private videos and five public ones, the empty
        // view becomes visible. On the public tab the same data hides it.
        emptyView.setVisibility((priv ? privateVideos : videos) == 0 ? View.VISIBLE : View.GONE);
    }

    private int fill(GridLayout grid, final String type) {
        // Old thumbnails are removed first, so repeated calls never stack duplicates.
        grid.removeAllViews();
        ArrayList<ShareVideo> videos = VideoDownloader.getInstance().getVideoList(uid, type, "1");
        // Three square cells per row: the screen width less 16dp, split in three. On a 1080-pixel
        // screen where 16dp is 48 pixels, each cell is (1080 - 48) / 3 = 344 pixels.
        int size = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(16)) / 3;
        // A null list adds nothing, so the grid stays empty and the method returns 0.
        for (int i = 0; videos != null && i < videos.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            grid.addView(iv, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
            GlideUtils.getInstance().loadImage(iv, videos.get(i).thumbUrl);
            // The loop index is copied to a final so that each listener opens the video at its own
            // position.
            final int index = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "2" cells open the public video player and the rest open the private
                    // one, both at this cell's index passed as a string.
                    if ("2".equals(type)) {
                        AppRouter.openVideo(uid, "" + index, true, "1");
                    } else {
                        AppRouter.openPrivateVideo(uid, "" + index, "1", "1", null, false);
                    }
                }
            });
        }
        return grid.getChildCount();
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_follow:
                // A tap while already followed does nothing. After a follow, the label changes
                // when FollowManager's RelationChangedEvent calls bindUser.
                if (!FollowManager.getInstance().isFollowed(uid)) {
                    FollowProtocol.FollowItem item = new FollowProtocol.FollowItem();
                    item.uid = uid;
                    FollowManager.getInstance().follow(item);
                }
                break;
            case R.id.btn_chat:
                AppRouter.openChat(uid);
                break;
            case R.id.tv_gift_num:
                showGifts();
                break;
            case R.id.btnRight:
                ChoiceDialog.showActionSheet(this, new ActionSheetListener() {
                    @Override
                    public void onAlertClick(int button, int code) {
                    }

                    @Override
                    public void onItemClick(int result, int itemPos, int code) {
                        // itemPos follows the order of the string array below: 0 is report and 1
                        // is block. A non-zero result does nothing.
                        if (result == 0 && itemPos == 0) {
                            AppRouter.showReport(uid, VideoGameManager.callTypeThree, null, null);
                        } else if (result == 0 && itemPos == 1) {
                            // The page is not closed here; it closes in onBlock once the block is
                            // reported successful.
                            BlackListManager.getInstance().block(uid);
                        }
                    }
                }, new int[]{R.string.report, R.string.block}, 0);
                break;
            default:
                break;
        }
    }

    /** Asks for the gifts the user received and lists them, three to a row. */
    private void showGifts() {
        // Each tap builds a new list and dialog but reuses giftAdapter, so the previous gifts show
        // until the reply replaces them.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(giftAdapter);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(list);
        dialog.show();
        SocialMessages.RecvGiftRequest req = new SocialMessages.RecvGiftRequest();
        req.uid = uid;
        RequestManager.getInstance().request(req, new AsyncMessenger() {
            @Override
            public void onAsynThread(Message msg) {
                // The reply is passed to the main thread because setGifts changes the adapter
                // behind a visible list.
                sendToMainThread(msg);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onMainThread(Message msg) {
                SocialMessages.RecvGiftResponse resp = (SocialMessages.RecvGiftResponse) msg.getData().getSerializable("resp");
                // A missing response or missing data leaves the earlier gifts in place.
                if (resp != null && resp.getData() != null) {
                    giftAdapter.setGifts(resp.getData());
                }
            }
        });
    }

    @Subscribe
    public void onUserInfo(UserManager.UserInfoEvent event) {
        bindUser();
    }

    @Subscribe
    public void onRelation(FollowManager.RelationChangedEvent event) {
        bindUser();
    }

    @Subscribe
    public void onVideoList(VideoDownloader.VideoListEvent event) {
        showVideos();
    }

    @Subscribe
    public void onBlock(BlackListManager.BlockEvent event) {
        // Closes only for a successful block of this same user in an event of type 195. Unblocks,
        // failures and blocks of other users are ignored.
        if (event.getEventType() == 195 && event.getResult() == 0 && event.blocked && uid.equals(event.uid)) {
            finish();
        }
    }
}
