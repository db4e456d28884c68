package com.brarano.app.logic.videogame;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Knows which page fragment the user sees now: BaseFragment reports each fragment that becomes
 * visible.
 */
public class GameManager {

    private static final GameManager INSTANCE = new GameManager();
    private WeakReference<Fragment> visibleFragment;

    public static GameManager getInstance() {
        return INSTANCE;
    }

    public void onFragmentVisible(Fragment fragment) {
        visibleFragment = new WeakReference<>(fragment);
    }
}
