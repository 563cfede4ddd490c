/*
 * Supplies a ViewPager with two tab fragments, schools at index 0 and majors at index 1, created
 * once in the constructor and kept in an array. instantiateItem overwrites each array entry with
 * the fragment the pager actually attached, so getFragment returns the instance on screen.
 */
package com.quametra.module.search;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two result tabs of the search screen: schools, then majors.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;

    public SearchPagerAdapter(FragmentManager fm, Context context) {
        // With this behaviour only the visible tab's fragment reaches the resumed state, and the
        // other tab stays merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = new Fragment[] {new SchoolResultFragment(), new MajorResultFragment()};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a state restore, the superclass can hand back a fragment that the FragmentManager
        // re-attached instead of the one built here; storing it keeps getFragment pointing at the
        // shown instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /** The fragment of the tab at index. */
    public Fragment getFragment(int index) {
        return fragments[index];
    }
}
