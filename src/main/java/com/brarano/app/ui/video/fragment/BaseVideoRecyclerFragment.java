/*
 * Hosts a pull-to-refresh RecyclerView of ShareVideo items rendered by a VideoFeedPresenter,
 * acting as its list provider and item callback. It adds gating of locked videos with two overlay
 * panels: a recharge panel in card_content and a VIP purchase panel in flVip. The presenter asks
 * isItemAccessible for each item. sendVideoRequest and showVipForVideo record currentVideo, which
 * later builds the panels and labels pay reports. Event-bus handlers for unlock results, user info
 * and blocking call notifyDataChanged so items are checked again, and pay results close the
 * matching panel.
 */
package com.brarano.app.ui.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.videogame.GameRequestManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.recharge.RechargeFragment;
import com.brarano.app.ui.video.purchase.PurchaseListener;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public abstract class BaseVideoRecyclerFragment extends BaseFragment implements VideoListProvider<ShareVideo>, ListItemCallback<ShareVideo>, PurchaseListener, OnRefreshLoadMoreListener {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.card_content)
  FrameLayout cardContent;
  @BindView(R.id.flVip)
  FrameLayout flVip;

  /**
   * Both panel fragments are created on first use and kept, so newInstance receives the sender id
   * from currentVideo as it was at that first use.
   */
  RechargeFragment cardFragment;
  VipPurchaseFragment vipFragment;

  private Unbinder unbinder;
  private boolean visible = false;
  private boolean viewCreated = false;
  VideoFeedPresenter listController;

  /**
   * The video the user last tried to unlock or buy VIP for; null until sendVideoRequest or
   * showVipForVideo runs.
   */
  ShareVideo currentVideo = null;

  @OnClick(R.id.card_content)
  public void onClickCardContent() {
    hideCardContent();
  }

  @Override
  public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutRes(), container, false);
    unbinder = ButterKnife.bind( this, view);
    viewCreated = true;
    setupViews();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    visible = false;
    viewCreated = false;
    if (listController != null) {
      listController.destroy();
      listController = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    onInvisible();
  }

  @Override
  protected void notifyVisible() {
    // Nothing refreshes here; each visible pass only restarts the presenter, since the refresh is
    // started in setupViews.
    if(viewCreated && visibleToUser){
      startLoad();
    }
  }

  @Override
  protected void onInvisible() {
    cancelLoad();
  }

  protected void setupViews() {
    listController = new VideoFeedPresenter();
    listController.setActivity(getActivity());
    listController.setItemCallback(this);
    listController.setListProvider(this);
    listController.setRecyclerView(recyclerView);

    refreshLayout.setOnRefreshLoadMoreListener(this);
    // The first refresh starts as soon as the views are set up, not when the fragment first
    // becomes visible.
    refreshLayout.autoRefresh();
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
    if(refreshLayout != null){
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
      refreshLayout.setNoMoreData(!hasMore());
    }
    if(listController != null){
      // Unlike the host fragment's version, the list is not scrolled back to the top.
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
  public boolean isItemAccessible(ShareVideo item) {
    // Only items of type "1" can be locked; null items and other types are always accessible.
    if(item != null && item.getType() != null && item.getType().equals("1")){
      if(item.isPurchased()){
        return true;
      }
      // peerId stays null when the item has no sender, and that null is passed to both lookups
      // below.
      String peerId = null;
      if(item.getSender() != null){
        peerId = item.getSender().getUserId();
      }
      ArrayList<ShareVideo> videoList = VideoDownloader.getInstance().getVideoList(peerId, item.type, "1");
      if(videoList != null){
        for(ShareVideo shareVideo: videoList){
          if(item.vid != null && item.vid.equals(shareVideo.vid) && item.isPurchased()){
            return true;
          }
        }
      }
      // A type "1" item that isn't purchased is locked only when the user has no VIP and its
      // sender isn't unlocked. For example, a user without VIP and a sender that isn't unlocked
      // gives false, while a VIP user gives true.
      if(!hasVipStatus() && !MeowApp.getInstance().isUnlockedUser(peerId)){
        return false;
      }
    }
    return true;
  }

  /**
   * False when no user info is loaded; otherwise the user's VIP flag.
   */
  private boolean hasVipStatus(){
    boolean hasVip = false;
    UserInfo userInfo = UserManager.getInstance().getMyInfo();
    if(userInfo != null){
      hasVip = userInfo.isVip();
      if(hasVip){
        return hasVip;
      }
    }
    return hasVip;
  }

  @Override
  public boolean isPurchaseAllowed() {
    return true;
  }

  @Override
  public String getPurchaseHint() {
    UserInfo userInfo = VideoGameManager.getInstance().getMyInfo();
    if(userInfo != null){
      return StringUtils.format(getString(R.string.buy_private_video_with_card), userInfo.getCardCount());
    }
    return null;
  }

  @Override
  public void sendVideoRequest(ShareVideo shareVideo) {
    if(shareVideo != null && shareVideo.getSender() != null){
      // Stored before the unlock call so the pay result and panels refer to this video. The item's
      // id is passed as the room id and its thumbnail as the cover.
      currentVideo = shareVideo;

      String type = currentVideo.getType();
      String vid = currentVideo.vid;
      String peerId = currentVideo.getSender().getUserId();
      String roomId = currentVideo.getId();
      String cover = currentVideo.getThumbUrl();
      VideoDownloader.getInstance().unlockVideo(type, vid, peerId, roomId, cover, null);
    }
  }

  @Subscribe
  public void onRecvGooglePayResult(GooglePayResultEvent googlePayResultEvent){
    // Pay results of any other type are ignored and leave the loading indicator untouched.
    if(!"MAIN_TAB".equals(googlePayResultEvent.type)){
      return;
    }
    hideLoading();
    // Nothing is reported unless there is a current video whose sender has a non-empty id.
    if(currentVideo != null && currentVideo.getSender() != null && !StringUtils.isEmpty(currentVideo.getSender().getUserId())){
      String peerId = currentVideo.getSender().getUserId();
      RechargeProduct rechargeProduct = ChargeManager.getInstance().getSelectedProduct();
      // The selected product decides which panel closes on success: a product with days closes the
      // VIP panel, and one without closes the recharge panel. With no product, hasDays stays false
      // and the id and amount are reported as null.
      boolean hasDays = false;
      if(rechargeProduct != null){
        hasDays = rechargeProduct.hasDays();
      }
      if(googlePayResultEvent.success){
        if(hasDays){
          onPurchaseClosed();
          GameRequestManager.getInstance().reportPaySuccess(peerId, GameRequestManager.formatSceneType(""),
              (rechargeProduct!=null?String.valueOf(rechargeProduct.getId()):null), (rechargeProduct!=null?rechargeProduct.getAmount():null));
        }else{
          hideCardContent();
          GameRequestManager.getInstance().reportPaySuccess(peerId, GameRequestManager.formatSceneType(""),
              (rechargeProduct!=null?String.valueOf(rechargeProduct.getId()):null), (rechargeProduct!=null?rechargeProduct.getAmount():null));
        }
      }else {
        // On failure only the failure is reported; both panels stay as they are.
        if(hasDays){
          GameRequestManager.getInstance().reportPayFail(peerId, GameRequestManager.formatSceneType(""),
              (rechargeProduct!=null?String.valueOf(rechargeProduct.getId()):null), (rechargeProduct!=null?rechargeProduct.getAmount():null));
        }else {
          GameRequestManager.getInstance().reportPayFail(peerId, GameRequestManager.formatSceneType(""),
              (rechargeProduct!=null?String.valueOf(rechargeProduct.getId()):null), (rechargeProduct!=null?rechargeProduct.getAmount():null));
        }
      }
    }
  }

  @Override
  public void showVipForVideo(ShareVideo shareVideo) {
    currentVideo = shareVideo;
    showVipPurchase();
  }

  @Subscribe
  public void onRecvUserInfo(UserManager.UserInfoEvent event){
    // Only user-info events of type 81 re-render the list, which runs isItemAccessible again.
    if(event.getEventType() == 81){
      if(listController != null){
        listController.notifyDataChanged();
      }
    }
  }

  @Subscribe
  public void onRecvList(VideoDownloader.VideoListEvent videoListEvent) {
    // Only events of type 175 are handled. Result 0 re-renders the list; other results may open
    // the recharge panel, depending on the event's message.
    if (videoListEvent != null && videoListEvent.getEventType() == 175) {
      hideLoading();
      if (videoListEvent.getResult() == 0) {
        if (listController != null) {
          listController.notifyDataChanged();
        }
      } else {
        if ("".equals(videoListEvent.message)) {
          showCardContent();
        }
      }
    }
  }

  @Subscribe
  public void onBlock(BlackListManager.BlockEvent blockEvent) {
    // Only a successful block event of type 194 re-renders the list.
    if (blockEvent != null && blockEvent.getEventType() == 194) {
      if (blockEvent.getResult() == 0) {
        if (listController != null) {
          listController.notifyDataChanged();
        }
      }
    }
  }

  /**
   * Needs an attached activity and bound views; the fragment is added to card_content on each
   * call.
   */
  private void showCardContent(){
    if(cardFragment == null){
      cardFragment = RechargeFragment.newInstance(currentVideo!=null && currentVideo.getSender()!=null? currentVideo.getSender().getUserId():null,"2");
    }
    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), R.id.card_content, cardFragment);
    cardContent.setVisibility(View.VISIBLE);
  }

  private void hideCardContent(){
    // A tap or pay result while the panel is hidden does nothing.
    if(cardContent.getVisibility() != View.VISIBLE){
      return;
    }
    FragmentUtils.removeFragment(getActivity().getSupportFragmentManager(), cardFragment);
    cardContent.setVisibility(View.GONE);
  }

  public void showVipPurchase(){
    if(vipFragment == null){
      vipFragment = VipPurchaseFragment.newInstance(currentVideo!=null && currentVideo.getSender()!=null? currentVideo.getSender().getUserId():null,"2");
      // The listener is set once, at creation, so closing the VIP panel calls back into
      // onPurchaseClosed here.
      vipFragment.setPurchaseListener(this);
    }
    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), R.id.flVip, vipFragment);
    flVip.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPurchaseClosed() {
    // Called by the VIP panel and by successful pay results; does nothing while flVip is hidden.
    if(flVip.getVisibility() != View.VISIBLE){
      return;
    }
    FragmentUtils.removeFragment(getActivity().getSupportFragmentManager(), vipFragment);
    flVip.setVisibility(View.GONE);
  }

  @Override
  public int getBottomBarHeight() {
    return DensityUtils.dp2px(54.0F);
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  protected int getLayoutRes(){
    return R.layout.fragment_video_match;
  }
}
