/*
 * Static helpers for the discover screen that turn raw server values into display values and
 * reshape lists in place. Activity stage codes become localized strings, operational activities
 * are tagged and split into topped and untopped groups, camera and album results are merged into
 * caller-owned path lists, and category names become drawable ids. Nothing is kept between calls;
 * each method works only on its arguments and app resources.
 */
package com.galmetra.android.defaults.dis.util;

import android.content.Intent;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverUtil {
	public static final int TEXT_MAX_LENGTH = 140;
	
	/**
	 * 执行活动的阶段
	 */
	public static String getActStageText(String actStage) {
		// Unknown codes fall through and return this empty string rather than null. So does null,
		// since each comparison calls equals on the literal.
		String stageText = "";
		
		if ("IN_PROGRESS".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_in_progress);
		} else if ("FINISHED".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_finished);
		} else if ("CLOSE".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_close);
		} else if ("STOP".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_stop);
		} else if ("NOTPASS".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_not_pass);
		} else if ("ENROLL_FINISHED".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_enroll_finished);
		} else if ("ENROLL".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_enroll);
		} else if ("APPROVAL".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_approval);
		} else if ("NOT_START".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_not_start);
		} else if ("COMING_ENDING".equals(actStage)) {
			stageText = ResourcesUtils.getString(R.string.discover_act_stage_coming_ending);
		}
		
		return stageText;
	}
	
	public static void setOperationalActType(List<ActInfo> operationalActList) {
		// Overwrites any act type already set on every element. A list that
		// ListUtil.isNotEmptyList rejects is left as it is.
		if (ListUtil.isNotEmptyList(operationalActList)) {
			for (int i = 0; i < operationalActList.size(); i++) {
				operationalActList.get(i).setActType("act_operational");
			}
		}
	}
	
	public static Map<String, List<ActInfo>> separateTopAndNormalList(List<ActInfo> operationalActList) {
		// Stays null when ListUtil.isNotEmptyList rejects the input, so callers must null-check
		// the result. Otherwise both keys are always present, even if one list is empty.
		Map<String, List<ActInfo>> list = null;
		
		if (ListUtil.isNotEmptyList(operationalActList)) {
			list = new HashMap<>();
			List<ActInfo> topList = new ArrayList<>();
			List<ActInfo> normalList = new ArrayList<>();
			
			// Input order is kept within each group, e.g. [A topped, B, C topped] gives TOPPED_ACT
			// [A, C] and UNTOPPED_ACT [B].
			for (int i = 0; i < operationalActList.size(); i++) {
				ActInfo actInfo = operationalActList.get(i);
				
				if (actInfo.isTopped()) {
					topList.add(actInfo);
				} else {
					normalList.add(actInfo);
				}
			}
			
			list.put("TOPPED_ACT", topList);
			list.put("UNTOPPED_ACT", normalList);
		}
		
		return list;
	}
	
	public static void exitCamera(List<String> cameraUrl,
			ArrayList<String> cameraImgPathList, ArrayList<String> gridImgPathList){
		// Only paths whose file exists on disk are added, each at most once per list and after the
		// existing entries. E.g. cameraUrl [a, b], with only a on disk and a already in
		// gridImgPathList, adds a to cameraImgPathList only.
		for(int i=0;i<cameraUrl.size();i++){
			File file=new File(cameraUrl.get(i));
			if(file.exists()){
				if(!cameraImgPathList.contains(cameraUrl.get(i))){
					cameraImgPathList.add(cameraUrl.get(i));
				}
				if(!gridImgPathList.contains(cameraUrl.get(i))){
					gridImgPathList.add(cameraUrl.get(i));
				}
			}
		}
	}
	
	public static void exitLocalAlbum(Intent data , ArrayList<String>... list){
		ArrayList<String> photoList = data.getStringArrayListExtra("photo_img_path_list");
		ArrayList<String> albumList = data.getStringArrayListExtra("camera_img_path_list");
		// list[0] is replaced with the photo_img_path_list extra and list[1] with the
		// camera_img_path_list extra; a null slot is skipped.
		if (list[0] != null) {
			list[0].clear();
			list[0].addAll(photoList);
		}
		
		if (list[1] != null) {
			list[1].clear();
			list[1].addAll(albumList);
		}
		
		// list[2] is rebuilt as list[1] followed by list[0], so the caller must pass at least
		// three lists. E.g. photo [p1] and camera [c1] give [c1, p1].
		list[2].clear();
		list[2].addAll(list[1]);
		list[2].addAll(list[0]);
	}
	
	/** 根据分类名称获取图标**/
	public static int getClassificationIcon(String cate){
		// Matching is case-insensitive and the first equal branch wins. Any name not listed falls
		// to default_img in the else branch, so this initial value is always replaced.
		int iconId = R.drawable.dmtkj_img;
		if(cate.equalsIgnoreCase("冰箱课件")){
			iconId = R.drawable.bxkj_img;
		}else if(cate.equalsIgnoreCase("多媒体课件")){
			iconId = R.drawable.dmtkj_img;
		}else if(cate.equalsIgnoreCase("考试中心")){
			iconId = R.drawable.kszx_img;
		}else if(cate.equalsIgnoreCase("冷柜课件")){
			iconId = R.drawable.lgkj_img;
		}else if(cate.equalsIgnoreCase("入户调研相册")){
			iconId = R.drawable.rhdyxc_img;
		}else if(cate.equalsIgnoreCase("实战口径")){
			iconId = R.drawable.szkj_img;
		}else if(cate.equalsIgnoreCase("通用微课")){
			iconId = R.drawable.tywk_img;
		}else if(cate.equalsIgnoreCase("多媒体课件")){
			iconId = R.drawable.dmtkj_img;
		}else if(cate.equalsIgnoreCase("新人手册")){
			iconId = R.drawable.xrsc_img;
		}else if(cate.equalsIgnoreCase("资讯中心")){
			iconId = R.drawable.xxzx_img;
		}else if(cate.equalsIgnoreCase("优秀模式")){
			iconId = R.drawable.yxms_img;
		}else if(cate.equalsIgnoreCase("调查中心") ){
			iconId = R.drawable.dczx_img;
		}else if(cate.equalsIgnoreCase("证书认证")){
			iconId = R.drawable.zsrz_img;
		}else if(cate.equalsIgnoreCase("新人必修")){
			iconId = R.drawable.xrbx_img;
		}else if(cate.equalsIgnoreCase("冷柜产品知识")){
			iconId = R.drawable.lgcpzs_img;
		}else if(cate.equalsIgnoreCase("实战攻略")){
			iconId = R.drawable.szgl_img;
		}else if(cate.equalsIgnoreCase("用户使用场景")){
			iconId = R.drawable.yhsycj_img;
		}else if(cate.equalsIgnoreCase("时光学院")){
			iconId = R.drawable.sgxy_img;
		}else if(cate.equalsIgnoreCase("qa_wenda")){
			iconId = R.drawable.wdhd_img;
		}else if(cate.equalsIgnoreCase("cmsinner_user")){
			iconId = R.drawable.zxzx_img;
		}else if(cate.equalsIgnoreCase("all_app")){
			iconId = R.drawable.sygj_img;
		}else if(cate.equalsIgnoreCase("冰箱产品知识")){
			iconId = R.drawable.bxcpzs_img;
		}else if(cate.equalsIgnoreCase("基础知识")){
			iconId = R.drawable.jczs_img;
		}else if(cate.equalsIgnoreCase("产品视频")){
			iconId = R.drawable.cpsp_img;
		}else if(cate.equalsIgnoreCase("产品对阵")){
			iconId = R.drawable.cpdz_img;
		}else if(cate.equalsIgnoreCase("用户场景")){
			iconId = R.drawable.yhcj_img;
		}else if(cate.equalsIgnoreCase("参数一览")){
			iconId = R.drawable.csyl_img;
		}else if(cate.equalsIgnoreCase("媒体&事件")){
			iconId = R.drawable.mtsj_img;
		}else{
			iconId = R.drawable.default_img;
		}
		return iconId;
	}
}
