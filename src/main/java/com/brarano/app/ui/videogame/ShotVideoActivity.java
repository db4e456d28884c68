/*
 * Shows the videos of one user's album as vertically swiped full pages, with one ShotVideoFragment
 * per video. getExtra reads the user id, album type and start index from the intent. onCreate then
 * fetches the list from VideoDownloader and hands it to ShotVideoPagerAdapter, which attaches
 * itself to the pager. With two or more videos, the adapter pads the list with a copy at each end.
 * Once scrolling settles on a copy, it jumps to the real page without animation, so swiping wraps
 * around.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.ShotVideoFragment;
import com.brarano.app.ui.widget.LoadingDialog;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShotVideoActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    CCViewPager viewpager;
    private int startIndex = 0;

    private String uid;
    private String albumType = "2";

    private ShotVideoPagerAdapter pagerAdapter;

    private boolean hideHead = false;
    private LoadingDialog loadingDialog = null;

    @OnClick(R.id.ivLeft)
    void onIvLeftClick() {
        finish();
    }

    @OnClick(R.id.ivRight)
    void onIvRightClick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shot_video;
    }

    @Override
    protected void getExtra() {
        super.getExtra();

        Bundle bundle = this.getIntent().getExtras();
        hideHead = false;
        if (bundle != null) {
            if (bundle.containsKey("uid")) {
                uid = bundle.getString("uid");
            }
            albumType = bundle.getString("albumType", albumType);
            if (bundle.containsKey("index")) {
                try {
                    // The index arrives as a string. A value that does not parse leaves startIndex
                    // at its previous value, which is 0 on first use.
                    startIndex = Integer.parseInt(bundle.getString("index", "0"));
                } catch (Exception e) {
                }
            }
            // The key's presence alone sets the flag; its value is never read.
            if (bundle.containsKey("hide_head")) {
                hideHead = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShotVideoFragment.handOnFeed(this);
        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private UserInfo getUserInfo() {
        // Looked up in UserManager each time a page is built, so every new fragment gets the user
        // info held at that moment.
        return UserManager.getInstance().getUserInfo(uid);
    }

    private void setupPager() {
        ArrayList<ShareVideo> videoList = VideoDownloader.getInstance().getVideoList(uid, albumType, "1");

        pagerAdapter = new ShotVideoPagerAdapter(getSupportFragmentManager(), viewpager, videoList, startIndex);
    }

    public class ShotVideoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        List<ShareVideo> videoList = new ArrayList<>();
        CCViewPager viewPager = null;
        private int currentPosition = 0;

        /**
         * The adapter fills a list of its own, so the padding below leaves the caller's list
         * unchanged.
         */
        public ShotVideoPagerAdapter(FragmentManager fm, CCViewPager viewPager, List<ShareVideo> mediaList, int index) {
            // only the page shown is resumed, so only it plays
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.viewPager = viewPager;

            videoList.clear();
            videoList.addAll(mediaList);
            if (videoList.size() > 1) {
                // copy the last item to the front and the first to the end so paging loops
                videoList.add(0, videoList.get(videoList.size() - 1));
                videoList.add(videoList.get(1));

                this.viewPager.setNoScroll(false);
                this.viewPager.setVertical(true);
                currentPosition = index + 1;

            } else {
                // One video, or none, cannot be paged, so scrolling is disabled and the index is
                // used unchanged.
                this.viewPager.setNoScroll(true);
                currentPosition = index;
            }

            this.viewPager.setAdapter(this);
            this.viewPager.addOnPageChangeListener(this);
            this.viewPager.setCurrentItem(currentPosition, false);
        }

        @Override
        public Fragment getItem(int position) {
            ShareVideo videoItem = null;
            // An out-of-range position yields a fragment built with a null video instead of
            // throwing.
            if (null != videoList && position >= 0 && videoList.size() > position) {
                videoItem = videoList.get(position);
            }

            return ShotVideoFragment.newInstance(getUserInfo(), videoItem);
        }

        @Override
        public int getCount() {
            if (null != videoList) {
                return videoList.size();
            }
            return 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stored so the idle check below knows which page the pager settled on.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // once idle on a copied page, jump to the real one
                    if(currentPosition == 0) {
                        // Continuing [C, A, B, C, A]: settling on 0, the copy of C, jumps to size
                        // - 2 = 3, the real C. Settling on 4, the copy of A, jumps to 1, the real
                        // A. The jump waits for the idle state and is unanimated, so the swap is
                        // not seen.
                        viewPager.setCurrentItem( videoList.size() - 2, false);
                    }else if(currentPosition == videoList.size()-1){
                        viewPager.setCurrentItem(1, false);
                    }
                    break;
            }
        }
    }
}
