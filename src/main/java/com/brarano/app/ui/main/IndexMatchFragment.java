/*
 * Runs the random-match page. When the view is created and each time the page becomes visible, it
 * reads the current user's info to fill in the price line, the card count and the filter controls.
 * Clicks on the four bound views go through onViewClicked to the match screen, a filter dialog, a
 * page, or the coin store. The filter dialog needs filter options cached in UserSession. If they
 * are missing, a request is sent, and the dialog opens later from the MatchFilterEvent handler.
 * Choosing a gender in the dialog stores it in UserSession and rewrites the gender label.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.UserSession;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ItemGroup;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.FilterDialog;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexMatchFragment extends BaseFragment {
    /**
     * The builder is created lazily on the first dialog request and kept for the fragment's
     * lifetime. Its listener is registered once, and later openings only refresh its values.
     */
    FilterDialog.Builder filterBuilder;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tv_my_coins)
    TextView tvMyCoins;
    @BindView(R.id.tvPriceChat)
    TextView tvPriceChat;
    /**
     * Released in onDestroyView. Calling unbind twice throws, so onDestroyView must pair with
     * exactly one onCreateView.
     */
    Unbinder unbinder;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_match, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // Fills the views before they are returned, so the first frame shows current data instead
        // of layout defaults.
        refreshMatchInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        refreshMatchInfo();
    }

    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.tv_my_coins, R.id.flContainer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flContainer:
                AppRouter.openMatch();
                return;
            case R.id.ivLeft:
                handleFilterClick();
                return;
            case R.id.ivRight:
                AppRouter.openPage(0);
                return;
            case R.id.tv_my_coins:
                AppRouter.openCoinStore(null, "Match");
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchFilterEvent(UserSession.MatchFilterEvent event) {
        // both index pages hear it: the page in front (the resumed one) opens the dialog
        if (isResumed()) {
            showFilterDialog();
        }
    }

    /**
     * Only event type 81 triggers a refresh. Every other user-info event is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserManager.UserInfoEvent event) {
        if (event.getEventType() == 81) {
            refreshMatchInfo();
        }
    }

    private void handleFilterClick() {
        List<ItemGroup> list = UserSession.getInstance().getFilterOptions();
        // A null list and an empty one are treated alike: both start a fetch instead of opening a
        // dialog with no options.
        if (list == null || list.size() <= 0) {
            UserSession.getInstance().requestFilterOptions();
        } else {
            showFilterDialog();
        }
    }

    private void showFilterDialog() {
        // Does nothing while the dialog is already showing, so repeated taps or a late filter
        // event never stack a second copy.
        if (this.filterBuilder == null || !this.filterBuilder.isShowing()) {
            if (this.filterBuilder == null) {
                this.filterBuilder = new FilterDialog.Builder(getContext());
                this.filterBuilder.setListener(new FilterDialog.OnFilterListener() {
                    @Override
                    public void onFilterSelected(int gender) {
                        UserSession.getInstance().setGender(gender);
                        IndexMatchFragment.this.updateGenderText();
                    }
                });
            }
            // The filter keys 4, 0 and 1 are the same codes that updateGenderText maps to the hot,
            // woman and man labels. They are passed to setCoinCounts in that order.
            int starCoins = UserSession.getInstance().getFilterValue(4);
            int femaleCoins = UserSession.getInstance().getFilterValue(0);
            int maleCoins = UserSession.getInstance().getFilterValue(1);
            int gender = UserSession.getInstance().getGender();
            this.filterBuilder.setCoinCounts(starCoins, femaleCoins, maleCoins);
            this.filterBuilder.setSelectedType(gender);
            this.filterBuilder.build().show();
        }
    }

    private void updateGenderText() {
        // The dialog callback can fire after unbind has set this field to null, so the check keeps
        // a late selection from touching a released view. Any code other than 0, 1 or 4 falls back
        // to the woman label, the same as 0.
        if (this.tvGender != null) {
            switch (UserSession.getInstance().getGender()) {
                case 0:
                    this.tvGender.setText(ResUtils.getString(R.string.woman));
                    return;
                case 1:
                    this.tvGender.setText(ResUtils.getString(R.string.man));
                    return;
                case 4:
                    this.tvGender.setText(ResUtils.getString(R.string.rank_hot));
                    return;
                default:
                    this.tvGender.setText(ResUtils.getString(R.string.woman));
                    return;
            }
        }
    }

    private void refreshMatchInfo() {
        UserInfo vgUserInfo = VideoGameManager.getInstance().getMyInfo();
        if (vgUserInfo != null) {
            if (this.tvPriceChat != null) {
                // Gender 1 is shown the match price, and every other gender the match ratio. An
                // empty value becomes "0", so an empty match price formats random_match_price with
                // "0".
                if (1 == vgUserInfo.getGender()) {
                    this.tvPriceChat.setText(String.format(ResUtils.getString(R.string.random_match_price), new Object[]{StringUtils.isEmpty(vgUserInfo.getMatchPrice()) ? "0" : vgUserInfo.getMatchPrice()}));
                } else {
                    this.tvPriceChat.setText(String.format(ResUtils.getString(R.string.random_match_diamonds), new Object[]{StringUtils.isEmpty(vgUserInfo.getMatchRatio()) ? "0" : vgUserInfo.getMatchRatio()}));
                }
            }
            if (vgUserInfo.isIdentityVerified()) {
                // Verified users get no filter button and no gender text.
                this.ivLeft.setVisibility(View.GONE);
                this.tvGender.setVisibility(View.GONE);
            } else {
                this.ivLeft.setVisibility(View.VISIBLE);
                this.tvGender.setVisibility(View.VISIBLE);
            }
            // Appending an empty string turns the card count into text for the coins label.
            this.tvMyCoins.setText(vgUserInfo.getCardCount() + "");
        }
        // Runs even when no user info is loaded yet, so the gender label still shows the stored
        // filter choice.
        updateGenderText();
    }
}
