/*
 * Feeds a list view with pages of selectable courses sorted by publish date and draws each one as
 * a course card. updateData runs loadData and then handleCourseData on a worker thread. loadData
 * fetches ten courses through ElsService, and handleCourseData downloads each cover to store its
 * measured and scaled size. The page is then posted to the base class's load handler. getItemView
 * reuses rows through ViewHolder, and fillHolderWithData uses the stored cover sizes, or defaults
 * when none were stored, to choose between a landscape and a portrait cover view.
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

public class ElsNewestAdapter extends BaseListViewAdapter<ElsCourseInfo> {

    private LayoutInflater mInflater;
    /**
     * The fragment supplies the context for cover measurement and image loading for as long as the
     * adapter lives.
     */
    private Fragment mFragment;
    public ElsNewestAdapter(TbcListView listView, Fragment fragment) {
        super(listView);
        // The fragment must already have an activity when the adapter is built, because the
        // inflater is taken from it.
        mInflater = LayoutInflater.from(fragment.getActivity());
        mFragment = fragment;
    }

    @Override
    public void updateData(final boolean isUpdate) {
        // On a refresh, the footer is removed and the list is put into its loading state on the
        // calling thread, before the worker starts.
        if (isUpdate) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }
        // A new thread is started for each call, because both the service call and the cover
        // downloads block until they finish.
        new Thread(new Runnable() {
            public void run() {
                // The page to request comes from the base class according to isUpdate, and
                // loadData then fills in its size and sort.
                Page<ElsCourseInfo> page = loadData(getPage(isUpdate));
                // A failed load, missing rows and an empty row list all become a null page, so the
                // handler gets a single "no data" signal.
                if (page!=null && page.getRows()!=null && page.getRows().size()>0) {
                    List<ElsCourseInfo> courseInfoList = page.getRows();
                    handleCourseData(courseInfoList);
                } else {
                    page = null;
                }
                Message message = Message.obtain();
                message.obj = page;
                // what carries the refresh flag: 1 for a refresh and 0 for a following page.
                message.what = isUpdate ? 1 : 0;
                getLoadDataHandler().sendMessage(message);
            }
        }).start();
    }

    /**
     * 计算封面高度
     * 
     */
    private void handleCourseData(List<ElsCourseInfo>  courseInfoList) {
        // Covers are fetched one after another on the worker thread, with one connection per
        // course. Any exception is caught inside the loop, so one bad cover does not stop the
        // courses after it.
        for (ElsCourseInfo courseInfo : courseInfoList) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(courseInfo.getCoverImgUrl());
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // decodeStream returns null when the stream cannot be decoded. The getHeight call
                // below then throws, the catch swallows it, and that course keeps null cover
                // sizes.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // The pixel sizes go through ElsNativeUtil.px2dip with the fragment's context, and
                // the rest of the method treats the results as dip.
                float heightDip = ElsNativeUtil.px2dip(mFragment.getContext(),
                        bitmap.getHeight());
                float widthDip = ElsNativeUtil.px2dip(mFragment.getContext(),
                        bitmap.getWidth());

                // The unscaled sizes are stored even when one of them is zero. Only the scaled
                // sizes below depend on the non-zero check.
                courseInfo.setCoverRealHeight(heightDip);
                courseInfo.setCoverRealWidth(widthDip);
                // 设置封面图片高度
                if (heightDip != 0 && widthDip != 0) {
                    // The cover is scaled to fit 135 wide for landscape or 75 high for portrait,
                    // then raised to at least 75 high. For example, a 300x100 dip image gives a
                    // proportion of 3 and a height of 45, which is raised to 75 with a width of
                    // 225. A 100x200 image gives 37x75.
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
                    // The int casts truncate. Any proportion above 1 ends wider than high, for
                    // example 200x100 gives 135x75. A square cover gives 135x135 and portrait
                    // covers give 75 high, so fillHolderWithData puts both of those in the
                    // vertical view.
                    courseInfo.setCoverHeight((int) heightDip);
                    courseInfo.setCoverWidth((int) widthDip);
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // conn stays null when the URL could not be built or opened, so there is nothing
                // to disconnect.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    @Override
    public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
        // The size and sort are written into the page object that is also sent as the request.
        page.setPageSize(10);
        page.setSortName("publishDate");
        try {
            ElsService elsService = ServiceManager.getCallService(ElsService.class);
            // The null condition and keyword give the unfiltered list; SearchCourseAdapter uses
            // the same call with a category and a keyword.
            Call<Page<ElsCourseInfo>> pageCall = elsService.listMyCanSelectCourse(page, null, null);
            // execute runs synchronously on the worker thread. body() is null for an unsuccessful
            // response, and updateData treats that like an empty page.
            page = pageCall.execute().body();
        } catch (Exception e) {
            // Any failure in building or running the call returns null, not a partly filled page.
            page = null;
            e.printStackTrace();
            LogUtil.error("获取最新课程列表失败，接口为：listMyCanSelectCourse", e);
        }
        return page;
    }

    @Override
    protected void updateMainView(Message msg) {
        
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated against the parent without attaching it, so that the list can add
        // it itself. The holder is kept in the row's tag for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.els_courses_item, parent, false);
            holder = new ViewHolder();
            // 初始化findViewById
            holder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
            holder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
            holder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
            holder.grade = (TextView) convertView.findViewById(R.id.els_course_grade);    
            holder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
            holder.imageViewSelect = (ImageView)convertView.findViewById(R.id.els_have_select);     
            holder.courseCoverVertical = (ImageView)
                    convertView.findViewById(R.id.native_course_vertical_cover);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows its previous course, so fillHolderWithData must set every
            // view on each bind.
            holder = (ViewHolder) convertView.getTag();
        }
        fillHolderWithData(holder, itemList.get(position));
        return convertView;
    }

    private void fillHolderWithData(ViewHolder holder,
            ElsCourseInfo elsCourseInfo) {
        holder.courseName.setText(elsCourseInfo.getCourseTitle());
        // A null or empty teacher shows the placeholder string.
        if (null == elsCourseInfo.getTeacher() || elsCourseInfo.getTeacher().length() < 1) {
            holder.courseAuthor.setText(R.string.els_have_no_teacher);
        } else {
            holder.courseAuthor.setText(elsCourseInfo.getTeacher());
        }
        holder.studyNumber.setText(ResourcesUtils.getString(R.string.els_course_number, 
                elsCourseInfo.getSelectCount()));
        // Unmeasured covers default to 135x75, which selects the landscape view.
        Integer width = elsCourseInfo.getCoverWidth() == null ? 135
                : elsCourseInfo.getCoverWidth();
        Integer height = elsCourseInfo.getCoverHeight() == null ? 75
                : elsCourseInfo.getCoverHeight();
        // Exactly one of the two cover views is visible. Because the test is strictly greater,
        // equal sizes go to the vertical view.
        if (width > height) {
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
        // getCourseStatus must not be null here. The badge shows only for the three listed
        // statuses and is hidden for all others.
        if (!elsCourseInfo.getCourseStatus().equals("SELECTED")
                && !elsCourseInfo.getCourseStatus().equals("FINISHED") 
                && !elsCourseInfo.getCourseStatus().equals("IN_PROGESS")) {
            holder.imageViewSelect.setVisibility(View.GONE);
        } else {
            holder.imageViewSelect.setVisibility(View.VISIBLE);
        }  
        // A missing average shows the zero-score string, not a formatted number.
        if (elsCourseInfo.getAvgPoint() == null) {
            holder.grade.setText(R.string.els_avgpoint_zero);
        } else {
            holder.grade.setText(ResourcesUtils.getString(R.string.els_course_grade,elsCourseInfo.getAvgPoint()));
        } 
    }

    /**
     * Holds the row's views so that a bind does not repeat the findViewById lookups.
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
