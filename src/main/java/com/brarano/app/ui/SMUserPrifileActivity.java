/*
 * Shows another user's profile: header details, a tag cloud, the follow state, and two
 * three-column video grids that a radio group switches between. onCreate sends requests to the
 * user, follow and video managers, then binds whatever is already cached. Results arrive later as
 * event bus events, and their handlers rebind the header, refresh the follow button or refresh the
 * grids. Neither adapter keeps its own list: both read the downloader's cache by uid on every
 * count and bind, so notifyDataSetChanged is enough to show new data. A successful block, or a
 * matching call event for this uid, closes the screen.
 */
package com.brarano.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.DeviceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.FollowManager;
import com.brarano.app.logic.protocol.FollowProtocol;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.TagInfo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.ui.widget.SpaceItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class SMUserPrifileActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name_age)
    TextView tvNameAge;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.profile_content_layout)
    LinearLayout profileContentLayout;
    @BindView(R.id.rb_private_video)
    RadioButton rbPrivateVideo;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.video_list_view)
    RecyclerView videoListView;
    @BindView(R.id.private_video_list_view)
    RecyclerView privateVideoListView;
    @BindView(R.id.btn_video_call)
    RelativeLayout btnVideoCall;
    @BindView(R.id.btn_message)
    RelativeLayout btnMessage;
    @BindView(R.id.btn_report)
    ImageView btnReport;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.btn_follow)
    ImageView btnFollow;

    /**
     * Profile owner's id, read from the "uid" extra; it stays null when the intent has no extras,
     * and every request and cache lookup below is keyed by it.
     */
    private String uid;
    private VideoAdapter videoAdapter;
    /**
     * List type in view: "2" for the public list under rb_video and "1" for the private list;
     * onRecvVideoList uses it to keep the checked tab in step.
     */
    private String selectedType = "2";
    private PrivateVideoAdapter privateVideoAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.sm_user_profile_activity;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests go out before binding so the later events have something to deliver;
        // bindUserInfo then shows only what the user cache already holds, possibly nothing, and
        // runs again from onRecvUserInfo.
        loadUserData();
        bindUserInfo();
        // The adapters must exist before the listener below and the video list handler call
        // notifyDataSetChanged on them.
        setupRecyclerViews();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one grid is visible at a time; the one being shown is refreshed, since its
                // list may have changed while it was hidden.
                switch (checkedId) {
                    case R.id.rb_video:
                        selectedType = "2";
                        privateVideoListView.setVisibility(View.GONE);
                        videoListView.setVisibility(View.VISIBLE);
                        videoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_private_video:
                        selectedType = "1";
                        privateVideoListView.setVisibility(View.VISIBLE);
                        videoListView.setVisibility(View.GONE);
                        privateVideoAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Both grids use three columns and the same spacing; each RecyclerView gets its own decoration
     * instance.
     */
    private void setupRecyclerViews() {
        videoAdapter = new VideoAdapter();
        videoListView.setLayoutManager(new CustomGridLayoutManager(this, 3));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(this);
        videoListView.addItemDecoration(spaceItemDecoration);
        videoListView.setAdapter(videoAdapter);
        privateVideoAdapter = new PrivateVideoAdapter();
        privateVideoListView.setLayoutManager(new CustomGridLayoutManager(this, 3));
        SpaceItemDecoration spaceItemDecoration2 = new SpaceItemDecoration(this);
        privateVideoListView.addItemDecoration(spaceItemDecoration2);
        privateVideoListView.setAdapter(privateVideoAdapter);
    }

    /**
     * The second argument picks the list ("2" public, "1" private) and must match the getVideoList
     * keys the adapters read; the third argument is "1" in both places here and in the adapters.
     */
    private void loadUserData() {
        UserManager.getInstance().requestUserInfo(uid);
        FollowManager.getInstance().isFollowed(uid);
        VideoDownloader.getInstance().requestVideoList(uid, "2", "1");
        VideoDownloader.getInstance().requestVideoList(uid, "1", "1");
    }

    private void bindUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
        // While the user isn't cached, the whole header is skipped and only the follow button is
        // refreshed at the end.
        if (userInfo != null) {
            tvId.setText("ID:" + userInfo.getUId());
            // On one's own profile the call and message buttons are hidden.
            if (MeowApp.getInstance().isSelf(uid)) {
                buttonLayout.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
            }
            GlideUtils.getInstance().loadImage(ivCover, userInfo.getHeadImg());
            tvNameAge.setText(userInfo.getNickName());
            tvAge.setText(" , " + userInfo.getAge());
            // A price of "0" or an empty price hides the label; any other value shows
            // getPriceText(), not the raw price.
            if ("0".equals(userInfo.getPrice()) || StringUtils.isEmpty(userInfo.getPrice())) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(userInfo.getPriceText());
            }
            if (userInfo.getGender() == 0) {
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its intrinsic size first; gender values other than 0 and 1 leave the previous
                // icon in place.
                Drawable d = getResources().getDrawable(R.drawable.icon_gender_female);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                tvAge.setCompoundDrawables(null, null, d, null);
            } else if (userInfo.getGender() == 1) {
                Drawable d = getResources().getDrawable(R.drawable.icon_gender_male);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                tvAge.setCompoundDrawables(null, null, d, null);
            }
            if (StringUtils.isEmpty(userInfo.getLocation())) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                // The server's distance string is used when present, e.g. "3.2" becomes "3.2km";
                // otherwise the distance is computed from the user's and the device's coordinates.
                String distance = "";
                if (!StringUtils.isEmpty(userInfo.getDistance())) {
                    distance = userInfo.getDistance() + "km";
                } else {

                    // A user latitude or longitude of exactly 0.0, or an empty device coordinate,
                    // skips the calculation and leaves the distance empty.
                    if (userInfo.getLatitude() != 0.0 && userInfo.getLongitude() != 0.0
                            && !StringUtils.isEmpty(DeviceUtils.getLatitude()) && !StringUtils.isEmpty(DeviceUtils.getLongitude())) {
                        double fLatitude = 0;
                        double fLongitude = 0;
                        try {
                            fLatitude = Double.parseDouble(DeviceUtils.getLatitude());
                            fLongitude = Double.parseDouble(DeviceUtils.getLongitude());
                        } catch (NumberFormatException e) {
                            // unparsable coordinates fall back to 0
                        }
                        // If parsing failed, the device position stays at 0,0 and the distance is
                        // computed from that; only a positive result is shown.
                        double disKM = StringUtils.getDistance(userInfo.getLatitude(), userInfo.getLongitude(), fLatitude, fLongitude);
                        if (disKM > 0) {
                            distance = disKM + "km";
                        }
                    }
                }

                // Without a distance the text ends in a single space, e.g. "City ".
                tvLocation.setText(userInfo.getLocation() + " " + distance);
            }
            // Without tags the adapter isn't replaced, so the flow layout keeps whatever it showed
            // before.
            if (userInfo.getNewTags() != null && userInfo.getNewTags().length > 0) {
                idFlowlayout.setAdapter(new TagAdapter<TagInfo>(userInfo.getNewTags()) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagInfo o) {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tag_item, idFlowlayout, false);
                        if (o != null) {
                            tv.setText(o.title);
                        }
                        // Backgrounds cycle through the five entries of tagBackgrounds: position 7
                        // gives 7 % 5 = 2, i.e. sm_tag_bg_8. Both branches give the same index,
                        // since position % 5 equals position below 5.
                        if (position < 5) {
                            tv.setBackgroundResource(tagBackgrounds[position]);
                        } else tv.setBackgroundResource(tagBackgrounds[position % 5]);
                        return tv;
                    }
                });
            }
        }
        // This runs even when the user isn't cached, since the follow state comes from
        // FollowManager.
        refreshFollowState();
    }

    @Subscribe
    public void onRecvUserInfo(UserManager.UserInfoEvent event) {
        // Only event type 81 rebinds; other UserInfoEvent types are ignored.
        if (event.getEventType() == 81) {
            bindUserInfo();
        }
    }

    @Subscribe
    public void onRecvVideoList(VideoDownloader.VideoListEvent event) {
        // Checks the tab matching selectedType, so the checked-change listener can show that grid;
        // check() does nothing for the tab already checked, so both adapters are refreshed here.
        if ("1".equals(selectedType))
            radioGroup.check(R.id.rb_private_video);
        else
            radioGroup.check(R.id.rb_video);
        videoAdapter.notifyDataSetChanged();
        privateVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Five tag backgrounds, indexed by tag position modulo 5 in the tag adapter.
     */
    private int[] tagBackgrounds = new int[]{
            R.drawable.sm_tag_bg_7, R.drawable.sm_tag_bg_1, R.drawable.sm_tag_bg_8,
            R.drawable.sm_tag_bg_9, R.drawable.sm_tag_bg_11
    };

    @Subscribe
    public void onRecvRelation(FollowManager.RelationChangedEvent event) {
        // Both relation event types re-read the follow state; other types leave the button as it
        // is.
        if (event.getEventType() == 136) {
            refreshFollowState();
        } else if (event.getEventType() == 137) {
            refreshFollowState();
        }
    }

    private void refreshFollowState() {
        // The button is only hidden or shown; this screen offers no unfollow.
        boolean isFollowed = FollowManager.getInstance().isFollowed(uid);
        if (isFollowed) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_video_call)
    public void onVideoCallClicked() {
        // An empty uid or "0" makes the click do nothing.
        if (!StringUtils.isEmpty(uid) && !"0".equals(uid)) {
            AppRouter.startVideoCall(uid);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_message)
    public void onMessageClicked() {
        if (!StringUtils.isEmpty(uid) && !"0".equals(uid)) {
            AppRouter.openChat(uid);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the exit transition: no animation for the screen underneath and push_up_out for
        // this one.
        overridePendingTransition(0, R.anim.push_up_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same animation as finish, so the back key and the back button leave the same way.
        overridePendingTransition(0, R.anim.push_up_out);
    }

    @OnClick(R.id.btn_report)
    public void onReportClicked() {
        showReportDialog();
    }

    @OnClick(R.id.btn_follow)
    public void onFollowClicked() {
        // Users already followed are skipped; the button is hidden later by refreshFollowState
        // when a relation event arrives.
        if (!FollowManager.getInstance().isFollowed(uid)) {
            FollowProtocol.FollowItem item = new FollowProtocol.FollowItem();
            item.uid = uid;
            FollowManager.getInstance().follow(item);
        }
    }

    private void showReportDialog() {
        // The chosen item's itemPos follows this array: 0 reports, 1 blocks.
        int[] dialogItems = new int[]{R.string.report, R.string.block};
        ChoiceDialog.showActionSheet(SMUserPrifileActivity.this, new ActionSheetListener() {
            @Override
            public void onAlertClick(int button, int code) {

            }

            @Override
            public void onItemClick(int result, int itemPos, int code) {
                // Only a result of 0 leads to an action.
                if (result == 0) {
                    if (itemPos == 0) {
                        // Reports with VideoGameManager.callTypeThree and no further details; a
                        // successful report can close this screen through onReport.
                        AppRouter.showReport(uid, VideoGameManager.callTypeThree, null, null);
                    } else if (itemPos == 1) {
                        // The outcome arrives as a BlockEvent, handled in onBlock.
                        BlackListManager.getInstance().block(uid);
                    }
                }
            }
        }, dialogItems, 0);
    }

    @Subscribe
    public void onBlock(BlackListManager.BlockEvent event) {
        // Closes only when the block succeeded (result 0, blocked true) for event type 195; a
        // failed block keeps the profile open.
        if (event != null && event.getEventType() == 195 && event.blocked && event.getResult() == 0) {
            finish();
        }
    }

    @Subscribe
    public void onReport(VideoGameManager.CallEvent callEvent) {
        if (callEvent != null && callEvent.getResult() == 0) {
            // Only a type-65 event whose payload equals this profile's uid closes the screen, so
            // events about other users are ignored.
            if (callEvent.getEventType() == 65 && callEvent.getPayloadValue() != null) {
                if (((String) callEvent.getPayloadValue()).equals(uid)) {
                    finish();
                }
            }
        }
    }

    /**
     * Holder shared by both adapters; ButterKnife.bind fills videoCover from the item view.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_cover)
        ImageView videoCover;

        public VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Private grid: reads the "1" list from the downloader cache on every call.
     */
    class PrivateVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the cell is given explicit layout params below.
            View itemView = LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.profile_video_item, null, false);
            // Cells are square: e.g. a 1080 px screen with dp2px(34.0F) returning 102 gives (1080
            // - 102) / 3 = 326 px per side, and integer division drops any remainder.
            int width = DensityUtils.getScreenWidth(MeowApp.getInstance()) - DensityUtils.dp2px(34.0F);
            int childWidth = width / 3;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(childWidth, childWidth);
            itemView.setLayoutParams(param);
            return new VideoHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final VideoHolder videoHolder = (VideoHolder) holder;
            final ArrayList<ShareVideo> videoList = VideoDownloader.getInstance().getVideoList(uid, "1", "1");
            // Positions outside the cached list, and null entries, are not bound, so the recycled
            // cell keeps its earlier image and click listener.
            if (videoList != null && videoList.size() > i && videoList.get(i) != null) {
                final ShareVideo shareVideo = videoList.get(i);
                UserInfo myInfo = VideoGameManager.getInstance().getMyInfo();
                boolean isVip = false;
                // Viewers with VIP, or a video already purchased, get the clear thumbnail;
                // everyone else gets the blurred one.
                if ((myInfo != null && myInfo.isVip()) || shareVideo.isPurchased()) {
                    isVip = true;
                }
                if (isVip) {
                    GlideUtils.getInstance().loadImage(videoHolder.videoCover, shareVideo.thumbUrl);
                } else {
                    // locked private videos show a blurred thumbnail
                    com.bumptech.glide.Glide.with(SMUserPrifileActivity.this).load(shareVideo.thumbUrl)
                            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(
                                    new jp.wasabeef.glide.transformations.BlurTransformation(25, 3)))
                            .into(videoHolder.videoCover);
                }
                videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson g = new Gson();
                        g.toJson(videoList.get(i));
                        // The grid position is passed as a string index into the same private
                        // list, keyed by uid, "1" and "1".
                        AppRouter.openPrivateVideo(uid, "" + i, "1", "1", null, false);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reading the cache each time lets notifyDataSetChanged pick up new lists; a missing
            // list counts as empty.
            ArrayList<ShareVideo> videoList = VideoDownloader.getInstance().getVideoList(uid, "1", "1");
            return videoList != null ? videoList.size() : 0;
        }
    }

    /**
     * Public grid: same cell layout as the private one, but it reads the "2" list and always loads
     * the clear thumbnail.
     */
    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.profile_video_item, null, false);
            int width = DensityUtils.getScreenWidth(MeowApp.getInstance()) - DensityUtils.dp2px(34.0F);
            int childWidth = width / 3;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(childWidth, childWidth);
            itemView.setLayoutParams(param);
            return new VideoHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final VideoHolder videoHolder = (VideoHolder) holder;
            final ArrayList<ShareVideo> videoList = VideoDownloader.getInstance().getVideoList(uid, "2", "1");
            // An empty or missing list leaves the cell unbound.
            if (videoList != null && videoList.size() != 0) {
                ShareVideo shareVideo = videoList.get(i);
                GlideUtils.getInstance().loadImage(videoHolder.videoCover, shareVideo.thumbUrl);
                videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson g = new Gson();
                        g.toJson(videoList.get(i));
                        // Opens the public player at this position, passing the index as a string.
                        AppRouter.openVideo(uid, "" + i, true, "1");
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            ArrayList<ShareVideo> videoList = VideoDownloader.getInstance().getVideoList(uid, "2", "1");
            return videoList != null ? videoList.size() : 0;
        }
    }
}
