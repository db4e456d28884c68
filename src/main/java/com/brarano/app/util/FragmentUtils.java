/*
 * Fragment transactions committed with commitAllowingStateLoss, so they do not throw after the
 * host saved its state, though the change may be lost on restore.
 */
package com.brarano.app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    /** Adds the fragment into the container, or shows it when already added. */
    public static void addFragment(FragmentManager fm, int containerId, Fragment fragment) {
        // Showing an added fragment does not hide the others in the container.
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        }
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        // Null or not-added fragments are ignored.
        if (fragment != null && fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void replace(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
