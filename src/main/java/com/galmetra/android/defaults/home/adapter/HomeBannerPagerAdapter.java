/*
 * Pages a ViewPager over a prepared list of banner fragments, one page per entry. The list is kept
 * by reference, so the page count and the items follow any changes to it.
 */
package com.galmetra.android.defaults.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmetra.android.defaults.home.ui.HomeBannerBarFragment;

import java.util.ArrayList;

/**
 * 推广 viewpager 适配器，每页一个推广fragment
 */
public class HomeBannerPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<HomeBannerBarFragment> mFragmentList;

    public HomeBannerPagerAdapter(FragmentManager fm, ArrayList<HomeBannerBarFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages the fragment manager does not already
        // hold.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
