/*
 * HomeFragment under another name, with a static factory added.
 */
package com.galmetra.android.defaults.eim.ui;

import com.galmetra.android.defaults.home.ui.HomeFragment;

/**
 * 我的协作：即学习首页
 */
public class EimMainFragment extends HomeFragment {

    public static EimMainFragment newInstance() {
        return new EimMainFragment();
    }
}
