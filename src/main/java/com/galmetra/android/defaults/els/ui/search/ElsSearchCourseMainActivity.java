/*
 * Searches one category's courses by keyword and, when a course is tapped, asks the presenter to
 * check the course before opening it. The category id is read once from the categoryId extra in
 * onCreate, and each search puts a fresh adapter on the same list. The tapped course's id is kept
 * in courseId so that checkUserCanLoadCourse, a view callback that runs later, opens that course
 * or shows a no-permission toast. A privilege error reported through showErrorMessage produces the
 * same toast.
 */
package com.galmetra.android.defaults.els.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.els.adapter.SearchCourseAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 按关键字搜索某分类下的课程。点击课程时先校验权限再打开，与分类课程列表相同。
 */
public class ElsSearchCourseMainActivity extends BaseMVPActivity<ElsCourseInfoPresenter>
        implements ElsCourseInfoView {

    private EditText keywordEt;
    private TbcListView listView;
    private String categoryId;
    /**
     * Set on each tap and read in checkUserCanLoadCourse, so the callback opens the course that
     * was tapped most recently.
     */
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.els_search_course_main_activity);
        // This is null if the starting intent has no categoryId extra, and it is passed unchanged
        // to every search adapter.
        categoryId = getIntent().getStringExtra("categoryId");
        initView();
    }

    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }

    private void initView() {
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        keywordEt = (EditText) findViewById(R.id.els_search_course_keyword);
        listView = (TbcListView) findViewById(R.id.els_search_course_list);

        findViewById(R.id.els_search_course_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ElsCourseInfo courseInfo = (ElsCourseInfo) parent.getItemAtPosition(position);
                if (courseInfo != null) {
                    courseId = courseInfo.getId();
                    // The flag is true only for the SELECTED, FINISHED and IN_PROGESS statuses;
                    // any other status, or null, gives false.
                    mPresenter.loadCourse(ElsNativeUtil.getCheckUserCanLoadCourse(courseInfo.getCourseStatus()), courseId);
                }
            }
        });
    }

    /**
     * The adapter takes the keyword in its constructor, so every search sets a new one.
     */
    private void search() {
        String keyword = keywordEt.getText().toString().trim();
        // Input made only of whitespace trims to empty: a toast is shown and the current adapter
        // and its results are left in place.
        if (keyword.length() == 0) {
            ActivityUtils.showShortToast(this, "请输入搜索关键字");
            return;
        }
        SearchCourseAdapter adapter = new SearchCourseAdapter(listView, this, keyword, categoryId);
        listView.setAdapter(adapter);
        adapter.updateData(true);
    }

    @Override
    public void showCourseInfo(ElsCourseInfo course) {
        Intent intent = new Intent();
        intent.setClass(this, ElsDetailsMainActivity.class);
        intent.putExtra("courseinfo", course);
        startActivity(intent);
    }

    @Override
    public void checkUserCanLoadCourse(ElsCourseVerification elsCourseVerification) {
        // A null hasAuth counts as no permission; unboxing it directly would throw.
        boolean hasAuth = elsCourseVerification.getHasAuth() == null ? false : elsCourseVerification.getHasAuth();
        if (hasAuth) {
            ElsNativeUtil.openElsMainActivity(this, courseId, elsCourseVerification.getResourceProtocol());
        } else {
            ActivityUtils.showShortToast(this, R.string.have_no_permission);
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // This matches a text fragment anywhere inside the error code; every other error goes to
        // the base handling.
        if (errorInfo.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(this, R.string.have_no_permission);
        } else {
            super.showErrorMessage(errorInfo);
        }
    }
}
