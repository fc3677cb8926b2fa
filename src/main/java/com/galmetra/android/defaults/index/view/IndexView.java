package com.galmetra.android.defaults.index.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppVersion;

/**
 * View - 首页
 */
public interface IndexView extends BaseMVPView {

    /**
     * 强制更新, 不能取消
     */
    void showForceUpdateDialog(AppVersion appVersion);

    /**
     * 非强制更新
     */
    void showUnforcedUpdateDialog(AppVersion appVersion);
}
