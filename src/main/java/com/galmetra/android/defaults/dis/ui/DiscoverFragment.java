/*
 * Discover tab: shows a paging promotion banner with indicator dots above a three-column grid of
 * course categories, both requested through DiscoverPresenter once the view exists. The presenter
 * hands the banner a list padded with a copy of the last promotion at the front and of the first
 * at the back. The pager starts on index 1, and when scrolling settles on a padded end it jumps
 * without animation to the matching real page, so paging seems endless. Auto-play posts delayed
 * UPDATE_PAGE messages to a Handler, and each page selection schedules the next; onPause, onResume
 * and onHiddenChanged stop and restart it.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.dis.adapter.DisClassificationAdapter;
import com.galmetra.android.defaults.dis.presenter.DiscoverPresenter;
import com.galmetra.android.defaults.dis.view.DiscoverView;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.home.adapter.HomeBannerPagerAdapter;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.ui.HomeBannerBarFragment;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */

public class DiscoverFragment extends BaseMVPFragment<DiscoverPresenter> implements DiscoverView {
    /**
     * The inflated root; every view lookup in this fragment goes through it.
     */
    private View mfragmentView;
    private Context mContext;

    /***
     * 课程分组适配器
     */
    private DisClassificationAdapter adapter;

    /***
     * 课程分组列表
     */
    private RecyclerView classificationView;

    /***
     * 推广布局
     */
    private ViewPager mBannerViewPager;

    /***
     * viewpager适配器
     */
    private HomeBannerPagerAdapter mBannerAdapter;

    /***
     * 推广点的集合 其数量等于推广的数量
     */
    private ImageView[] pots;

    /***
     * 更新推广的消息
     */
    private static final int UPDATE_PAGE = 100;

    /***
     * 停止更新消息
     */
    private static final int STOP_UPDATE = 200;

    /**
     * 推广轮询播放时间
     */
    private static final long AUTOPLAY_DELAY = 3000;

    /***
     * 自动轮询播放推广标记，默认为false
     */
    private boolean mIsBannerAutoPlay = false;

    /***
     * 是否允许轮训标记,默认为false
     */
    private boolean mAllowBannerAutoPlay = false;

    /***
     * 当前fragment是否显示，默认为true
     */
    private boolean mIsShowing = true;

    /***
     * 轮询推广的handler
     */
    Handler mBannerScrollHandler = new Handler() {
        // Runs on the thread that created the fragment. STOP_UPDATE is swallowed, and UPDATE_PAGE
        // advances the pager one page; the onPageSelected call that follows schedules the next
        // UPDATE_PAGE when auto-play is allowed.
        @Override
        public void handleMessage(Message msg) {
            if (STOP_UPDATE == msg.what) {
                return;
            }
            if (UPDATE_PAGE == msg.what) {
                // Drops any other queued advance so that two pending messages cannot skip a page.
                if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
                    mBannerScrollHandler.removeMessages(UPDATE_PAGE);
                }
                mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
            }
            super.handleMessage(msg);
        }
    };

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected DiscoverPresenter initPresenter() {
        return new DiscoverPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mfragmentView = inflater.inflate(R.layout.discover_fragment, container, false);
        initData();
        return mfragmentView;
    }

    private void initData() {
        mContext = this.getContext();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Banner and categories are requested together; each result arrives on its own callback
        // and neither waits for the other.
        loadData();
    }

    private void initView(){
        mBannerViewPager = (ViewPager) mfragmentView.findViewById(R.id.home_extension_bar_pager);
        classificationView = (RecyclerView) mfragmentView.findViewById(R.id.discover_recycle_view);
    }

    private void loadData(){
        mPresenter.getBannerInfo();
        mPresenter.loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment in a shared container gets no lifecycle pause, so the callbacks are
        // called by hand; mIsShowing keeps a later real onResume from restarting auto-play while
        // the tab is hidden.
        if(hidden){
            mIsShowing = false;
            onPause();
        } else {
            mIsShowing = true;
            onResume();
        }
    }

    /**
     * 显示banner图
     * @param popularizeInfos
     */
    @Override
    public void showBannerBoard(final List<PopularizeInfo> popularizeInfos) {
        //判断banner是否允许自动轮播
        mAllowBannerAutoPlay = mIsBannerAutoPlay && popularizeInfos.size() > 1;

        final ArrayList<HomeBannerBarFragment> list = new ArrayList<>();
        for(int i=0;i<popularizeInfos.size();i++){
            PopularizeInfo popularizeInfo = popularizeInfos.get(i);
            String imagePath = popularizeInfo.getImagePath();
            if(StringUtils.isNotBlank(imagePath)){
                String subFileName = popularizeInfo.getSubFileName3();
                if(StringUtils.isNotEmpty(subFileName)){
                    // Replaces the file name after the last slash with the sub file name.
                    String oldName = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.length());
                    // For imagePath "img/banner/a.jpg" and subFileName "a_s.jpg", oldName is
                    // "a.jpg" and the result is "img/banner/a_s.jpg"; a path with no slash is
                    // replaced whole.
                    imagePath = imagePath.substring(0, imagePath.length() - oldName.length()) + subFileName;
                }
            }

            // One page fragment is made per list entry, padding copies included, so adapter
            // positions match the padded list.
            HomeBannerBarFragment fragment = HomeBannerBarFragment.newInstance(popularizeInfo.getSourceType(),
                    popularizeInfo.getLinkTitle(), imagePath, popularizeInfo.getResourceId(),
                    popularizeInfo.getLinkUrl(), popularizeInfo.getPopularizeId());
            list.add(fragment);
        }
        //当推广页数为1时，分点数量为1，否则数量为推广数量-2
        int potNum;
        if (list.size() == 1) {
            potNum = 1;
        } else {
            potNum = list.size() - 2;
        }
        // For the padded list of five built from three promotions this gives three dots, with dot
        // 0 highlighted to match the start page.
        showExtensionPots(potNum);

        FragmentManager fragmentManager = getChildFragmentManager();
        mBannerAdapter = new HomeBannerPagerAdapter(fragmentManager, list);
        mBannerViewPager.setAdapter(mBannerAdapter);

        // Index 1 is the first real promotion in a padded list; a single-page list has no padding,
        // so it starts at 0.
        mBannerViewPager.setCurrentItem(list.size() == 1 ? 0 : 1);
        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Turns the pager index into a dot index before highlighting; this callback also
                // restarts the auto-play timer after every page change, manual or automatic.
                changeExtensionPotsState(getRealPosition(list.size(), position));
                if (mAllowBannerAutoPlay) {
                    if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
                        mBannerScrollHandler.removeMessages(UPDATE_PAGE);
                    }
                    mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Only padded lists need the jump; with one page there are no duplicates.
                if (list.size() > 1) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // Index size-1 is the copy of the first promotion, so it is swapped for
                        // real index 1, and index 0, the copy of the last, for size-2; passing
                        // false skips the animation so the swap is not seen.
                        if (mBannerViewPager.getCurrentItem() == list.size() - 1) {
                            mBannerViewPager.setCurrentItem(1, false);
                        }
                        if (mBannerViewPager.getCurrentItem() == 0) {
                            mBannerViewPager.setCurrentItem(list.size() - 2, false);
                        }
                    }
                }
            }
        });

        if (mAllowBannerAutoPlay) {
            startAutoPlayBanner();
        }
    }

    /***
     * 设置课程分类数据
     * @param categories
     */
    @Override
    public void showElsCategoryData(List<ElsCategory> categories){
        // A new layout manager and adapter are set on each call, replacing whatever an earlier
        // result showed.
        classificationView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new DisClassificationAdapter(this, categories);
        classificationView.setAdapter(adapter);
    }

    /***
     * 开启轮播
     */
    private void startAutoPlayBanner() {
        mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
    }
    /***
     * 关闭轮播
     */
    private void pauseAutoPlay() {
        if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
            mBannerScrollHandler.removeMessages(UPDATE_PAGE);
        }
        // Pending advances are removed first; the handler ignores the STOP_UPDATE message itself.
        mBannerScrollHandler.sendEmptyMessage(STOP_UPDATE);
    }
    /***
     * 获取推广信息的真实position
     * @param size 推广信息的长度 (根据服务器返回推广数据 + 2)
     * @param position 根据onPageSelected回调中获取到的position值
     * @return 返回真实的position
     */
    private int getRealPosition(int size, int position) {
        // Maps a padded pager index to a promotion index: with size 5, that is three promotions,
        // index 0 gives 2, index 4 gives 0 and index 2 gives 1.
        if (position == 0) {
            position = size - 3;
        } else if (position == size - 1) {
            position = 0;
        } else {
            position = position - 1;
        }
        return position;
    }
    /***
     * 改变推广点的状态
     * @param position 当前推广点的位置
     */
    private void changeExtensionPotsState(int position) {
        // Dots exist only after the first banner result; before that a page change does nothing
        // here.
        if (pots != null) {
            // 遍历当前所有推广点，选中的改变图片
            for (int i = 0; i < pots.length; i++) {
                // The selected dot is set on every pass and all the others are reset, leaving
                // exactly one highlighted.
                pots[position].setBackgroundResource(R.drawable.home_extension_pot_selected);
                if (position != i) {
                    pots[i].setBackgroundResource(R.drawable.home_extension_pot_normal);
                }
            }
        }
    }
    /***
     * 装载推广点 并使第0个推广点初始为高亮
     * @param positionNumber 推广点个数
     */
    private void showExtensionPots(int positionNumber) {
        // The pots array is replaced with the new dots: for positionNumber 3, three normal dots
        // are added to the layout, each with a 10-pixel left margin, and dot 0 is then
        // highlighted.
        LinearLayout layout = (LinearLayout) mfragmentView.findViewById(R.id.home_extend_bar_sliding_pot_layout);
        pots = new ImageView[positionNumber];
        for (int i = 0; i < pots.length; i++) {
            ImageView potsImage = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置左边距
            layoutParams.setMargins(10, 0, 0, 0);
            potsImage.setLayoutParams(layoutParams);
            potsImage.setBackgroundResource(R.drawable.home_extension_pot_normal);
            layout.addView(potsImage);

            pots[i] = potsImage;
        }
        pots[0].setBackgroundResource(R.drawable.home_extension_pot_selected);
    }

    @Override
    public void onResume() {
        // 恢复置前状态 并且 允许自动轮询播放 => 开启轮询
        super.onResume();
        // Restarts auto-play only when the tab is visible and the current banner allows it.
        if (mIsShowing && mAllowBannerAutoPlay) {
            startAutoPlayBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 允许自动轮询播放 => 暂停
        if (mAllowBannerAutoPlay) {
            pauseAutoPlay();
        }
    }
}
