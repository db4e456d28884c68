/*
 * Shows the shared video feed full screen in a RecyclerView, starting at an index from the intent.
 * The activity serves as the presenter's ListItemCallback and supplies the list from
 * VideoFeedManager and the start position. Its flags turn off header, footer, looping, refresh,
 * load-more, auto-scroll and muting, and its refresh, load-more and reach-end callbacks do
 * nothing. The presenter is started on resume, stopped on pause and destroyed on destroy.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoFeedManager;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.fragment.ListItemCallback;
import com.brarano.app.ui.video.fragment.VideoFeedFragment;
import com.brarano.app.ui.video.fragment.VideoFeedPresenter;

import java.util.List;

public class VGFeedVideoActivity extends BaseActivity implements ListItemCallback<ShareVideo> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    VideoFeedPresenter feedPresenter;

    private int startIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vg_feed_video;
    }

    @Override
    protected void getExtra() {
        super.getExtra();

        Bundle bundle = this.getIntent().getExtras();

        startIndex = 0;
        if (bundle != null) {
            // A missing index defaults to "0". A non-numeric one leaves startIndex at 0.
            String index = bundle.getString("index", "0");
            try {
                startIndex = Integer.parseInt(index);
            } catch (Exception e) {
            }
        }

        // The index is clamped against the same list that getVideoList returns later. With 5
        // videos, 9 becomes 4 and -2 becomes 0. An empty or missing list closes the screen.
        List<ShareVideo> videoList = getVideoList();
        if (videoList == null || videoList.size() <= 0) {
            finish();
        } else {
            if (startIndex >= videoList.size()) {
                startIndex = videoList.size() - 1;
            } else if (startIndex < 0) {
                startIndex = 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedPresenter = new VideoFeedPresenter();
        feedPresenter.setActivity(this);
        feedPresenter.setItemCallback(this);
        VideoFeedFragment.handOn(this, feedPresenter);
        // The recycler view is handed over last, after the activity and callback have been set on
        // the presenter.
        feedPresenter.setRecyclerView(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != feedPresenter) {
            feedPresenter.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != feedPresenter) {
            feedPresenter.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != feedPresenter) {
            feedPresenter.destroy();
            // Nulling the presenter makes any later onResume or onPause skip it.
            feedPresenter = null;
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public boolean isLoopEnabled() {
        return false;
    }

    @Override
    public boolean isFooterVisible() {
        return false;
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public List<ShareVideo> getVideoList() {
        // Each call reads the list from VideoFeedManager afresh, so getExtra's clamp and the
        // presenter see the same source.
        return VideoFeedManager.getInstance().getVideoList();
    }

    @Override
    public int getStartPosition() {
        return startIndex;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onReachEnd() {
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isAutoScroll() {
        return false;
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }
}
