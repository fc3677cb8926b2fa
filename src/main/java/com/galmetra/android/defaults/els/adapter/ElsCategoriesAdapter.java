/*
 * List adapter for one course category: loadData fetches ten courses per page from
 * ElsService.listMyCanSelectCourse. The query filters by category, phone terminal and coolApp
 * type, sorts by the type passed in, and can be limited to selected courses. The base adapter's
 * item list then feeds getItemView, which inflates or reuses a row and fills it through
 * fillHolderWithData. Cover orientation comes from the course's stored cover size, falling back to
 * 135 by 75 when it is absent.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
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
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;

public class ElsCategoriesAdapter extends BaseListViewAdapter<ElsCourseInfo> {
    private LayoutInflater mInflater;
    /**
     * Passed as the page's sort name on every load.
     */
    private String type = "";
    private String categoryId = "";
    private Context mContext;
    /**
     * When true, each query adds the SELECTED course status filter.
     */
    private boolean isSelected;
    
    public ElsCategoriesAdapter(TbcListView pListView, Context context, String type, String categoryId, boolean isSelected) {
        super(pListView);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.type = type;
        this.categoryId = categoryId;
        this.isSelected = isSelected;
    }
    
    @Override
    public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
        Page<ElsCourseInfo> resultPage = null;
        
        // The outgoing page is reset to ten rows per page, with no rows attached, before it is
        // sent as the query.
        page.setPageSize(10);
        page.setRows(null);
        page.setSortName(type);
        
        QueryCondition queryCondition = new QueryCondition();
        queryCondition.setCategoryId(categoryId);
        queryCondition.setTerminal("ANDROIDPHONE");
        queryCondition.setCourseType("coolApp");
        
        if (isSelected) {
            queryCondition.setCourseStatus("SELECTED");
        }
        
        try {
            // execute() is Retrofit's synchronous call, so this blocks the calling thread until
            // the response arrives. body() is null for an unsuccessful response, and any exception
            // is printed and also yields null.
            Call<Page<ElsCourseInfo>> call = ServiceManager.getCallService(ElsService.class).listMyCanSelectCourse(page, queryCondition, null);
            resultPage = call.execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return resultPage;
    }
    
    /**
     * 数据更新完成之后，在主线程中进行View的更新
     */
    @Override
    protected void updateMainView(Message msg) {
    	
    }
    
    /**
     * 将数据在listview中展示出来
     *
     * @param position    该条目的位置
     * @param convertView 引用UI组件进行复用
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        
        // A new row is inflated only when no recycled view is offered. Its looked-up children are
        // cached in the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.els_courses_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
            viewHolder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
            viewHolder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
            viewHolder.grade = (TextView) convertView.findViewById(R.id.els_course_grade);
            viewHolder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
            viewHolder.imageViewSelect = (ImageView) convertView.findViewById(R.id.els_have_select);
            viewHolder.courseCoverVertical = (ImageView) convertView.findViewById(R.id.native_course_vertical_cover);
            viewHolder.completeNumber = (TextView) convertView.findViewById(R.id.els_course_complete_number_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // itemList is the base adapter's loaded data, indexed by the row position.
        fillHolderWithData(viewHolder, itemList.get(position));
        
        return convertView;
    }
    
    /**
     * listview中条目的UI组件
     */
    private static class ViewHolder {
        TextView courseName;
        TextView courseAuthor;
        TextView studyNumber;
        TextView grade;
        ImageView courseCover;
        ImageView imageViewSelect;
        ImageView courseCoverVertical;
        TextView completeNumber;
    }
    
    private void fillHolderWithData(ViewHolder viewHolder, ElsCourseInfo tempCourseInfo) {
        viewHolder.courseName.setText(tempCourseInfo.getCourseTitle());
        
        // A null or empty teacher shows the els_have_no_teacher placeholder text instead.
        if (tempCourseInfo.getTeacher() == null || tempCourseInfo.getTeacher().length() < 1) {
            viewHolder.courseAuthor.setText(R.string.els_have_no_teacher);
        } else {
            viewHolder.courseAuthor.setText(tempCourseInfo.getTeacher());
        }
        
        viewHolder.studyNumber.setText(ResourcesUtils.getString(R.string.els_course_number, tempCourseInfo.getSelectCount()));
        
        Integer width;
        Integer height;
        
        // A missing cover size defaults to 135 by 75, which counts as landscape below; nothing in
        // this adapter sets these values.
        if (tempCourseInfo.getCoverWidth() == null) {
            width = 135;
        } else {
            width = tempCourseInfo.getCoverWidth();
        }
        
        if (tempCourseInfo.getCoverHeight() == null) {
            height = 75;
        } else {
            height = tempCourseInfo.getCoverHeight();
        }
        
        
        // Strictly wider covers use the horizontal image view and square or taller ones the
        // vertical view, e.g. 135 by 135 goes vertical. Exactly one of the two is visible, so
        // recycled rows never show both.
        if (width > height) {
            viewHolder.courseCover.setVisibility(View.VISIBLE);
            viewHolder.courseCoverVertical.setVisibility(View.GONE);
            ImageLoader.setImageView(viewHolder.courseCover, tempCourseInfo.getCoverImgUrl(),
                    R.drawable.els_cover_default_transverse_img, mContext);
        } else {
            viewHolder.courseCoverVertical.setVisibility(View.VISIBLE);
            viewHolder.courseCover.setVisibility(View.GONE);
            ImageLoader.setImageView(viewHolder.courseCoverVertical, tempCourseInfo.getCoverImgUrl(),
                    R.drawable.els_cover_default_transverse_img, mContext);
        }
        
        // A null average shows the zero-grade string rather than formatting null.
        if (tempCourseInfo.getAvgPoint() == null) {
            viewHolder.grade.setText(R.string.els_avgpoint_zero);
        } else {
            viewHolder.grade.setText(ResourcesUtils.getString(R.string.els_course_grade, tempCourseInfo.getAvgPoint()));
        }
        
        viewHolder.completeNumber.setText(ResourcesUtils.getString(R.string.els_course_complete_number, tempCourseInfo.getFinishiCount()));
        
        // The study badge shows only for MUST or SELECTIVE, matched case-insensitively. Empty or
        // any other value hides it, which also resets a recycled row.
        if (StringUtils.isEmpty(tempCourseInfo.getStudyType())) {
            viewHolder.imageViewSelect.setVisibility(View.GONE);
        } else {
            viewHolder.imageViewSelect.setVisibility(View.VISIBLE);
            if (tempCourseInfo.getStudyType().equalsIgnoreCase("MUST")) {
                viewHolder.imageViewSelect.setImageResource(R.drawable.els_required_study);
            } else if (tempCourseInfo.getStudyType().equalsIgnoreCase("SELECTIVE")){
                viewHolder.imageViewSelect.setImageResource(R.drawable.els_elective);
            } else {
                viewHolder.imageViewSelect.setVisibility(View.GONE);
            }
        }
    }
    
}
