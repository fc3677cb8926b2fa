/*
 * IntentService that runs a study record sync on its worker thread. It calls ElsService.syncForApp
 * with an empty local map and blocks for the first result, then logs either the record count or
 * the failure.
 */
package com.galmetra.android.defaults.els.service;

import android.app.IntentService;
import android.content.Intent;

import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.api.ElsService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习记录同步: 本地没有记录时做一次全量同步
 */
public class ElsSyncService extends IntentService {

    public ElsSyncService() {
        super("ElsSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing is read from the intent, so the map is always empty.
        Map<String, List<ElsCourseStudyRecord>> localStudyRecord = new HashMap<>();
        try {
            // 在服务的工作线程中同步请求
            List<ElsCourseStudyRecord> records = ServiceManager.getCallService(ElsService.class)
                    .syncForApp(localStudyRecord, false, false, true)
                    .toBlocking().first();
            // A null result is logged as a count of 0.
            LogUtil.debug("ElsSyncService", "sync count: " + (records == null ? 0 : records.size()));
        } catch (Exception e) {
            // Any exception, including the one thrown by first() when the stream errors or
            // completes with no item, is logged here and the intent counts as handled.
            LogUtil.error("ElsSyncService sync failed", e);
        }
    }
}
