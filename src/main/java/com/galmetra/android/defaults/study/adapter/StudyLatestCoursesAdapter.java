/*
 * Lists the latest courses in a RecyclerView. Each row's cover goes into a landscape or portrait
 * view, chosen from its stored cover size, and clicking the portrait-cover layout opens the course
 * page. updateData downloads every cover on a new thread, scales its size into the cover fields
 * and posts the kept courses to homeHandler, which swaps the list and redraws. Rows from the
 * constructor's list keep their own sizes, or the 166 by 92 default.
 */
package com.galmetra.android.defaults.study.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class StudyLatestCoursesAdapter extends RecyclerView.Adapter<StudyLatestCoursesAdapter.LatestCoursesViewHolder> {
	
    private List<LatestCourseInfo> mLatestCourseList;
    private Fragment               mFragment;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * list swap and redraw run there; build the adapter on the main thread.
     */
    private Handler                       homeHandler      = new Handler() {

                                                               @Override
                                                               public void handleMessage(Message msg) {
                                                                   if (msg != null) {
                                                                       mLatestCourseList = (List<LatestCourseInfo>) msg.obj;
                                                                       notifyDataSetChanged();
                                                                   }
                                                               }
                                                           };

	public StudyLatestCoursesAdapter(final List<LatestCourseInfo> latestCourseList,Fragment fragment) {
		mFragment = fragment;
		mLatestCourseList = latestCourseList;
	}

	public class LatestCoursesViewHolder extends RecyclerView.ViewHolder {
		ImageView cover;
		ImageView verticalCover;
		LinearLayout verticalCoverLayout;
		TextView  name;
		TextView  category;

		public LatestCoursesViewHolder(View itemView) {
			super(itemView);
			cover = (ImageView) itemView
					.findViewById(R.id.home_latest_courses_list_item_cover_new);
			verticalCover = (ImageView) itemView
					.findViewById(R.id.home_latest_courses_list_item_vertical_cover);
			verticalCoverLayout = (LinearLayout) itemView
					.findViewById(R.id.home_latest_courses_list_item_vertical_cover_layout);
			name = (TextView) itemView
					.findViewById(R.id.home_latest_courses_list_item_name_new);
			category = (TextView) itemView
					.findViewById(R.id.home_latest_courses_list_item_category_new);
		}
	}

	/**
	 * Each call starts its own thread, which keeps the downloads off the handler's thread. Each
	 * finished thread replaces the whole list, so with overlapping calls the one that finishes
	 * last is shown.
	 */
	public void updateData(
			final List<LatestCourseInfo> latestCourseList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.obj = handleCourseData(latestCourseList);
				homeHandler.sendMessage(message);
			}
		}).start();
	}
	@Override
	public LatestCoursesViewHolder onCreateViewHolder(ViewGroup parent,
			int position) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.home_latest_course_item_new, null);
		LatestCoursesViewHolder vh = new LatestCoursesViewHolder(view);
		return vh;
	}

	@Override
	public int getItemCount() {
		// A null list from the constructor reads as zero rows.
		return mLatestCourseList == null ? 0 : mLatestCourseList.size();
	}


	@Override
	public void onBindViewHolder(LatestCoursesViewHolder vh, int position) {
		final LatestCourseInfo courseInfo = mLatestCourseList.get(position);
		// Missing sizes fall back to 166 by 92, which is wider than tall, so such a row gets the
		// landscape cover.
		Integer coverWidth = courseInfo.getCoverWidth() == null ? 166 : courseInfo.getCoverWidth();
		Integer coverHeight = courseInfo.getCoverHeight() == null ? 92 : courseInfo.getCoverHeight();
		// Equal sizes go to the portrait view: 184 by 92 lands here, but 166 by 166 does not.
		if(coverWidth > coverHeight){//横向封面
			vh.cover.setVisibility(View.VISIBLE);
			vh.verticalCover.setVisibility(View.GONE);
			ImageLoader.setImageView(vh.cover,
					courseInfo.getCoverImgUrl(),
					R.drawable.els_cover_default_transverse_img, mFragment);
		}else{//纵向封面
			vh.verticalCover.setVisibility(View.VISIBLE);
			vh.cover.setVisibility(View.GONE);
			ImageLoader.setImageView(vh.verticalCover,
					courseInfo.getCoverImgUrl(),
					R.drawable.els_cover_default_transverse_img, mFragment);
		}

		vh.name.setText(courseInfo.getCourseTitle());
		vh.category.setText(courseInfo.getCategoryName());

		// Only the portrait-cover layout gets a click listener; the landscape cover has none.
		vh.verticalCoverLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mFragment.getActivity(), ElsMainActivity.class);
				intent.putExtra("title", MobileAppUtil.getAppName("up_my_course"));
				String url = LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("up_my_course", courseInfo.getId()),"STUDY");
				intent.putExtra("url", url);
				mFragment.getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * 下载封面图片并计算显示尺寸，只返回尺寸有效的课程
	 */
	private List<LatestCourseInfo> handleCourseData(List<LatestCourseInfo> courseInfoList) {
		// Courses whose download, decode or sizing throws, or whose size comes out zero, are
		// dropped. The result may be shorter than the input but keeps its order.
		List<LatestCourseInfo> latestCourseList = new ArrayList<>();
		for(LatestCourseInfo elsCourseInfo : courseInfoList){
			HttpURLConnection conn = null;
			try {
				URL coverUrl = new URL(elsCourseInfo.getCoverImgUrl());
				conn = (HttpURLConnection)coverUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				// Pixels become dp via px2dip. The raw dp size is saved before the zero check, so
				// dropped courses still carry it.
				float coverImageHeight = ElsNativeUtil.px2dip(MainApplication.getContext(), bitmap.getHeight());
				float coverImageWidth = ElsNativeUtil.px2dip(MainApplication.getContext(), bitmap.getWidth());
				elsCourseInfo.setCoverRealHeight(coverImageHeight);
				elsCourseInfo.setCoverRealWidth(coverImageWidth);
				if(coverImageHeight == 0 || coverImageWidth == 0){
					continue;
				}
				// Example: a 400 by 200 dp image has proportion 2, giving width 166 and height 83;
				// the next step lifts the height to 92 and the width to 166 × 92 / 83 = 184. A 100
				// by 200 image gives 46 by 92.
				float proportion = coverImageWidth / coverImageHeight;
				if(proportion >= 1){
					coverImageWidth = 166;
					coverImageHeight = coverImageWidth / proportion;
				}else{
					coverImageHeight = 92;
					coverImageWidth = coverImageHeight * proportion;

				}
				// Heights of 92 or less are raised to 92, with the width scaled by the same
				// factor. Landscape images with a proportion under about 1.8 stay taller than 92.
				if(coverImageHeight <= 92){
					coverImageWidth *= 92 / coverImageHeight;
					coverImageHeight = 92;
				}
				elsCourseInfo.setCoverHeight((int)coverImageHeight);
				elsCourseInfo.setCoverWidth((int)coverImageWidth);
				latestCourseList.add(elsCourseInfo);
				is.close();
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				if(conn != null){
					conn.disconnect();
				}
			}
		}
		return latestCourseList;
	}
}
