/*
 * Turns any request failure into an AppErrorInfo whose code and cause are never null. HTTP errors
 * use the server's JSON error body, falling back to an HTTP_<status> code. Timeouts, connection,
 * IO and parse failures get fixed codes with messages the user can read, and anything else becomes
 * UNKNOWN_ERROR.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 把请求中的异常转成 AppErrorInfo，errorCode 不会为 null
 */
public class ThrowableUtil {

    public static AppErrorInfo throwableToAppErrorInfo(Throwable e) {
        AppErrorInfo errorInfo = null;
        if (e instanceof HttpException) {
            errorInfo = httpErrorToAppErrorInfo((HttpException) e);
        } else if (e instanceof SocketTimeoutException) {
            errorInfo = newErrorInfo("TIMEOUT", "网络连接超时，请稍后重试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            errorInfo = newErrorInfo("NETWORK_ERROR", "无法连接服务器，请检查网络");
        } else if (e instanceof IOException) {
            errorInfo = newErrorInfo("NETWORK_ERROR", "网络异常，请稍后重试");
        } else if (e instanceof JsonParseException) {
            errorInfo = newErrorInfo("DATA_ERROR", "数据解析错误");
        } else {
            errorInfo = newErrorInfo("UNKNOWN_ERROR", "未知错误");
        }
        return errorInfo;
    }

    /**
     * 服务器出错时返回 {"errorCode":..,"cause":..}
     */
    private static AppErrorInfo httpErrorToAppErrorInfo(HttpException e) {
        AppErrorInfo errorInfo = null;
        Response<?> response = e.response();
        try {
            if (response != null && response.errorBody() != null) {
                // Reading string() consumes the error body, so it can be read only once.
                errorInfo = new Gson().fromJson(response.errorBody().string(), AppErrorInfo.class);
            }
        } catch (Exception ex) {
            // An unreadable or non-JSON body is handled the same way as a missing one.
            errorInfo = null;
        }
        // A 500 whose body is {"cause":"x"} gives code "HTTP_500" with cause "x"; a 404 with no
        // body gives "HTTP_404" with 服务器错误（404）.
        if (errorInfo == null || errorInfo.getErrorCode() == null) {
            String cause = errorInfo == null || errorInfo.getCause() == null
                    ? "服务器错误（" + e.code() + "）" : errorInfo.getCause();
            errorInfo = newErrorInfo("HTTP_" + e.code(), cause);
        } else if (errorInfo.getCause() == null) {
            // When the server sent a code but no cause, its code is kept and only a generic cause
            // with the status is added.
            errorInfo.setCause("服务器错误（" + e.code() + "）");
        }
        return errorInfo;
    }

    private static AppErrorInfo newErrorInfo(String errorCode, String cause) {
        AppErrorInfo errorInfo = new AppErrorInfo();
        errorInfo.setErrorCode(errorCode);
        errorInfo.setCause(cause);
        return errorInfo;
    }
}
