/*
 * Logs in through UcService and, as a side effect of the returned Observable, stores the session
 * id in MainApplication. Services created after the id is emitted carry it.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.util.AppClientInfoUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * 登录并取得会话
 */
public class SessionUtil {

    /**
     * 登录，取得的会话id保存到 MainApplication，之后的请求都带上它
     */
    public static Observable<String> getSessionId(String corpCode, String loginName, String password) {
        UcService ucService = ServiceManager.getService(UcService.class);
        // Nothing is sent until the caller subscribes; the service carries whatever session
        // existed when it was created on the line above.
        return ucService.loginV2(loginName, password, corpCode, "your_app_id",
                AppClientInfoUtil.getAppClientInfo())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String sessionId) {
                        // doOnNext runs before the subscriber's onNext, so the session is already
                        // saved when subscribers receive it.
                        MainApplication.setSessionId(sessionId);
                    }
                });
    }
}
