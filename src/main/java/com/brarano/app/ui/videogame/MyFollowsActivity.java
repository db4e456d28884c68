package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.FollowManager;
import com.brarano.app.logic.protocol.FollowProtocol;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.adapter.listener.OnItemClickListener;
import com.brarano.app.ui.adapter.follow.FollowAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFollowsActivity extends BaseActivity implements OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title_text)
    TextView tvTitle;

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    private FollowAdapter followAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follows;
    }

    private void refreshAdapter() {
        if (followAdapter != null) {
            followAdapter.setData(getFollows());
            followAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.my_follower);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        followAdapter = new FollowAdapter();
        recyclerView.setAdapter(followAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setNoMoreData(false);

        followAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        FollowManager.getInstance().refreshFollows(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        FollowManager.getInstance().loadMoreFollows(0);
    }

    public List<FollowProtocol.FollowItem> getFollows() {
        return FollowManager.getInstance().getFollows(0);
    }

    public boolean hasMore() {
        return FollowManager.getInstance().hasMore(0);
    }

    @Override
    public void onItemClick(int position) {
        if (getFollows() != null && getFollows().size() > position && position >= 0) {
            FollowProtocol.FollowItem item = getFollows().get(position);
            if(item != null && !StringUtils.isBlank(item.uid)) {
                AppRouter.openUserProfile(item.uid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationEvent(FollowManager.RelationChangedEvent event) {
        if(event != null && event.getEventType() == 140) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(!hasMore());
            }

            refreshAdapter();
        }
    }
}
