/*
 * Loads the user's study-course list page by page and renders it as list rows. updateData starts a
 * worker thread that calls loadData with the page from getPage, which fetches up to 10 rows
 * synchronously through MeService.myStudyCourseList. handleCourseData then downloads every cover
 * image to store a measured size and a display size on each course. The page, or null when the
 * call failed or returned no rows, goes to getLoadDataHandler in a Message whose what is 1 for a
 * reload and 0 otherwise. getItemView later binds each item of itemList, picking the landscape or
 * portrait cover view from the stored display size.
 */
package com.galmetra.android.defaults.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.constants.MeQueryCondition;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.util.MeCourseUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import retrofit2.Call;

public class MeLastStudyAdapter extends BaseListViewAdapter<MyCourseStudy>{

    /**
     * Used to inflate rows, to convert cover sizes from px to dp and to load cover images.
     */
    private Context context;
    /**
     * Sent as the course status of the query condition on every request.
     */
    private String studySchedule;
    /**
     * Sent as the page's sort name on every request.
     */
    private String studyType;
    private LayoutInflater mLayoutInflater;

    public MeLastStudyAdapter(TbcListView listView, Context context, String studyType, String studySchedule) {
        super(listView);
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.studyType = studyType;
        this.studySchedule = studySchedule;
    }

    /**
     * 刷新数据
     * @param reload : 重刷标志，true表示重新刷新
     */
    @Override
    public void updateData(final boolean reload){
        // A reload drops the bottom toolbar footer and puts the list into its loading state before
        // the fetch starts.
        if(reload){
            if(this.listView.getFooterViewsCount() > 0){
                this.listView.removeFooterView(this.listView.footerView);// 删除底部工具条
            }
            this.listView.updateState(TbcListView.State.LOADING);

        }
        // loadData blocks on the network and handleCourseData downloads every cover, so both run
        // off the calling thread and the result comes back through the handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                Page<MyCourseStudy> page = loadData(getPage(reload));
                // A null page, null rows and zero rows all become a null message object, so the
                // handler gets the same value for a failed request and an empty one.
                if (page != null && page.getRows() != null && page.getRows().size() > 0) {
                    List<MyCourseStudy> courseInfoList = page.getRows();
                    handleCourseData(courseInfoList);
                } else {
                    page = null;
                }
                Message msg =  Message.obtain();
                msg.obj = page;
                // Carries the reload flag to the handler: 1 for a reload, 0 otherwise.
                msg.what = reload ? 1 : 0;
                getLoadDataHandler().sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Runs on the worker thread and changes the fetched courses in place before they reach the
     * handler. Each course costs one blocking HTTP download. Any exception, such as a bad URL or
     * an unreadable image, is printed and leaves that course's size fields unset, and the loop
     * goes on to the next course.
     */
    private void handleCourseData(List<MyCourseStudy> courseInfoList) {
        for (MyCourseStudy elsCourseInfo : courseInfoList) {
            HttpURLConnection connection = null;
            try {
                URL imageUrl = new URL(elsCourseInfo.getCouserImage());
                connection = (HttpURLConnection) imageUrl.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                // decodeStream returns null for data it cannot decode; the getHeight call below
                // then throws and the catch handles this course.
                Bitmap realImage = BitmapFactory.decodeStream(inputStream);

                float coverImageHeight = ElsNativeUtil.px2dip(context, realImage.getHeight()); //将px换成dp
                float coverImageWidth = ElsNativeUtil.px2dip(context, realImage.getWidth());
                elsCourseInfo.setCoverRealHeight(coverImageHeight);
                elsCourseInfo.setCoverRealWidth(coverImageWidth);
                float proportion = 0;

                // A zero dimension skips sizing, so coverWidth and coverHeight stay null and the
                // row later falls back to 135 by 75.
                if (coverImageHeight != 0 && coverImageWidth != 0) {
                    // Width over height: 1 or more is treated as landscape, below 1 as portrait.
                    proportion = coverImageWidth / coverImageHeight;

                    if (proportion >= 1) {  //横图 宽135
                        coverImageWidth = 135;
                        // Example: a 400 by 200 dp cover gives proportion 2, width 135 and height
                        // 67.5.
                        coverImageHeight = coverImageWidth / proportion;
                    } else {   //竖图  高75
                        // Portrait covers are fitted to a height of 75, so the width is 75 times
                        // the ratio.
                        coverImageHeight = 75;
                        coverImageWidth = coverImageHeight * proportion;
                    }
                    // Heights at or below 75 are stretched to 75 with the ratio kept; continuing
                    // the example, 67.5 becomes 75 and the width becomes 135 times 75/67.5, which
                    // is 150. Portrait covers already have height 75 and pass through unchanged.
                    // Landscape ratios from 1 to just under 1.8 keep a height above 75, so a
                    // square ends at 135 by 135.
                    if (coverImageHeight <= 75) {
                        coverImageWidth = coverImageWidth * (75 / coverImageHeight);
                        coverImageHeight = 75;
                    }
                    // The casts truncate, so a portrait ratio of 0.66 gives width 49.5, stored as
                    // 49.
                    elsCourseInfo.setCoverHeight((int) coverImageHeight);
                    elsCourseInfo.setCoverWidth((int) coverImageWidth);
                    inputStream.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    @Override
    public Page<MyCourseStudy> loadData(Page<MyCourseStudy> page) {

        Page<MyCourseStudy> response = null;
        page.setPageSize(10);
        // Rows are cleared so the page object sent as a query parameter carries no item list.
        page.setRows(null);
        page.setSortName(studyType);
        MeQueryCondition queryCondition = new MeQueryCondition();
        queryCondition.setCourseStatus(studySchedule);

        try {
            MeService meService = ServiceManager.getCallService(MeService.class);

            // 通过 retrofit 框架创建对象真正调用远程服务的对象
            Call<Page<MyCourseStudy>> call = meService.myStudyCourseList(page, queryCondition);

            // 执行调用获取远程服务数据
            response = call.execute().body();

        } catch (Exception e) {
            LogUtil.error("获取我的学习课程列表失败，接口为：myStudyCourseList" , e);
        }

        return response;
    }

    /**
     * Does nothing; rows are bound entirely in getItemView.
     */
    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * Reuses convertView when one is given and reads its ViewHolder from the tag instead of
     * repeating the findViewById lookups. In both cases the holder is then rebound to the item at
     * position.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.me_course_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
            viewHolder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
            viewHolder.currentStep = (TextView) convertView.findViewById(R.id.els_course_step);
            viewHolder.finishCondition = (TextView) convertView.findViewById(R.id.els_course_condition);
            viewHolder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
            viewHolder.courseCoverVertical = (ImageView) convertView.findViewById(R.id.native_course_vertical_cover);
            viewHolder.imageViewMustStudy = (ImageView) convertView.findViewById(R.id.els_img_must_study);
            viewHolder.imageViewCanNotStudy = (ImageView) convertView.findViewById(R.id.els_can_not_study);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillHolderWithData(viewHolder,itemList.get(position));

        return convertView;
    }

    private void fillHolderWithData(ViewHolder viewHolder,MyCourseStudy myCourseStudy) {
        viewHolder.courseName.setText(myCourseStudy.getCourseName());
        // Unmeasured covers default to 135 by 75, which selects the landscape view.
        Integer coverWidth = myCourseStudy.getCoverWidth() == null ? 135 : myCourseStudy.getCoverWidth();
        Integer coverHeight = myCourseStudy.getCoverHeight() == null ? 75 : myCourseStudy.getCoverHeight();
        // Only a strictly wider cover uses the landscape view; a square such as 135 by 135 goes to
        // the portrait view. Both views use the same placeholder drawable.
        if (coverWidth > coverHeight) {
            viewHolder.courseCover.setVisibility(View.VISIBLE);
            viewHolder.courseCoverVertical.setVisibility(View.GONE);
            ImageLoader.setImageView(viewHolder.courseCover, myCourseStudy.getCouserImage(), R.drawable.els_cover_default_transverse_img, context);
        } else {
            viewHolder.courseCoverVertical.setVisibility(View.VISIBLE);
            viewHolder.courseCover.setVisibility(View.GONE);
            ImageLoader.setImageView(viewHolder.courseCoverVertical, myCourseStudy.getCouserImage(), R.drawable.els_cover_default_transverse_img, context);
        }
        // With no course info the author, progress, finish condition and label views are cleared, as
        // on a new row.
        if (myCourseStudy.getCourseInfo() != null) {
            // A null or empty teacher shows the placeholder string resource.
            if (myCourseStudy.getCourseInfo().getTeacher() != null
                    && myCourseStudy.getCourseInfo().getTeacher().length() >= 1) {
                // 讲师名
                viewHolder.courseAuthor.setText(myCourseStudy.getCourseInfo().getTeacher());
            } else {
                viewHolder.courseAuthor.setText(R.string.els_have_no_teacher);
            }
            // Any non-null score time shows as completed, whatever currentStep holds.
            if (myCourseStudy.getGetScoreTime() != null) {
                viewHolder.currentStep.setText("当前进度：已完成");
            } else {
                // A null currentStep is passed on as the text "null" by the string concatenation.
                viewHolder.currentStep.setText("当前进度：" + MeCourseUtil.getCourseStep("" + myCourseStudy.getCurrentStep()));
            }
            viewHolder.finishCondition.setText("结业条件：" + MeCourseUtil.getCourseStep(myCourseStudy.getFinishCondition() + ""));

            // 计算学习课程label状态
            if (myCourseStudy.getCourseStudyType().equals("SELECTIVE")) {
                // Each of the three known study types sets both labels; any other value leaves
                // both as the reused row had them.
                viewHolder.imageViewCanNotStudy.setVisibility(View.VISIBLE);
                viewHolder.imageViewMustStudy.setVisibility(View.GONE);
            } else if (myCourseStudy.getCourseStudyType().equals("MUST")) {
                viewHolder.imageViewCanNotStudy.setVisibility(View.GONE);
                viewHolder.imageViewMustStudy.setVisibility(View.VISIBLE);
            } else if (myCourseStudy.getCourseStudyType().equals("SELF")) {
                //自学课程，没有这个标识符
                viewHolder.imageViewCanNotStudy.setVisibility(View.GONE);
                viewHolder.imageViewMustStudy.setVisibility(View.GONE);
            }
        } else {
            viewHolder.courseAuthor.setText("");
            viewHolder.currentStep.setText("");
            viewHolder.finishCondition.setText("");
            viewHolder.imageViewCanNotStudy.setVisibility(View.GONE);
            viewHolder.imageViewMustStudy.setVisibility(View.GONE);
        }
    }

    /**
     * Caches one row's child views in the row's tag; the landscape and portrait covers are
     * separate views, and only one is visible at a time.
     */
    private static class ViewHolder {
        TextView courseName;
        TextView courseAuthor;
        TextView currentStep;
        TextView finishCondition;
        ImageView courseCover;
        ImageView courseCoverVertical;
        ImageView imageViewCanNotStudy;
        ImageView imageViewMustStudy;
    }

}
