package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * View - 切换组织架构
 */
public interface MeOrganizationView extends BaseMVPView {

    /**
     * 切换成功后显示新的组织
     */
    void showGroup();
}
