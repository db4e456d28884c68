/*
 * Keeps the radio group and the view pager in step: a page swipe checks the matching radio button,
 * and a checked button moves the pager. Each listener triggers the other, but the loop ends
 * because neither widget reports a change when set to the value it already holds. showPage stores
 * the requested page so it survives until the view exists. onResume redraws the unread badge, and
 * title taps post a MenuEvent for MainActivity to switch tabs.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.EventStore;
import com.brarano.app.logic.videogame.VideoFeedManager;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.MenuEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * MainActivity's index page: a title bar (left: mine, right: messages with the unread count) over
 * two pages, call and match, switched by rgView or by swiping vpContainer.
 */
public class IndexMainFragment extends BaseFragment {

    RadioGroup rgView;
    ViewPager vpContainer;
    View title;
    ImageView titleMid;
    ImageView titleRight;
    TextView tvUnreadCount;
    RadioButton rbCall;
    RadioButton rbMatch;

    /** The pages in rgView's order: call (the camera screen that opens a random call), then match. */
    final List<Fragment> pages = Arrays.asList(new MatchFragment(), new IndexMatchFragment());
    /**
     * Held so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    private int page;

    /** Shows page (0 call, 1 match): now, or when the view is made. */
    public void showPage(int page) {
        // Stored so that onCreateView can apply it if the view does not exist yet.
        this.page = page;
        if (vpContainer != null) {
            vpContainer.setCurrentItem(page);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With this behaviour only the page in view is resumed, and the other page stops at
        // started.
        vpContainer.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Always the same instance from the list. The adapter calls getItem only when that
                // page's fragment is not already in the child manager.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        vpContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 checks rbCall; any other position checks rbMatch.
                rgView.check(position == 0 ? R.id.rbCall : R.id.rbMatch);
            }
        });
        rgView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rbCall maps to page 1.
                vpContainer.setCurrentItem(checkedId == R.id.rbCall ? 0 : 1);
            }
        });
        // Applies a page requested through showPage before the view existed; by default this is 0,
        // the call page.
        vpContainer.setCurrentItem(page);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge sums both stores: for example, 2 unread events plus 3 unread feed items shows
        // "5". A total of 0 hides it.
        int unread = EventStore.getInstance().getUnreadCount() + VideoFeedManager.getInstance().getUnreadCount();
        tvUnreadCount.setText("" + unread);
        tvUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /** Left opens MainActivity's mine tab (1), right its messages (3), the middle the index (2). */
    void onViewClicked(View view) {
        int id = view.getId();
        // title_left maps to tab 1 and title_right to tab 3; any other view, such as the middle
        // title, maps to tab 2.
        EventBus.getDefault().post(new MenuEvent(id == R.id.title_left ? 1 : id == R.id.title_right ? 3 : 2));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
