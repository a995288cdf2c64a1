package com.cybevo.jinmicang.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cybevo.jinmicang.model.TabLayoutModel;

import java.util.List;

/**
 * Pages of fragments with tab titles; both lists are paired by position. Built with the classic
 * behaviour, so pages get setUserVisibleHint calls (FragmentOrder reloads on them).
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<TabLayoutModel> titles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TabLayoutModel> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getcName();
    }
}
