/*
 * Builds the Me page: the user's name and group from the application's user info, rows that open
 * the organization picker and the settings screen, and a course list whose rows open the course
 * page. onViewCreated runs initUserInfo first because that method assigns mGroupText, which
 * showGroup and later onActivityResult both write to. The organization picker is started for a
 * result, and a returned group replaces the shown label.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.me.adapter.MeLastStudyAdapter;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 我的
 */
public class MeMainAppFragment extends BaseAppFragment {

    /**
     * Request code for the organization picker, checked again in onActivityResult.
     */
    private static final int REQUEST_ORGANIZATION = 1;

    private View mfragmentView;
    private TextView mGroupText;

    public static MeMainAppFragment newInstance() {
        return new MeMainAppFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mfragmentView = inflater.inflate(R.layout.me_main_app_fragment, container, false);
        return mfragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUserInfo();
        initRows();
        initCourseList();
    }

    private void initUserInfo() {
        TextView userNameText = (TextView) mfragmentView.findViewById(R.id.me_main_user_name);
        userNameText.setText(MainApplication.getUserInfo().getUserName());
        mGroupText = (TextView) mfragmentView.findViewById(R.id.me_main_user_group);
        // The group code comes from the user info's ext14 field; showGroup turns it into the
        // label.
        showGroup(MainApplication.getUserInfo().getExt14());
    }

    private void showGroup(String groupCode) {
        // The comparison ignores case, so e.g. "freezer" also shows "冷柜"; any other code is shown
        // as it is.
        if ("ICEBOX".equalsIgnoreCase(groupCode)) {
            mGroupText.setText("冰箱");
        } else if ("FREEZER".equalsIgnoreCase(groupCode)) {
            mGroupText.setText("冷柜");
        } else {
            mGroupText.setText(groupCode);
        }
    }

    private void initRows() {
        RelativeLayout organizationLayout = (RelativeLayout) mfragmentView.findViewById(R.id.me_main_organization_layout);
        organizationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MeOrganizationActivity.class);
                // Started for a result so the chosen organization comes back through
                // onActivityResult.
                startActivityForResult(intent, REQUEST_ORGANIZATION);
            }
        });

        RelativeLayout settingLayout = (RelativeLayout) mfragmentView.findViewById(R.id.me_main_setting_layout);
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MeSettingActivity.class));
            }
        });
    }

    /**
     * 我的课程：全部课程
     */
    private void initCourseList() {
        TbcListView listView = (TbcListView) mfragmentView.findViewById(R.id.me_main_course_list);
        MeLastStudyAdapter adapter = new MeLastStudyAdapter(listView, getContext(), null, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 底部状态栏没有数据
                Object item = parent.getItemAtPosition(position);
                // The instanceof check also drops null, so only real course rows open a page, with
                // no protocol override.
                if (item instanceof MyCourseStudy) {
                    ElsNativeUtil.openElsMainActivity(getActivity(), ((MyCourseStudy) item).getCourseId(), null);
                }
            }
        });
        // Loading starts once both the adapter and the click listener are attached.
        adapter.updateData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 组织架构页返回时结果码为1，带回所选组织
        if (requestCode == REQUEST_ORGANIZATION && resultCode == 1 && data != null) {
            // Reached only when the request code matches, the result code is 1 and data is
            // present; for example, cancelling the picker gives a different result code and leaves
            // the label unchanged.
            showGroup(data.getStringExtra(MeOrganizationActivity.ORGANIZATION));
        }
    }
}
