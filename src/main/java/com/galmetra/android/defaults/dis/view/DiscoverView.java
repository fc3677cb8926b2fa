/*
 * Contract a discover screen implements so that callers can push it banner promotions and the
 * learning category list to render.
 */
package com.galmetra.android.defaults.dis.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;

import java.util.List;

/**
 * 发现视图接口
 */

public interface DiscoverView extends BaseMVPView {
	// banner展示
	void showBannerBoard(List<PopularizeInfo> popularizeList);
	void showElsCategoryData(List<ElsCategory> elsCategoryList);
}
