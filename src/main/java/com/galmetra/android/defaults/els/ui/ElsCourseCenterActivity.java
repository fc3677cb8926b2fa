/*
 * Course centre screen with a back button and a radio group of three choices. Each choice replaces
 * the content area with a new ElsCourseCenterFragment for that list type, and the excellent list
 * is selected and shown at start.
 */
package com.galmetra.android.defaults.els.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 课程中心：精品、最新、排行三个列表，共用一个 ElsCourseCenterFragment。
 */
public class ElsCourseCenterActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.els_course_center_activity);

        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes this activity.
                finish();
            }
        });

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.els_course_center_radio_group);
        // 默认显示精品课程; check() tells a listener twice, so it is set afterwards
        radioGroup.check(R.id.els_course_center_excellent);
        // The first list is shown directly, because the listener is not attached yet when check()
        // runs.
        showList(ElsCourseCenterFragment.TYPE_EXCELLENT);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than newest or ranking falls through to the excellent list.
                if (checkedId == R.id.els_course_center_newest) {
                    showList(ElsCourseCenterFragment.TYPE_NEWEST);
                } else if (checkedId == R.id.els_course_center_ranking) {
                    showList(ElsCourseCenterFragment.TYPE_TOP_RANKING);
                } else {
                    showList(ElsCourseCenterFragment.TYPE_EXCELLENT);
                }
            }
        });
    }

    /**
     * Each choice gets a fresh fragment, so a list still loading for the previous choice never
     * writes into the one now shown.
     */
    private void showList(int type) {
        // replace removes whatever fragment is in the container before adding the new one, and
        // commit schedules the transaction to run on the main thread.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.els_course_center_content, ElsCourseCenterFragment.newInstance(type))
                .commit();
    }
}
