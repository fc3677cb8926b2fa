/*
 * Lists the hot-ranking courses for the month in a list view and draws each one as a course card.
 * updateData loads on a worker thread: loadData wraps the ranking list in the requested page, and
 * handleCourseData downloads each cover to store its measured and scaled size. The result is then
 * sent to the base class's load handler, flagged as a refresh or a following page. getItemView
 * binds rows through a reused ViewHolder, and fillHolderWithData chooses the landscape or the
 * portrait cover view from the stored sizes.
 */
package com.galmetra.android.defaults.els.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import retrofit2.Call;

public class ElsTopRankingAdapter extends BaseListViewAdapter<ElsCourseInfo> {

    private LayoutInflater mInflater;
    /**
     * The fragment provides the context for cover measurement and image loading.
     */
    private Fragment mFragment;
    
    public ElsTopRankingAdapter(TbcListView listView, Fragment fragment) {
        super(listView);
        // The inflater comes from the fragment's activity, so the fragment must be attached when
        // this constructor runs.
        mInflater = LayoutInflater.from(fragment.getActivity());
        mFragment = fragment;
    }
    
    @Override
    public void updateData(final boolean isUpdate) {
        // On a refresh, the footer is taken off and the loading state is shown before the worker
        // thread begins.
        if (isUpdate) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }
        // The service call and the cover downloads both block, so they run on their own thread.
        new Thread(new Runnable() {
            public void run() {
                Page<ElsCourseInfo> page = loadData(getPage(isUpdate));
                // A page with null or empty rows is replaced by null before it is posted. This
                // includes the case where loadData caught an error.
                if (page!=null && page.getRows()!=null && page.getRows().size()>0) {
                    List<ElsCourseInfo> courseInfoList = page.getRows();
                    handleCourseData(courseInfoList);
                } else {
                    page = null;
                }
                Message msg = Message.obtain();
                msg.obj = page;
                // 1 marks a refresh and 0 marks a following page.
                msg.what = isUpdate ? 1 : 0;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
    }
    
    /**
     * 计算封面高度
     * 
     */
    private void handleCourseData(List<ElsCourseInfo>  courseInfoList) {
        // Each cover is downloaded in turn. An exception for one course is caught inside the loop,
        // so the remaining courses are still measured.
        for (ElsCourseInfo courseInfo : courseInfoList) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(courseInfo.getCoverImgUrl());
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // 将返回流转换成Bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                float heightDip = ElsNativeUtil.px2dip(mFragment.getContext(),
                        bitmap.getHeight());
                float widthDip = ElsNativeUtil.px2dip(mFragment.getContext(),
                        bitmap.getWidth());

                // The converted sizes are stored before any scaling, and even when one of them is
                // zero.
                courseInfo.setCoverRealHeight(heightDip);
                courseInfo.setCoverRealWidth(widthDip);
                // 设置封面图片高度
                if (heightDip != 0 && widthDip != 0) {
                    // Scaling fits landscape covers to 135 wide and portrait covers to 75 high,
                    // then raises short results to 75 high. For example, 400x100 gives 540x75, and
                    // 100x200 gives 37x75 after truncation.
                    float proportion = widthDip / heightDip;

                    if (proportion >= 1) {
                        heightDip = 135 / proportion;
                        widthDip = 135;
                    } else {
                        heightDip = 75;
                        widthDip = 75 * proportion;
                    }
                    if (heightDip <= 75) {
                        widthDip = widthDip * (75 / heightDip);
                        heightDip = 75;
                    }
                    courseInfo.setCoverHeight((int) heightDip);
                    courseInfo.setCoverWidth((int) widthDip);
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // conn is null when the URL could not be built or opened.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
    
    @Override
    public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
        // The list stays null if the call fails. The page then carries null rows, and updateData
        // turns it into a null page.
        List<ElsCourseInfo> courseInfolist = null;
        // The page object itself is not sent to the service, so the request gets the same monthly
        // list whatever page number is asked for. The size set here changes only the returned page
        // object.
        page.setPageSize(10);
        try {
            ElsService elsService = ServiceManager.getCallService(ElsService.class);
            Call<List<ElsCourseInfo>> call = elsService.loadHotRankCourseList("MONTH");
            // execute blocks until the response arrives. body() is null when the response is
            // unsuccessful.
            courseInfolist = call.execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("获取热门排行课程列表接口为：loadHotRankCourseList", e);
        }
        // The returned page is the one passed in, with the fetched list as its rows.
        page.setRows(courseInfolist);
        return page;
    }
    
    @Override
    protected void updateMainView(Message msg) {
        
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated against the list without being attached. Its holder is stored in
            // the row's tag.
            convertView = mInflater.inflate(R.layout.els_courses_item,parent,false);
            holder = new ViewHolder();
            // 初始化findViewById  
            holder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
            holder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
            holder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
            holder.grade = (TextView) convertView.findViewById(R.id.els_course_grade);    
            holder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
            holder.imageViewSelect = (ImageView) convertView.findViewById(R.id.els_have_select);
            holder.courseCoverVertical = (ImageView) 
                    convertView.findViewById(R.id.native_course_vertical_cover); 
            convertView.setTag(holder);  
        } else {
            // Recycled rows still hold the previous course's views, which fillHolderWithData
            // overwrites on every bind.
            holder = (ViewHolder) convertView.getTag();
        }
        fillHolderWithData(holder, itemList.get(position));  
        return convertView;
    }
    
    private void fillHolderWithData(ViewHolder holder, ElsCourseInfo elsCourseInfo) {
        holder.courseName.setText(elsCourseInfo.getCourseTitle());
        // An absent or blank teacher falls back to the placeholder text.
        if (null == elsCourseInfo.getTeacher() || elsCourseInfo.getTeacher().length() < 1) {
            holder.courseAuthor.setText(R.string.els_have_no_teacher);
        } else {
            holder.courseAuthor.setText(elsCourseInfo.getTeacher());
        }
        holder.studyNumber.setText(ResourcesUtils.getString(R.string.els_course_number,
                elsCourseInfo.getSelectCount()));
        // Covers that were never measured, or whose measurement failed, default to 135x75 and use
        // the landscape view.
        Integer coverWidth = elsCourseInfo.getCoverWidth() == null ? 135
                : elsCourseInfo.getCoverWidth();
        Integer coverHeight = elsCourseInfo.getCoverHeight() == null ? 75
                : elsCourseInfo.getCoverHeight();

        // Only a cover that is strictly wider than high uses the landscape view. A square cover,
        // for example 135x135, uses the vertical view.
        if (coverWidth > coverHeight) {
            holder.courseCover.setVisibility(View.VISIBLE);
            holder.courseCoverVertical.setVisibility(View.GONE);
            ImageLoader.setImageView(holder.courseCover,
                    elsCourseInfo.getCoverImgUrl(),
                    R.drawable.els_cover_default_transverse_img,
                    mFragment.getContext());
        } else {
            holder.courseCoverVertical.setVisibility(View.VISIBLE);
            holder.courseCover.setVisibility(View.GONE);
            ImageLoader.setImageView(holder.courseCoverVertical,
                    elsCourseInfo.getCoverImgUrl(),
                    R.drawable.els_cover_default_transverse_img,
                    mFragment.getContext());
        }
        // getCourseStatus must be non-null here. Only the three listed statuses show the selected
        // badge.
        if (!elsCourseInfo.getCourseStatus().equals("SELECTED")
                && !elsCourseInfo.getCourseStatus().equals("FINISHED")
                && !elsCourseInfo.getCourseStatus().equals("IN_PROGESS")) {
            holder.imageViewSelect.setVisibility(View.GONE);
        } else {
            holder.imageViewSelect.setVisibility(View.VISIBLE);
        }
        // A null average shows the zero-score string.
        if (elsCourseInfo.getAvgPoint() == null) {
            holder.grade.setText(R.string.els_avgpoint_zero);
        } else {
            holder.grade.setText(ResourcesUtils.getString(R.string.els_course_grade, 
                    elsCourseInfo.getAvgPoint()));
        } 
    }
    
    /**
     * Caches the row's views so that they are looked up only when the row is inflated.
     */
    private static class ViewHolder {
        TextView courseName;
        TextView courseAuthor;
        TextView studyNumber;
        TextView grade;
        ImageView courseCover;
        ImageView imageViewSelect;
        ImageView courseCoverVertical;
    }
}
