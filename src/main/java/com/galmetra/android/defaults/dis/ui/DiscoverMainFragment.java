/*
 * Discover tab fragment that adds only a static factory to CommunityFragment.
 */
package com.galmetra.android.defaults.dis.ui;

/**
 * 发现：同事圈页面
 */
public class DiscoverMainFragment extends CommunityFragment {

    public static DiscoverMainFragment newInstance() {
        return new DiscoverMainFragment();
    }
}
