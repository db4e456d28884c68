/*
 * Lists the users who liked the current user and shows an empty-state panel when the list has no
 * items. When the view is created, it sets up the adapter, shows the current data, asks
 * VideoFeedManager to load the liked-me list and registers as a feed listener. The listener is
 * removed in onDestroyView. The list is re-read from the adapter, and the empty panel toggled,
 * whenever the page becomes visible, a matching user-info event arrives or the feed reports the
 * liked-me state. Any item click event opens a confirm dialog that offers the VIP store.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoFeedManager;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.adapter.LikedMeListAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.event.ItemClickEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

public class LikedMeFragment extends BaseFragment implements VideoFeedManager.FeedListener {
    /**
     * Created in onCreateView. Until then, refreshEmptyView does nothing.
     */
    private LikedMeListAdapter adapter;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        this.adapter = new LikedMeListAdapter();
        this.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);
        // Shows whatever the adapter already holds before the request below returns.
        refreshEmptyView();
        VideoFeedManager.getInstance().requestLikedMe();
        // Paired with removeListener in onDestroyView, so feed callbacks stop once this fragment's
        // view is gone.
        VideoFeedManager.getInstance().addListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoFeedManager.getInstance().removeListener(this);
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        refreshEmptyView();
    }

    private void refreshEmptyView() {
        if (this.adapter != null) {
            // refreshData runs before getDataCount so that the count reflects the latest data. A
            // count of 0 swaps in the liked-me empty image and texts.
            this.adapter.refreshData();
            if (this.adapter.getDataCount() > 0) {
                this.emptyView.setVisibility(View.GONE);
            } else {
                this.emptyImage.setImageResource(R.drawable.icon_empty_likedme);
                this.emptyTitle.setText(R.string.like_empty_title);
                this.emptyContent.setText(R.string.liked_empty_content);
                this.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onVgUserInfo(UserManager.UserInfoEvent event) {
        // Only event type 188 with result 0 triggers a refresh. Other types, or a nonzero result,
        // leave the view as it is.
        if (event.getEventType() == 188 && event.getResult() == 0) {
            refreshEmptyView();
        }
    }

    @Subscribe
    public void onItemClick(ItemClickEvent event) {
        DialogHelper.showConfirmDialog(getActivity(), new ActionSheetListener() {
            @Override
            public void onAlertClick(int button, int code) {
                // Button 0 opens the VIP store with the Liked_me source, and any other button does
                // nothing here.
                if (button == 0) {
                    AppRouter.openVipStore(null, "Liked_me");
                }
            }

            @Override
            public void onItemClick(int result, int itemPos, int code) {
            }
        }, getString(R.string.vip_dialog_content), R.string.buy_vip, R.string.cancel, 0);
    }

    @Override
    public void onStateChanged(int feedState) {
        // Only feed state LIKED_ME refreshes. The feed callbacks below do nothing.
        if (feedState == VideoFeedManager.LIKED_ME) {
            refreshEmptyView();
        }
    }

    @Override
    public void onMessage(int type, String msg) {
    }

    /**
     * Returns false for every type.
     */
    @Override
    public boolean canRetry(int type) {
        return false;
    }

    @Override
    public void onItemRemoved(int position) {
    }
}
