/*
 * A FragmentPagerAdapter backed by a caller-supplied list: page i is fragments.get(i), the page
 * count is the list size, and every page title is null. The list is kept by reference, so the
 * caller owns its order and contents.
 */
package com.quametra.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerTabAdapter extends FragmentPagerAdapter {

    private List<Fragment>fragments;

    public ViewPagerTabAdapter(@NonNull FragmentManager fm, List<Fragment>fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
