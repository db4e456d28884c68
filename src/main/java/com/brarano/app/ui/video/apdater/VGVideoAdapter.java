/*
 * Drives video playback for a RecyclerView used as a pager of ShareVideo items. The view-pager
 * callbacks look up the child view at a fixed index, cast its holder to VGVideoHolder, and then
 * play it, pause it or show a purchase hint in its place. The last played holder is kept in the
 * holder field. pauseCurrentVideo, startPlayback, stopPlayback and the top and bottom text setters
 * all act on that holder and do nothing while it is null. Display flags are copied into each
 * holder's video view when it is created, and the list provider decides which items are locked.
 */
package com.brarano.app.ui.video.apdater;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.ui.video.fragment.VideoListProvider;
import com.brarano.app.ui.video.view.VideoViewListener;
import com.brarano.app.ui.widget.viewpager.ViewPagerListener;

public class VGVideoAdapter extends BaseRecyclerAdapter implements ViewPagerListener {
    private RecyclerView recyclerView;
    /**
     * Holder of the page most recently played by playVisibleHolder; it is null until a page has
     * been selected or settled.
     */
    private VGVideoHolder holder;
    private VideoViewListener viewListener;
    private VideoListProvider<ShareVideo> videoList;
    /**
     * The display flags below are read in createHolder. If one changes after holders exist, only
     * hideBack (reapplied on play) and autoPlay (applied to locked items) reach those holders.
     */
    private boolean canChangeMyInfo =false;
    private boolean hideTop =true;
    private boolean hideBack =false;
    private boolean hideMore =false;
    private boolean hideAddVideo =true;
    private boolean autoPlay =false;
    private boolean showChat =false;

    public VGVideoAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public VGVideoHolder getHolder() {
        return holder;
    }
    public void setHolder(VGVideoHolder holder) {
        this.holder = holder;
    }

    public VideoViewListener getViewListener() {
        return viewListener;
    }

    public void setViewListener(VideoViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public VideoListProvider<ShareVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(VideoListProvider<ShareVideo> videoList) {
        this.videoList = videoList;
    }

    public boolean isCanChangeMyInfo() {
        return canChangeMyInfo;
    }

    public void setCanChangeMyInfo(boolean canChangeMyInfo) {
        this.canChangeMyInfo = canChangeMyInfo;
    }

    public boolean isHideTop() {
        return hideTop;
    }

    public void setHideTop(boolean hideTop) {
        this.hideTop = hideTop;
    }

    public boolean isHideBack() {
        return hideBack;
    }

    public void setHideBack(boolean hideBack) {
        this.hideBack = hideBack;
    }

    public boolean isHideMore() {
        return hideMore;
    }

    public void setHideMore(boolean hideMore) {
        this.hideMore = hideMore;
    }

    public boolean isHideAddVideo() {
        return hideAddVideo;
    }

    public void setHideAddVideo(boolean hideAddVideo) {
        this.hideAddVideo = hideAddVideo;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isShowChat() {
        return showChat;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return createHolder(view);
    }
    protected int getLayoutId() {
        return R.layout.item_vg_video;
    }

    /**
     * Each new holder gets the listener and flags that are current at this moment.
     * createViewHolder routes through here, so overriding this method changes every created
     * holder.
     */
    protected VGVideoHolder createHolder(View view) {
        VGVideoHolder holder = new VGVideoHolder(view);
        holder.getVideoView().setVideoViewListener(getViewListener());
        holder.getVideoView().setIsCanChangeMyInfo(isCanChangeMyInfo());
        holder.getVideoView().setHideTop(isHideTop());
        holder.getVideoView().setIsShowChat(isShowChat());
        holder.getVideoView().setHideBack(isHideBack());
        holder.getVideoView().setHideMore(isHideMore());
        holder.getVideoView().setHideAddVideo(isHideAddVideo());

        return holder;
    }

    @Override
    public void pauseCurrentVideo() {
        super.pauseCurrentVideo();
        VGVideoHolder holder = getHolder();
        if(holder != null){
            holder.pause();
        }
    }



    /**
     * event from view pager
     */
    @Override
    public void onPageSelected(View itemView) {
        playVisibleHolder(0);
    }

    /**
     * event from view pager
     */
    @Override
    public void onPageScrolled(View itemView, boolean hasNextPage, int position) {
        // While scrolling, the page leaving view is paused: child 0 when a next page exists,
        // otherwise child 1. For example, hasNextPage=false pauses the second attached child.
        pauseHolderAt(hasNextPage ? 0 : 1);
    }

    @Override
    public void onPageSettled(View itemView, int position, boolean isBottom) {
        // Playback starts before the listener is told of the page change, so onPageChanged sees
        // the new holder in getHolder().
        playVisibleHolder(0);
        if(getViewListener() != null){
            getViewListener().onPageChanged();
        }
    }

    private void playVisibleHolder(int itemPos) {
        // Index 0 is the first child currently attached to the RecyclerView and is used as the
        // current page; with no children, nothing happens.
        View itemView = recyclerView.getChildAt(itemPos);
        if (itemView != null) {
            // The cast requires every child holder to be a VGVideoHolder. The holder must be
            // stored before the text setters below run, because they act on getHolder().
            setHolder((VGVideoHolder) recyclerView.getChildViewHolder(itemView));
            if(getHolder() != null){
                setTopText(null);
                setBottomText(null);
                // a locked video only shows the purchase hint
                if(getVideoList() != null && !getVideoList().isItemAccessible(getHolder().item)){
                    getHolder().setAutoPlay(isAutoPlay());
                    // A list of zero or one item marks the holder as single; for example,
                    // getData() of size 1 gives setSingleItem(true).
                    getHolder().setSingleItem(!hasMultipleItems());
                    getHolder().showPurchaseHint(getVideoList().getPurchaseHint());
                }else{
                    // hideBack is reapplied here because the holder may have been created before
                    // the flag changed.
                    getHolder().getVideoView().setHideBack(isHideBack());
                    getHolder().hidePurchaseHint();
                    getHolder().play();
                }
            }
        }
    }

    private boolean hasMultipleItems(){
        return getData()!=null && getData().size()>1;
    }

    private void pauseHolderAt(int itemPos) {
        View itemView = recyclerView.getChildAt(itemPos);
        if (itemView != null) {
            VGVideoHolder holder = (VGVideoHolder) recyclerView.getChildViewHolder(itemView);
            if (holder != null) {
                holder.pause();
            }
        }
    }

    /**
     * Resumes the page last played; does nothing before any page has been selected.
     */
    public void startPlayback() {
        VGVideoHolder holder = getHolder();
        if(holder != null){
            holder.resume();
        }
    }

    public void stopPlayback() {
        VGVideoHolder holder = getHolder();
        if(holder != null){
            holder.stop();
        }
    }

    public void setTopText(String text){
        if(getHolder() != null){
            getHolder().setTopText(text);
        }
    }

    public void setBottomText(String text){
        if(getHolder() != null){
            getHolder().setBottomText(text);
        }
    }
}
