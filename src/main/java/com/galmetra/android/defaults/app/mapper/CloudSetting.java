/*
 * Cloud configuration record with an id, a promotion list, a feature flag and a help URL. Only the
 * id has a setter, so the other fields keep their defaults unless a reflective deserializer fills
 * them.
 */
package com.galmetra.android.defaults.app.mapper;

import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import java.util.List;

/**
 * 云配置
 */
public class CloudSetting {
    private String settingId;
    private List<PopularizeInfo> popularizeList; //发现页推广列表
    private boolean enableMicroListen;
    private String helpUrl;

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    /**
     * Returns null when the configuration carried no promotion list, so callers must check before
     * iterating.
     */
    public List<PopularizeInfo> getPopularizeList() {
        return popularizeList;
    }

    public boolean getEnableMicroListen() {
        return enableMicroListen;
    }

    public String getHelpUrl() {
        return helpUrl;
    }
}
