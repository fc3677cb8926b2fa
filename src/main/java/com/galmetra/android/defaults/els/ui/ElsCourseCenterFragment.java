/*
 * Shows one course-center list whose adapter is chosen by the int type stored in the fragment
 * arguments, then loads it and opens a course page when a row is tapped. newInstance writes the
 * type and onViewCreated reads it back. The fragment must therefore be created through
 * newInstance, or have arguments set, before its view is built.
 */
package com.galmetra.android.defaults.els.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.adapter.ElsExcellentAdapter;
import com.galmetra.android.defaults.els.adapter.ElsNewestAdapter;
import com.galmetra.android.defaults.els.adapter.ElsTopRankingAdapter;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 课程中心的课程列表，按 type 选择精品、最新或排行的 adapter。
 */
public class ElsCourseCenterFragment extends BaseAppFragment {

    /**
     * Type 1 chooses the newest adapter and type 2 the ranking adapter; 0 and every other value
     * fall through to the excellent adapter.
     */
    public static final int TYPE_EXCELLENT = 0;
    public static final int TYPE_NEWEST = 1;
    public static final int TYPE_TOP_RANKING = 2;

    private static final String TYPE = "type";

    public static ElsCourseCenterFragment newInstance(int type) {
        ElsCourseCenterFragment fragment = new ElsCourseCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so the type has to
     * travel in the arguments bundle, not in constructor parameters.
     */
    public ElsCourseCenterFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.els_course_center_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TbcListView listView = (TbcListView) view.findViewById(R.id.els_course_center_list);

        // The adapters read the activity from this fragment, so they are built once it is attached.
        BaseListViewAdapter<ElsCourseInfo> adapter;
        // Reading the type from the arguments instead of a field lets it survive recreation of the
        // fragment; if no arguments were set, this call fails.
        int type = getArguments().getInt(TYPE);
        if (type == TYPE_NEWEST) {
            adapter = new ElsNewestAdapter(listView, this);
        } else if (type == TYPE_TOP_RANKING) {
            adapter = new ElsTopRankingAdapter(listView, this);
        } else {
            adapter = new ElsExcellentAdapter(listView, this);
        }
        listView.setAdapter(adapter);
        adapter.updateData(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ElsCourseInfo courseInfo = (ElsCourseInfo) parent.getItemAtPosition(position);
                // Null items are skipped. The null resource protocol keeps the link's own scheme
                // in openElsMainActivity.
                if (courseInfo != null) {
                    ElsNativeUtil.openElsMainActivity(getActivity(), courseInfo.getId(), null);
                }
            }
        });
    }
}
