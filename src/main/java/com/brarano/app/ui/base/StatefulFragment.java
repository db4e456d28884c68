/*
 * Keeps a list that maps tags to child fragments and carries it across recreation through the
 * activity's FragmentManager. onSaveInstanceState writes each added fragment into the Bundle under
 * its tag. onViewCreated reads back every tag that getFragmentTags names and registers again each
 * fragment it finds. putFragment, getFragment and removeFragment keep at most one entry per tag.
 */
package com.brarano.app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StatefulFragment extends BaseFragment {

    /**
     * Keeps insertion order, and every lookup is a linear scan. The initial capacity is four.
     */
    private List<FragmentEntry> fragmentEntries = new ArrayList<>(4);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores only on recreation; a fresh view starts with an empty list. A saved tag that
        // getFragmentTags leaves out is not restored.
        if (null != savedInstanceState) {
            List<String> tags = getFragmentTags();
            if (null != tags) {
                for (String tag : tags) {
                    Fragment fragment = getActivity().getSupportFragmentManager().getFragment(savedInstanceState, tag);
                    if (null != fragment) {
                        putFragment(fragment, tag);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (FragmentEntry fragmentEntry : fragmentEntries) {
            // Skips fragments that are not currently added, because FragmentManager.putFragment
            // needs the fragment to belong to that manager.
            if (null != fragmentEntry && null != fragmentEntry.getFragment() && !TextUtils.isEmpty(fragmentEntry.getTag()) && fragmentEntry.fragment.isAdded()) {
                getActivity().getSupportFragmentManager().putFragment(outState, fragmentEntry.getTag(), fragmentEntry.getFragment());
            }
        }
        // The entries are written before the superclass saves its own state into the same Bundle.
        super.onSaveInstanceState(outState);
    }

    protected void putFragment(Fragment fragment, String tag) {
        if (null == fragment || TextUtils.isEmpty(tag)) {
            return;
        }

        // When the tag already exists, its fragment is replaced, so no two entries ever share a
        // tag.
        for (FragmentEntry fragmentEntry : fragmentEntries) {
            if (fragmentEntry.getTag().equals(tag)) {
                fragmentEntry.setFragment(fragment);
                return;
            }
        }

        FragmentEntry fragmentEntry = new FragmentEntry();
        fragmentEntry.setTag(tag);
        fragmentEntry.setFragment(fragment);
        fragmentEntries.add(fragmentEntry);
    }

    protected Fragment getFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        for (FragmentEntry fragmentEntry : fragmentEntries) {
            if (tag.equals(fragmentEntry.getTag())) {
                return fragmentEntry.getFragment();
            }
        }

        return null;
    }

    protected void removeFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        Iterator<FragmentEntry> iterator = fragmentEntries.iterator();
        while (iterator.hasNext()) {
            // Removes every entry with this tag. Removing through the iterator lets the list
            // shrink during the loop without a ConcurrentModificationException.
            if (tag.equals(iterator.next().getTag())) {
                iterator.remove();
            }
        }
    }

    /**
     * Tags to look up in the saved Bundle on recreation; returning null restores nothing.
     */
    protected abstract List<String> getFragmentTags();

    /**
     * Mutable pair of a tag and a fragment. Only putFragment creates entries, and always with a
     * non-empty tag and a non-null fragment.
     */
    private class FragmentEntry {

        private String tag;

        private Fragment fragment;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
