/*
 * Shows discovery categories in a RecyclerView. Each row has a display name, an icon that
 * DiscoverUtil picks from the category name, and an unread badge. Tapping a row opens a built-in
 * app through MobileAppUtil, the app square, or ElsCategoriesMainActivity with the category's
 * children, title and id. The list is held by reference, not copied. The fragment must be attached
 * both when the adapter is built and when a row is tapped, because both steps use getActivity().
 */
package com.galmetra.android.defaults.dis.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesMainActivity;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.io.Serializable;
import java.util.List;

public class DisClassificationAdapter extends
		RecyclerView.Adapter<DisClassificationAdapter.ViewHolder> {
	/**
	 * Created once in the constructor from the fragment's activity and reused for every row.
	 */
	private LayoutInflater mInflater;
	List<ElsCategory> list;
	Fragment fragment;

	public DisClassificationAdapter(Fragment fragment, List<ElsCategory> list) {

		this.fragment = fragment;
		this.list = list;

		mInflater = LayoutInflater.from(fragment.getActivity());
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView textView;
		LinearLayout linearLayout;
		ImageView imageView;
		TextView ncText;

		public ViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView
					.findViewById(R.id.dis_classification_item_text);
			linearLayout = (LinearLayout) itemView
					.findViewById(R.id.dis_classification_item_layout);
			imageView = (ImageView) itemView
					.findViewById(R.id.dis_classification_item_img);
			ncText = (TextView) itemView
					.findViewById(R.id.dis_classification_item_nc_number);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Rows are inflated with no parent, so the inflater does not apply the layout params of
		// the XML root view.
		View view = mInflater.inflate(R.layout.dis_classification_layout, null);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Only the shown text goes through getName. The icon lookup uses the raw category name.
		holder.textView.setText(getName(list.get(position).getCategoryName()));
		int drawable = DiscoverUtil.getClassificationIcon(list.get(position)
				.getCategoryName());
		holder.imageView.setImageResource(drawable);

		// A null count hides the badge, as 0 does.
		if (list.get(position).getObjectCount() != null)
			setNotify(list.get(position).getObjectCount(), holder);
		else
			holder.ncText.setVisibility(View.GONE);

		// The position is captured when the row is bound, and the listener reads
		// list.get(position) at tap time.
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Names are compared case-insensitively and in order, and the first match wins.
				// The "资讯中心" name and the "cmsinner_user" code open the same app. A name that
				// matches no branch opens the category browser.
				if (list.get(position).getCategoryName()
						.equalsIgnoreCase("考试中心")) {
					MobileAppUtil.openDefaultApp(fragment.getActivity(),
							"ems_my_exam", MobileAppUtil
									.getAppName("ems_my_exam"),
							"android_banner");
				} else if (list.get(position).getCategoryName()
						.equalsIgnoreCase("资讯中心")) {
					MobileAppUtil.openDefaultApp(fragment.getActivity(),
							"cmsinner_user", MobileAppUtil
									.getAppName("cmsinner_user"),
							"android_banner");
				} else if (list.get(position).getCategoryName()
						.equalsIgnoreCase("调查中心")) {
					MobileAppUtil.openDefaultApp(fragment.getActivity(),
							"qsm_user", MobileAppUtil
									.getAppName("qsm_user"),
							"android_banner");
				} else if (list.get(position).getCategoryName()
						.equalsIgnoreCase("qa_wenda")) {
					MobileAppUtil.openDefaultApp(fragment.getActivity(),
							"qa_wenda", MobileAppUtil
									.getAppName("qa_wenda"),
							"android_banner");
				} else if (list
						.get(position)
						.getCategoryName()
						.equalsIgnoreCase(
								"cmsinner_user")) {
					MobileAppUtil.openDefaultApp(fragment.getActivity(),
							"cmsinner_user", MobileAppUtil
									.getAppName("cmsinner_user"),
							"android_banner");
				} else if (list.get(position).getCategoryName()
						.equalsIgnoreCase("all_app")) {
					// "all_app" starts the app square from the activity. The fallback branch below
					// starts its screen through the fragment instead.
					Intent intent = new Intent();
					intent.setClass(fragment.getActivity(),
							AppSquareActivity.class);
					fragment.getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent();
					// The child list is cast to Serializable for the extra, so getChildCategories
					// must return a serializable list or the cast throws ClassCastException.
					intent.putExtra("childcategories",
							(Serializable) list.get(position)
									.getChildCategories());
					intent.putExtra("categorytitle",
							list.get(position).getCategoryName());
					intent.putExtra("categoryId", list.get(position)
							.getCategoryId());
					intent.setClass(fragment.getActivity(),
							ElsCategoriesMainActivity.class);
					fragment.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Maps the three internal codes qa_wenda, cmsinner_user and all_app to display names, ignoring
	 * case. Any other name is returned unchanged. The name must not be null.
	 */
	private String getName(String name) {
		if (name.equalsIgnoreCase("qa_wenda")) {
			name = "问答互动";
		} else if (name
				.equalsIgnoreCase("cmsinner_user")) {
			name = "资讯中心";
		} else if (name.equalsIgnoreCase("all_app")) {
			name = "实用工具";
		}
		return name;
	}

	/**
	 * A count of 0 hides the badge. Counts from 1 to 99 show the number on the round background.
	 * Counts above 99 show "99+" on the wider background, so 150 shows "99+". A negative count
	 * reaches the last branch and shows as the number itself.
	 */
	private void setNotify(int unRead, ViewHolder viewHolder) {
		if (unRead == 0) {
			viewHolder.ncText.setVisibility(View.GONE);
		} else if (unRead > 99) {
			viewHolder.ncText.setVisibility(View.VISIBLE);
			viewHolder.ncText
					.setBackgroundResource(R.drawable.home_app_notification_long_bg);
			viewHolder.ncText.setText("99+");
		} else {
			viewHolder.ncText.setVisibility(View.VISIBLE);
			viewHolder.ncText.setBackgroundResource(R.drawable.nc_msg_point);
			viewHolder.ncText.setText(unRead + "");
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return list != null ? list.size() : 0;
	}

}
