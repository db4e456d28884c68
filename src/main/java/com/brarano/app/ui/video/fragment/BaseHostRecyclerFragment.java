/*
 * Hosts a pull-to-refresh RecyclerView of UserInfo items and hands rendering to a
 * VideoListController, acting as that controller's list provider and item callback. onCreateView
 * binds the views and builds the controller. When the view exists and the fragment is visible,
 * notifyVisible fires one automatic refresh per created view and starts the controller; onPause
 * stops it, and onDestroyView unbinds the views and destroys it. Refresh and load-more gestures
 * forward to refresh() and loadMore(), which, with hasMore(), are implemented outside this class.
 * The remaining provider and purchase hooks return fixed defaults or do nothing.
 */
package com.brarano.app.ui.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.video.purchase.PurchaseListener;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.StringUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseHostRecyclerFragment extends BaseFragment implements VideoListProvider<UserInfo>, ListItemCallback<UserInfo>, PurchaseListener, OnRefreshLoadMoreListener  {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  private Unbinder unbinder;
  /**
   * Guards notifyVisible against running before onCreateView or after onDestroyView, when the
   * bound views are null.
   */
  private boolean viewCreated = false;
  VideoListController listController;
  /**
   * Set on every view creation and cleared on the first visible pass, so autoRefresh runs once per
   * created view rather than on every return to view.
   */
  private boolean needsRefresh = false;

  @Override
  public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutRes(), container, false);
    unbinder = ButterKnife.bind( this, view);

    viewCreated = true;
    needsRefresh = true;
    setupViews();
    return view;
  }

  protected abstract int getLayoutRes();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      // Unbinding nulls recyclerView and refreshLayout. The controller is destroyed and nulled
      // alongside them, so later startLoad, cancelLoad and refreshData calls skip it.
      unbinder.unbind();
      unbinder = null;
    }
    viewCreated = false;
    if(listController != null){
      listController.destroy();
      listController = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    onInvisible();
  }

  @Override
  protected void notifyVisible() {
    if(viewCreated && visibleToUser){
      if(needsRefresh){
        needsRefresh = false;
        if(refreshLayout!=null){
          refreshLayout.autoRefresh();
        }
      }
      // The controller starts on every visible pass, whether or not a refresh was fired.
      startLoad();
    }
  }

  @Override
  protected void onInvisible() {
    cancelLoad();
  }

  /**
   * Requires the views bound by ButterKnife. Load-more starts disabled, so only pull-to-refresh is
   * offered until something enables it.
   */
  protected void setupViews() {
    listController = new VideoListController();
    listController.setActivity(getActivity());
    listController.setItemCallback(this);
    listController.setListProvider(this);
    listController.setRecyclerView(recyclerView);

    refreshLayout.setOnRefreshLoadMoreListener(this);
    refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
    refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setNoMoreData(false);
  }

  /*********************** listener & abstract methods ***********************/

  @Override
  public void onRefresh(RefreshLayout layout) {
    refresh();
  }

  @Override
  public void onLoadMore(RefreshLayout layout) {
    loadMore();
  }

  public void refreshData(){
    // Ends both refresh animations and sets the no-more-data state from hasMore(). The scroll to
    // position 0 sits inside the controller check because onDestroyView clears recyclerView and
    // the controller together.
    if(refreshLayout != null){
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
      refreshLayout.setNoMoreData(!hasMore());
    }
    if(listController != null){
      recyclerView.scrollToPosition(0);
      listController.notifyDataChanged();
    }
  }

  protected void startLoad() {
    if(listController != null){
      listController.start();
    }
  }

  protected void cancelLoad() {
    if(listController != null){
      listController.stop();
    }
  }

  @Override
  public boolean isPreloadEnabled() {
    return false;
  }

  @Override
  public boolean isRetryEnabled() {
    return true;
  }

  @Override
  public boolean isAutoRefreshEnabled() {
    return false;
  }

  @Override
  public boolean hasLoadingFooter() {
    return false;
  }

  @Override
  public boolean isNoMoreData() {
    return false;
  }

  @Override
  public int getEmptyViewType() {
    return 0;
  }

  @Override
  public boolean isPurchaseAllowed() {
    return true;
  }

  @Override
  public String getPurchaseHint() {
    // Returns null when no user info is loaded; otherwise returns the purchase text formatted with
    // the user's card count.
    UserInfo userInfo = VideoGameManager.getInstance().getMyInfo();
    if(userInfo != null){
      return StringUtils.format(getString(R.string.buy_private_video_with_card), userInfo.getCardCount());
    }
    return null;
  }

  @Override
  public int getBottomBarHeight() {
    return DensityUtils.dp2px(54.0F);
  }

  @Override
  public boolean isItemAccessible(UserInfo item) {
    return true;
  }

  @Override
  public void sendVideoRequest(UserInfo item) {

  }

  @Override
  public void showVipForVideo(UserInfo item) {

  }

  @Override
  public void onPurchaseClosed() {

  }

  @Subscribe
  public void onRecvList(VideoDownloader.VideoListEvent videoListEvent) {

  }

  @Subscribe
  public void onBlock(BlackListManager.BlockEvent blockEvent) {

  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }


}
