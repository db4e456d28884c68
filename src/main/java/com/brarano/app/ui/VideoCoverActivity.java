/*
 * Lets the user pick one of their videos as the cover. On creation the pull-to-refresh layout is
 * set up and a refresh is started, which asks VideoDownloader for the list. A VideoListEvent of
 * type LIST then stops the refresh indicators and, for this screen's list type, redraws the grid
 * from VideoDownloader's stored list. Tapping a tile makes it the only selected video, and the
 * upload button passes that video to VideoDownloader.setCover; the screen closes once a COVER
 * event reports result 0. userId, albumType and listType form the key that every request and
 * lookup here uses.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.RefreshViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class VideoCoverActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.notification_bar)
    View notificationBar;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.approvedVideoGrid)
    GridLayout approvedVideoGrid;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.btn_upload)
    LinearLayout btnUpload;
    /**
     * The tile last tapped. It stays null until a tile other than the current cover is tapped.
     */
    private ShareVideo selectedVideo;

    /**
     * Read once, when the activity object is built, from the app's current user id.
     */
    private String userId = MeowApp.getInstance().getUid();
    private String albumType = "2";
    private String listType = "1";

    /**
     * A pull-down asks for the first page again; the list comes back through onRecvList, not here.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshList();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells the layout a load is under way, so it keeps its loading-more state
        // until onRecvList calls endLoadingMore. Returning false means no load was started.
        if (VideoDownloader.getInstance().hasMore(userId, albumType, listType)) {
            // 如果有更多数据则加载更多
            loadMoreList();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        titleText.setText(R.string.personal_cover);

        initRefreshLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_cover_activity;
    }

    @OnClick({R.id.btn_back, R.id.btn_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_upload:
                // Upload does nothing until a tile has been tapped. The screen does not close
                // here. It finishes only when a COVER event with result 0 arrives.
                if(selectedVideo == null)
                    return;
                VideoDownloader.getInstance().setCover(selectedVideo);
                break;
        }
    }

    /**
     * Every LIST event stops both the refresh and loading-more indicators, even one for another
     * list type, but only a matching listType triggers a redraw. A COVER event with any result
     * other than 0 is ignored, so the screen stays open.
     */
    @Subscribe
    public void onRecvList(VideoDownloader.VideoListEvent event) {
        if (event.getEventType() == VideoDownloader.LIST) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            if (event.listType.equals(listType)) {
                showVideos();
            }
        } else if (event.getEventType() == VideoDownloader.COVER && event.getResult() == 0) {
            finish();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void refreshList() {
        VideoDownloader.getInstance().requestVideoList(userId, albumType, listType);
    }

    private void loadMoreList() {
        VideoDownloader.getInstance().requestMore(userId, albumType, listType);
    }

    protected void initRefreshLayout() {
        // The delegate is set before beginRefreshing so that the refresh begun at the end reaches
        // onBGARefreshLayoutBeginRefreshing and loads the first list.
        refreshLayout.setDelegate(this);
        RefreshViewHolder viewHolder = new RefreshViewHolder(this, true);
        viewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        viewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        viewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        viewHolder.setRefreshingText(ResUtils.getString(R.string.pull_to_refresh_refreshing_label));
        viewHolder.setPullDistanceScale(0f);
        refreshLayout.setRefreshViewHolder(viewHolder);
        refreshLayout.beginRefreshing();
    }

    /**
     * Rebuilds the grid from scratch on each call: all tiles are removed, then one is inflated per
     * stored video, so repeated calls never stack duplicates. A null or empty list leaves the grid
     * empty.
     */
    private void showVideos() {
        ArrayList<ShareVideo> videos = VideoDownloader.getInstance().getVideoList(userId, albumType, listType);
        approvedVideoGrid.removeAllViews();
        if (videos != null && videos.size() > 0) {
            // Three square tiles per row: screen width less 6dp, split three ways with integer
            // division. Example: a 1080 px screen at 3 px per dp gives (1080 - 18) / 3 = 354 px.
            int width = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(6)) / 3;

            for (int i = 0; i < videos.size(); i++) {
                final ShareVideo video = videos.get(i);
                View view = getLayoutInflater().inflate(R.layout.video_list_item, null);

                TextView tvTime = view.findViewById(R.id.tv_time);
                ImageView imageView = view.findViewById(R.id.image);
                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                GlideUtils.getInstance().loadImage(imageView, video.thumbUrl);

                // The label is shown only when getDiamond is non-empty; otherwise it is removed
                // from the layout.
                if(StringUtils.isEmpty(video.getDiamond())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(video.getDiamond());
                }

                // The current cover keeps its own mark; every other tile shows the selected or
                // unselected mark according to isSelected.
                if("1".equals(video.getIsHead())) {
                    iv_delete.setImageResource(R.drawable.icon_video_is_cover);
                } else {
                    iv_delete.setImageResource(video.isSelected() ? R.drawable.video_icon_delete_s : R.drawable.video_icon_delete_n);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if("1".equals(video.getIsHead())){
                            return;
                        }
                        // Exactly one item, matched by id, ends up selected. The flags are set on
                        // the items getVideoList returns, and the redraw below reads them back
                        // through isSelected.
                        ArrayList<ShareVideo> videos = VideoDownloader.getInstance().getVideoList(userId, albumType, listType);

                        for(ShareVideo v : videos) {
                            if(v.id.equals(video.id)) {
                                v.selected = true;
                                selectedVideo = v;
                            }
                            else
                                v.selected = false;
                        }
                        showVideos();
                    }
                });

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = width;
                params.height = width;
                params.bottomMargin = DensityUtils.dp2px(3);
                params.rightMargin = DensityUtils.dp2px(3);

                approvedVideoGrid.addView(view, params);
            }
        }
    }

}
