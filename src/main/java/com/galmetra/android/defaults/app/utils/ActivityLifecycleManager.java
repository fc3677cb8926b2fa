/*
 * Keeps a static list of activities that have been created and not yet destroyed, so exitApp can
 * finish all of them at once. Only the created and destroyed callbacks touch the list; the other
 * lifecycle callbacks are left empty.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，MainApplication启动时注册.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the list is shared by every instance of this callback and by exitApp.
     */
    private static final List<Activity> activityList = new ArrayList<Activity>();

    /**
     * 结束所有存活的Activity.
     */
    public static void exitApp() {
        // 复制一份再遍历，finish后的onActivityDestroyed会修改列表
        List<Activity> activities = new ArrayList<Activity>(activityList);
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not asked for twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared at once instead of waiting for each onActivityDestroyed, so it is
        // empty when exitApp returns.
        activityList.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes by equals; an activity that is not in the list leaves the list unchanged.
        activityList.remove(activity);
    }
}
