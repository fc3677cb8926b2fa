/*
 * Tears the session down in two ways. exitApp leaves the app and returns to the main screen;
 * logoutApp turns auto-login off and opens the login screen. Both call deregisterMobileAppRel
 * first. That call only starts an asynchronous server request and returns at once, so resource
 * release and navigation go ahead without waiting for its result.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.init.ReleaseCenter;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observable;
import rx.Observer;

/**
 * 这是应用通用util.
 */

public class AppCommonUtil {
  /**
   * 应用退出.
   * @param activity activity
   */
  public static void exitApp(Activity activity) {
    // This runs before ReleaseCenter releases resources, so it reads the user and session from
    // MainApplication as they stand at the moment of exit.
    deregisterMobileAppRel(); //终端取消上报
    //释放所有资源
    ReleaseCenter.releaseResourceWhenExitApp(activity);
    //移除Activity
    ActivityLifecycleManager.exitApp();
    //退出到主页面
    Intent exitIntent = new Intent(activity, MainActivity.class);
    //标记为退出
    exitIntent.putExtra("exit", true);
    // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are finished
    // and MainActivity receives this intent with the "exit" extra.
    exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(exitIntent);
    //finish Activity
    activity.finish();
  }

  /**
   * 应用退出登录.
   * @param context Context
   */
  public static void logoutApp(Context context) {
    //修改自动登录SP
    LoginLocalDataSource.updateAutoLoginSp(false);
    //终端取消上报
    deregisterMobileAppRel();
    //释放所有资源
    ReleaseCenter.releaseResourceWhenLogoutApp(context);

    //退出到登录
    Intent logoutIntent = new Intent(context, LoginActivity.class);
    //设置任务栈
    logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    //启动登录页
    context.startActivity(logoutIntent);
  }

  /**
   * 终端取消上报.
   */
  public static void deregisterMobileAppRel() {
    // No request is sent when there is no user info, or when any of session id, user id or corp
    // code is blank by StringUtils.isBlank. A logged-out state therefore sends nothing.
    UserInfo userInfo = MainApplication.getUserInfo();
    if (userInfo != null) {
      String corpCode = userInfo.getCorpCode();
      String userId = MainApplication.getCurrentUserId();
      String sessionId = MainApplication.getSessionId();
      if (StringUtils.isBlank(sessionId) || StringUtils.isBlank(userId)
          || StringUtils.isBlank(corpCode)) {
        return;
      }
      Observable<Boolean> observable = ServiceManager.getService(UcService.class)
          .deregisterMobileAppRel("your_app_id", corpCode, userId);

      // RxJavaUtil.applySchedulers chooses the threads the request runs and is observed on.
      // Completion and errors are ignored, and onNext only prints the returned status to standard
      // output.
      observable.compose(RxJavaUtil.applySchedulers())
          .subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean status) {
              System.out.println(status + "------------------->");
            }
          });
    }
  }

}
