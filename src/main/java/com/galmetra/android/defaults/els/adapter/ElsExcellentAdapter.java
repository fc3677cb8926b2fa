/*
 * Adapter for the excellent course list: updateData runs loadData on a background thread, which
 * fetches ten courses per page from ElsService.listExcellentCourse. Before the page is posted to
 * the base adapter's load handler, handleCourseData downloads each cover image on that same thread
 * to measure it. It then stores a display width and height on the course. getItemView later reads
 * those sizes in fillHolderWithData to pick a horizontal or vertical cover view, so this work must
 * finish before the rows are shown.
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

public class ElsExcellentAdapter extends BaseListViewAdapter<ElsCourseInfo> {
    private LayoutInflater mInflater;
    /**
     * Supplies the activity for the inflater and the context used for size conversion and image
     * loading.
     */
    private Fragment mFragment;
    
    public ElsExcellentAdapter(TbcListView pListView, Fragment fragment) {
        super(pListView);
        this.mInflater = LayoutInflater.from(fragment.getActivity());
        this.mFragment = fragment;
    }
    
    @Override
    public void updateData(final boolean isRefresh) {
        
        // On refresh the footer is removed and the list is shown as loading before the worker
        // starts.
        if (isRefresh) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network work, both the page request and the cover downloads, runs off the main
                // thread here; the result goes back through the handler message.
                Page<ElsCourseInfo> resultPage = loadData(getPage(isRefresh));
                // A null page, null rows or zero rows is sent as a null obj, and cover processing
                // is skipped.
                if (resultPage == null || resultPage.getRows() == null || resultPage.getRows().size() <= 0) {
                    resultPage = null;
                } else {
                    List<ElsCourseInfo> courseInfoList = resultPage.getRows();
                    handleCourseData(courseInfoList);
                }
                Message msg = Message.obtain();
                msg.obj = resultPage;
                // 1: 刷新, 0: 加载更多
                msg.what = isRefresh ? 1 : 0;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
        
    }
    
    /**
     * Each course's cover is opened over HTTP and decoded to a Bitmap only to read its pixel size.
     * A failure for one course, such as a bad URL or an image that cannot be decoded, is printed.
     * That course's cover size is then left untouched by this method, and the view fills in
     * defaults.
     */
    private void handleCourseData(List<ElsCourseInfo> courseInfoList) {
        for (ElsCourseInfo courseInfo : courseInfoList) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(courseInfo.getCoverImgUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // Both sides are converted with ElsNativeUtil.px2dip before being stored as the
                // real size and used below.
                float realHeight = ElsNativeUtil.px2dip(mFragment.getContext(),
                        bitmap.getHeight());
                float realWidth = ElsNativeUtil.px2dip(mFragment.getContext(),
                        bitmap.getWidth());
                courseInfo.setCoverRealHeight(realHeight);
                courseInfo.setCoverRealWidth(realWidth);
                // A zero side would divide by zero in the ratio, so the course keeps its real size
                // but gets no display size.
                if (realHeight == 0 || realWidth == 0) {
                    continue;
                }
                // Landscape or square covers are fitted to 135 wide and portrait ones to 75 tall;
                // then any height at or below 75 is scaled up to 75, keeping the ratio. E.g. 300
                // by 150 gives ratio 2, then 135 by 67.5, then 150 by 75. 100 by 200 gives 37.5 by
                // 75, and 120 by 100 gives 135 by 112.5.
                float proportion = realWidth / realHeight;
                if (proportion >= 1) {
                    realHeight = 135.0F / proportion ;
                    realWidth = 135.0F;
                } else {
                    realHeight = 75.0F;
                    realWidth = 75.0F * proportion ;
                }
                
                if (realHeight <= 75.0F) {
                    float ratio = 75.0F / realHeight;
                    realWidth = realWidth * ratio;
                    realHeight = 75.0F;
                }
                // Casting truncates, so 37.5 is stored as 37.
                courseInfo.setCoverHeight((int) realHeight);
                courseInfo.setCoverWidth((int) realWidth);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
    
    /**
     * 为listview加载数据
     */
    @Override
    public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
        Page<ElsCourseInfo> resultPage = null;
        // The outgoing page is reset to ten rows with no rows attached before it is sent; no
        // filter or sort is added here.
        page.setRows(null);
        page.setPageSize(10);
        
        try {
            ElsService elsService = ServiceManager.getCallService(ElsService.class);
            Call<Page<ElsCourseInfo>> call = elsService.listExcellentCourse(page);
            // A blocking Retrofit call; failures are logged and return null, which updateData
            // treats the same as an empty page.
            resultPage = call.execute().body();
        } catch (Exception e) {
            LogUtil.error("获取精品课程列表失败，接口为：listExcellentCourse", e);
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
        
        // Same row layout as the category adapter, but the completion-count view is not looked up
        // or filled here.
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
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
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
    }
    
    private void fillHolderWithData(ViewHolder viewHolder, ElsCourseInfo tempCourseInfo) {
        viewHolder.courseName.setText(tempCourseInfo.getCourseTitle());
        
        if (tempCourseInfo.getTeacher() == null || tempCourseInfo.getTeacher().length() < 1) {
            viewHolder.courseAuthor.setText(R.string.els_have_no_teacher);
        } else {
            viewHolder.courseAuthor.setText(tempCourseInfo.getTeacher());
        }
        
        viewHolder.studyNumber.setText(ResourcesUtils.getString(R.string.els_course_number, tempCourseInfo.getSelectCount()));
        
        Integer width;
        Integer height;
        
        // Without a size from handleCourseData, the cover defaults to 135 by 75, a landscape
        // shape.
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
        
        // Only strictly wider covers use the horizontal view; a square 135 by 135 result goes to
        // the vertical one.
        if (width > height) {
            viewHolder.courseCover.setVisibility(View.VISIBLE);
            viewHolder.courseCoverVertical.setVisibility(View.GONE);
            ImageLoader.setImageView(viewHolder.courseCover, tempCourseInfo.getCoverImgUrl(),
                    R.drawable.els_cover_default_transverse_img, mFragment.getContext());
        } else {
            viewHolder.courseCoverVertical.setVisibility(View.VISIBLE);
            viewHolder.courseCover.setVisibility(View.GONE);
            ImageLoader.setImageView(viewHolder.courseCoverVertical, tempCourseInfo.getCoverImgUrl(),
                    R.drawable.els_cover_default_transverse_img, mFragment.getContext());
        }
        
        // The selection badge is visible only for the listed course status strings, compared
        // case-sensitively. Every other status hides it, which resets recycled rows.
        if (tempCourseInfo.getCourseStatus().equals("SELECTED")
                || tempCourseInfo.getCourseStatus().equals("FINISHED")
                || tempCourseInfo.getCourseStatus().equals("IN_PROGESS")) {
            viewHolder.imageViewSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageViewSelect.setVisibility(View.GONE);
        }
        
        // A null average shows the zero-grade string instead of formatting null.
        if (tempCourseInfo.getAvgPoint() == null) {
            viewHolder.grade.setText(R.string.els_avgpoint_zero);
        } else {
            viewHolder.grade.setText(ResourcesUtils.getString(R.string.els_course_grade, tempCourseInfo.getAvgPoint()));
        }
    }
    
}
