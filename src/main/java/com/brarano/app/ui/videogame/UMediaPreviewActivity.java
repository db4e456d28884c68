/*
 * Pages through a list of media items that arrives as JSON in the launching intent, with one
 * UMediaFragment per item. getExtra decodes the list and the start index. It closes the screen
 * when the list is missing or empty, and otherwise clamps the index into range. onCreate then
 * builds UMediaPreviewPagerAdapter, which attaches itself to the pager and selects that index.
 * Pages map one-to-one to list items, with no wrap-around.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.R;
import com.brarano.app.logic.media.MediaInfo.MediaItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.UMediaFragment;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

import java.util.ArrayList;
import java.util.List;

public class UMediaPreviewActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    CCViewPager viewpager;
    private UMediaPreviewPagerAdapter pagerAdapter;

    ArrayList<MediaItem> mediaList = null;
    private int currentIndex = 0;

    @OnClick(R.id.ivLeft)
    void onClickIvLeft() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_umedia_preview;
    }

    @Override
    protected void getExtra() {
        super.getExtra();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("m_list")) {
                String listJson = bundle.getString("m_list");
                Gson gson = new Gson();
                // The anonymous TypeToken subclass carries the full generic type, so Gson builds
                // MediaItem elements rather than generic maps.
                mediaList = gson.fromJson(listJson, new TypeToken<ArrayList<MediaItem>>() {
                }.getType());
            }
            if (bundle.containsKey("m_index")) {
                String sIndex = bundle.getString("m_index");
                try {
                    // A non-numeric m_index leaves currentIndex at 0.
                    currentIndex = Integer.parseInt(sIndex);
                } catch (Exception e) {
                }
            }
        }

        // Example with 3 items: an index of 7 becomes 2, and an index of -1 becomes 0. For a
        // missing or empty list, finish() is called, but it does not stop the current method.
        if (mediaList == null || mediaList.size() <= 0) {
            finish();
        } else {
            if (currentIndex >= mediaList.size()) {
                currentIndex = mediaList.size() - 1;
            } else if (currentIndex < 0) {
                currentIndex = 0;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupPager() {
        pagerAdapter = new UMediaPreviewPagerAdapter(getSupportFragmentManager(), viewpager, mediaList, currentIndex);
    }

    public class UMediaPreviewPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        List<MediaItem> mediaList = null;
        CCViewPager viewPager = null;
        private int currentPosition = 0;

        public UMediaPreviewPagerAdapter(FragmentManager fm, CCViewPager viewPager, List<MediaItem> mediaList, int index) {
            // The single-argument constructor uses FragmentStatePagerAdapter's default lifecycle
            // behaviour, not the resume-only-current mode.
            super(fm);

            this.viewPager = viewPager;

            // The adapter keeps the activity's list object itself. A null list gives zero pages.
            this.mediaList = mediaList;
            currentPosition = index;
            this.viewPager.setAdapter(this);
            this.viewPager.addOnPageChangeListener(this);
            this.viewPager.setCurrentItem(currentPosition, false);
        }

        @Override
        public Fragment getItem(int position) {
            MediaItem mediaItem = null;
            // An out-of-range position produces a fragment for a null item instead of throwing.
            if (null != mediaList && position >= 0 && mediaList.size() > position) {
                mediaItem = mediaList.get(position);
            }
            return UMediaFragment.newInstance(mediaItem);
        }

        @Override
        public int getCount() {
            if (null != mediaList) {
                return mediaList.size();
            }
            return 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
