/*
 * Lists course search results, filtered by a keyword and a category, in a list view. loadData
 * sends the requested page, a category condition and the keyword to ElsService and returns the
 * server's page. getItemView and fillHolderWithData bind each course to a reused row. Each row
 * shows the cover in a landscape or portrait view, a completion count and a study-type badge. This
 * adapter does not measure covers, so the cover sizes are whatever the loaded objects carry, with
 * defaults when they are null.
 */
package com.galmetra.android.defaults.els.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;

public class SearchCourseAdapter extends BaseListViewAdapter<ElsCourseInfo> {

    private LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * The keyword and the category are fixed for the adapter's lifetime, so a different search
     * needs a new adapter.
     */
    private String categoryId;
    private String keyword;

    public SearchCourseAdapter(TbcListView listView, Activity activity, String keyword,
            String categoryId) {
        super(listView);
        // The inflater and the image loading both use the activity passed in.
        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
        this.keyword = keyword;
        this.categoryId = categoryId;
    }

    @Override
    public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
        // Rows are cleared so that the page sent as the request carries no items from an earlier
        // load.
        page.setRows(null);
        // Only the category goes into the condition; the keyword is passed as a separate argument.
        QueryCondition queryCondition = new QueryCondition();
        queryCondition.setCategoryId(categoryId);
        try {
            ElsService elsService = ServiceManager.getCallService(ElsService.class);
            Call<Page<ElsCourseInfo>> pageCall = elsService
                    .listMyCanSelectCourse(page, queryCondition, keyword);
            // The server's page replaces the one passed in. It is null when the response was
            // unsuccessful.
            page = pageCall.execute().body();
        } catch (Exception e) {
            // Any failure returns null and is logged.
            page = null;
            LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
        }
        return page;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // With a null root, the row is inflated without layout parameters from the list.
            convertView = mInflater.inflate(R.layout.els_courses_item, null, false);
            viewHolder = new ViewHolder();
            // 初始化findViewById
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
            viewHolder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
            viewHolder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
            viewHolder.grade = (TextView) convertView.findViewById(R.id.els_course_grade);
            viewHolder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
            viewHolder.imageViewSelect = (ImageView) convertView.findViewById(R.id.els_have_select);
            viewHolder.courseCoverVertical = (ImageView)
                    convertView.findViewById(R.id.native_course_vertical_cover);
            // Search rows also show a completion count, which the other course adapters do not
            // bind.
            viewHolder.completeNumber =
                    (TextView) convertView.findViewById(R.id.els_course_complete_number_text);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row's holder comes from its tag, and every view is reset by
            // fillHolderWithData.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillHolderWithData(viewHolder, itemList.get(position));
        return convertView;
    }

    private void fillHolderWithData(ViewHolder viewHolder, ElsCourseInfo elsCourseInfo) {
        viewHolder.courseName.setText(elsCourseInfo.getCourseTitle());
        // A null or empty teacher shows the placeholder string.
        if (elsCourseInfo.getTeacher() == null || elsCourseInfo.getTeacher().length() < 1) {
            viewHolder.courseAuthor.setText(R.string.els_have_no_teacher);
        } else {
            viewHolder.courseAuthor.setText(elsCourseInfo.getTeacher());
        }
        viewHolder.studyNumber
                .setText(ResourcesUtils.getString(R.string.els_course_number,
                        elsCourseInfo.getSelectCount()));
        // Null sizes default to 135x75, which shows the landscape cover.
        Integer coverWidth = elsCourseInfo.getCoverWidth() == null ? 135
                : elsCourseInfo.getCoverWidth();
        Integer coverHeight = elsCourseInfo.getCoverHeight() == null ? 75
                : elsCourseInfo.getCoverHeight();

        // Only a cover that is strictly wider than high uses the landscape view; equal sizes use
        // the vertical one.
        if (coverWidth > coverHeight) {
            viewHolder.courseCover.setVisibility(View.VISIBLE);
            viewHolder.courseCoverVertical.setVisibility(View.GONE);
            ImageLoader.setImageView(viewHolder.courseCover,
                    elsCourseInfo.getCoverImgUrl(),
                    R.drawable.els_cover_default_transverse_img,
                    mActivity);
        } else {
            viewHolder.courseCoverVertical.setVisibility(View.VISIBLE);
            viewHolder.courseCover.setVisibility(View.GONE);
            ImageLoader.setImageView(viewHolder.courseCoverVertical,
                    elsCourseInfo.getCoverImgUrl(),
                    R.drawable.els_cover_default_transverse_img,
                    mActivity);
        }

        // The completion count and the study-type badge are set with or without an average score,
        // so a reused row keeps nothing from its previous item.
        if (elsCourseInfo.getAvgPoint() == null) {
            viewHolder.grade.setText(R.string.els_avgpoint_zero);
        } else {
            viewHolder.grade
                    .setText(ResourcesUtils.getString(R.string.els_course_grade,
                            elsCourseInfo.getAvgPoint()));
        }
        // The completion count is formatted from getFinishiCount into the same kind of resource
        // string as the study count.
        viewHolder.completeNumber.setText(ResourcesUtils.getString(R.string.
                els_course_complete_number, elsCourseInfo.getFinishiCount()));

        // The badge depends on the study type rather than on the course status. An empty type
        // hides it.
        if (StringUtils.isEmpty(elsCourseInfo.getStudyType())) {
            viewHolder.imageViewSelect.setVisibility(View.GONE);
        } else {

            viewHolder.imageViewSelect.setVisibility(View.VISIBLE);
            // Matching ignores case, so "must" and "MUST" both show the required-study image.
            if (elsCourseInfo.getStudyType().equalsIgnoreCase("MUST")) {
                viewHolder.imageViewSelect.setImageResource(R.drawable.els_required_study);
            } else if (elsCourseInfo.getStudyType().equalsIgnoreCase("SELECTIVE")) {
                viewHolder.imageViewSelect.setImageResource(R.drawable.els_elective);
            } else if (elsCourseInfo.getStudyType().equalsIgnoreCase("SELF")) {
                viewHolder.imageViewSelect.setImageResource(R.drawable.select_oneself_img);
            } else {
                // Any unrecognised study type hides the badge, not leaving the previous row's
                // image.
                viewHolder.imageViewSelect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the row's views, including the completion count, so that each bind skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        TextView courseName;
        TextView courseAuthor;
        TextView studyNumber;
        TextView grade;
        TextView completeNumber;
        ImageView courseCover;
        ImageView imageViewSelect;
        ImageView courseCoverVertical;
    }
}
