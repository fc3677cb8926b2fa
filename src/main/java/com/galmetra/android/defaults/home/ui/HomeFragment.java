/*
 * Builds the study home page: it finds its views, asks the presenter to load data, and fills each
 * section when the presenter calls the matching show method. In onViewCreated, initView runs
 * before loadData, so every layout field is set before any callback uses it. On every call, each
 * list section is cleared and rebuilt as plain text rows, while the latest courses go to a
 * two-column grid adapter. A scroll listener tells a host activity that implements StatusBarSet
 * whether the page is at the top.
 */
package com.galmetra.android.defaults.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.study.adapter.StudyLatestCoursesAdapter;
import com.galmetra.android.defaults.study.domain.StudyHeadBanner;
import com.galmetra.android.defaults.study.presenter.StudyMainPresenter;
import com.galmetra.android.defaults.study.view.StudyMainView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习首页
 */
public class HomeFragment extends BaseMVPFragment<StudyMainPresenter> implements StudyMainView {

    /**
     * 滑动时通知宿主activity设置状态栏
     */
    public interface StatusBarSet {
        /**
         * Receives an alpha value and the red, green and blue parts of the theme color; the host
         * decides how to apply them.
         */
        void setStatusBarWithScroll(int alpha, int red, int green, int blue);
    }

    /**
     * Set in onCreateView and used by initView to look up every child view.
     */
    private View mfragmentView;
    private ScrollView mScrollView;
    private ImageView mHeadImg;
    private LinearLayout mCommonAppLayout;
    private LinearLayout mSubjectLayout;
    private LinearLayout mMicroCourseLayout;
    private RecyclerView mLatestCourseView;
    private StudyLatestCoursesAdapter mLatestCoursesAdapter;

    /**
     * 上次的滚动位置；滚动监听挂在整个窗口上，只有本页的位置变了才通知
     */
    private int mLastScrollY = 0;

    @Override
    protected StudyMainPresenter initPresenter() {
        return new StudyMainPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mfragmentView = inflater.inflate(R.layout.home_fragment, container, false);
        return mfragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        mPresenter.loadData();
    }

    private void initView() {
        mScrollView = (ScrollView) mfragmentView.findViewById(R.id.home_scroll_view);
        mHeadImg = (ImageView) mfragmentView.findViewById(R.id.home_head_img);
        mCommonAppLayout = (LinearLayout) mfragmentView.findViewById(R.id.home_common_app_layout);
        mSubjectLayout = (LinearLayout) mfragmentView.findViewById(R.id.home_latest_subject_layout);
        mMicroCourseLayout = (LinearLayout) mfragmentView.findViewById(R.id.home_latest_micro_course_layout);

        mLatestCourseView = (RecyclerView) mfragmentView.findViewById(R.id.home_latest_course_recycler_view);
        // Two columns. Nested scrolling is turned off so the outer ScrollView scrolls the whole
        // page as one.
        mLatestCourseView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mLatestCourseView.setNestedScrollingEnabled(false);
        // Starts empty; rows arrive later through showLatestCourseList.
        mLatestCoursesAdapter = new StudyLatestCoursesAdapter(new ArrayList<LatestCourseInfo>(), this);
        mLatestCourseView.setAdapter(mLatestCoursesAdapter);

        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mScrollView.getScrollY();
                // mLastScrollY starts at 0, so nothing is sent while the page stays at the top,
                // and the host first hears of a change on the first real scroll.
                if (scrollY != mLastScrollY) {
                    mLastScrollY = scrollY;
                    setStatusBarWithScroll(scrollY);
                }
            }
        });
    }

    /**
     * 顶部时状态栏透明，否则为主题色
     */
    private void setStatusBarWithScroll(int scrollY) {
        // Nothing is sent if the host activity does not implement StatusBarSet, or if the fragment
        // is detached and getActivity is null.
        if (getActivity() instanceof StatusBarSet) {
            int themeColor = getResources().getColor(R.color.themeColor);
            // Any offset counts as scrolled: scrollY 0 gives alpha 0, while e.g. scrollY 1 or 300
            // gives 255.
            int alpha = scrollY == 0 ? 0 : 255;
            ((StatusBarSet) getActivity()).setStatusBarWithScroll(alpha, Color.red(themeColor),
                    Color.green(themeColor), Color.blue(themeColor));
        }
    }

    @Override
    public void showHeadBanner(StudyHeadBanner headBanner) {
        ImageLoader.setImageView(mHeadImg, headBanner.getImageUrl(), R.drawable.default_img, this);
    }

    @Override
    public void showCommonAppList(List<MobileApp> mobileApps) {
        // Clearing first means a repeated call replaces the rows instead of adding to them.
        mCommonAppLayout.removeAllViews();
        // Each listener captures its own final mobileApp, so a row opens the app it names, passing
        // the fixed "study" value.
        for (final MobileApp mobileApp : mobileApps) {
            TextView appView = newItemView(mCommonAppLayout, mobileApp.getAppName());
            appView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileAppUtil.openDefaultApp(getActivity(), mobileApp.getAppCode(), mobileApp.getAppName(), "study");
                }
            });
        }
    }

    @Override
    public void showLatestSubjectList(List<CourseSubjectInfo> subjects) {
        mSubjectLayout.removeAllViews();
        for (CourseSubjectInfo subject : subjects) {
            // These rows show titles only and get no click handler.
            newItemView(mSubjectLayout, subject.getTitle());
        }
    }

    @Override
    public void showLatestMicroCourseList(List<TimeMicroCourse> microCourses) {
        mMicroCourseLayout.removeAllViews();
        for (TimeMicroCourse microCourse : microCourses) {
            newItemView(mMicroCourseLayout, microCourse.getTitle());
        }
    }

    @Override
    public void showLatestCourseList(List<LatestCourseInfo> courses) {
        // 封面下载和尺寸计算在适配器的线程中完成
        mLatestCoursesAdapter.updateData(courses);
    }

    /**
     * 在列表布局中加一行文字
     */
    private TextView newItemView(LinearLayout layout, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // setTextSize with one argument uses sp, while the padding values are raw pixels.
        textView.setTextSize(15);
        textView.setPadding(30, 20, 30, 20);
        // The row is added to the layout before it is returned, so callers only need to attach
        // listeners.
        layout.addView(textView);
        return textView;
    }
}
