/*
 * Lists the courses of one category named by the launching intent and, when child categories are
 * passed, shows them above the list in a three-column grid. The search button opens course search
 * with the same categoryId. Tapping a course stores its id and asks the presenter whether the user
 * may load it. The presenter answers through checkUserCanLoadCourse, which opens the course with
 * the returned resource protocol or shows a no-permission toast. showErrorMessage also turns a
 * privilege error into that toast.
 */
package com.galmetra.android.defaults.els.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.els.adapter.ElsCategoriesAdapter;
import com.galmetra.android.defaults.els.adapter.ElsCategoriesRecyclerAdapter;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.List;

public class ElsCategoriesMainActivity extends BaseMVPActivity<ElsCourseInfoPresenter>
				implements ElsCourseInfoView {
	
private TbcListView listView;
private TextView tv_title;
private TbcImgButton searchBtn;
private RecyclerView recyclerView;
private ElsCategoriesAdapter adapter;
private String title="";
private boolean isUpdate=false;
/**
 * Static, so the id from the most recent tap in any instance is the one checkUserCanLoadCourse
 * opens when the presenter answers.
 */
private static String  courseId;
/**
 * Null when the intent carries no childcategories extra; initView then neither shows the update
 * layout nor builds the grid.
 */
List<ElsCategory> list;
private LinearLayout linearLayoutUpdate;
private String categoryId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initView and the button setup look up their views.
		// initData runs first because initView reads title, list and categoryId.
		setContentView(R.layout.activity_child_categories_main);
		initData();
		initView();
		initbtn();
		initSearchBtn();
		
	}


	@Override
	protected ElsCourseInfoPresenter initPresenter() {
		return new ElsCourseInfoPresenter(this);
	}
	
	
	
	  private void initView(){
		  tv_title = (TextView) findViewById(R.id.tv_child_categories_title);
		  tv_title.setText(title); 
		  linearLayoutUpdate=(LinearLayout)findViewById(R.id.linear_categories_layout);
		  listView=(TbcListView)findViewById(R.id.child_categories_courses_list);
		  recyclerView=(RecyclerView)findViewById(R.id.child_categories_courses_recyclerview);
		  if (list!=null) {
			  linearLayoutUpdate.setVisibility(View.VISIBLE);
			 initChildCategoryGrid();
		}
		  // The adapter is built with the sort key "publishDate" and this categoryId;
		  // updateData(true) starts the first load right after it is attached.
		  adapter=new ElsCategoriesAdapter(listView,ElsCategoriesMainActivity.this,"publishDate",
				  categoryId,true);
		  listView.setAdapter(adapter);
		  adapter.updateData(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ElsCourseInfo courseInfo = (ElsCourseInfo) parent.getItemAtPosition(position);
					// getItemAtPosition can return null, and such rows are ignored.
					if (courseInfo != null) {
						courseId=courseInfo.getId();
						// The flag that ElsNativeUtil derives from the course status is sent with
						// the id, and the answer comes back through checkUserCanLoadCourse or
						// showErrorMessage.
						mPresenter.loadCourse(ElsNativeUtil.getCheckUserCanLoadCourse(courseInfo.getCourseStatus()), courseId);
					}

				}
			});
		  
	  }
	  /** 
		 * 子分类
		 */
		private void initChildCategoryGrid() {
			recyclerView.setFocusable(false);
			// Three child categories per row.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
			recyclerView.setLayoutManager(gridLayoutManager);
			ElsCategoriesRecyclerAdapter elsCategoriesRecyclerAdapter=new ElsCategoriesRecyclerAdapter(list, ElsCategoriesMainActivity.this);
			recyclerView.setAdapter(elsCategoriesRecyclerAdapter);
		}
	 
	 
	private void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("categorytitle");
		// 多级
		list = (List<ElsCategory>) intent.getSerializableExtra("childcategories");
		categoryId = intent.getStringExtra("categoryId");
	}
	/**
	 * 分类搜索课程进入搜索界面
	 */
	private void initSearchBtn() {
		searchBtn = (TbcImgButton) findViewById(R.id.els_search_course);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Search is opened with the current categoryId, which may be null if the intent
				// had no categoryId extra.
				intent.putExtra("categoryId", categoryId);
				intent.setClass(ElsCategoriesMainActivity.this, ElsSearchCourseMainActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
	private void initbtn() {
		findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
		
	}
	
	   @Override
		protected void onResume() {
	        super.onResume();
	        // The list reloads on resume only when isUpdate is set, and the flag is cleared so the
	        // next resume does not reload again.
	        if(isUpdate){
	            adapter.updateData(true);
	            isUpdate=false;
	        }
	    }
	
	
		@Override
		public void showCourseInfo(ElsCourseInfo course) {
			Intent intent = new Intent();
			intent.setClass(this, ElsDetailsMainActivity.class);
			Bundle bundle = new Bundle();
			// The whole course object travels to the details screen as a Serializable under
			// "courseinfo".
			bundle.putSerializable("courseinfo", course);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		

		@Override
//	 	判断用户是否有查看资料权限回调
		public void checkUserCanLoadCourse(ElsCourseVerification elsCourseVerification) {
			// A null hasAuth counts as no permission, so only an explicit true opens the course.
			boolean hasAuth= elsCourseVerification.getHasAuth()==null? false : elsCourseVerification.getHasAuth();
				if (!hasAuth) {
					ActivityUtils.showShortToast(this, R.string.have_no_permission);
				} else {
					String resourceProtocol=elsCourseVerification.getResourceProtocol();
					// Uses the static courseId stored at tap time, because the verification result
					// carries only the auth flag and the resource protocol.
					ElsNativeUtil.openElsMainActivity(this, courseId, resourceProtocol);
				}
		}
		
		@Override
		public void showErrorMessage(AppErrorInfo errorInfo) {
			// Matches on text inside the error code: a privilege error gets the same toast as a
			// denied check, and every other error goes to the base class handling.
			if (errorInfo.getErrorCode().contains("user has no privilege with this course")) {
				ActivityUtils.showShortToast(this, R.string.have_no_permission);
			} else {
				super.showErrorMessage(errorInfo);
			}
		}
}
