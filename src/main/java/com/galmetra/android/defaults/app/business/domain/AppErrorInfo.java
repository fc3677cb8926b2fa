/*
 * Error value made of a code and a cause that can be shown to the user. Gson fills it from server
 * error bodies, or ThrowableUtil builds it, and it can be parcelled into an Intent.
 */
package com.galmetra.android.defaults.app.business.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 错误信息：服务器返回的 {"errorCode":..,"cause":..}，或由 ThrowableUtil 根据异常生成.
 * Parcelable，登录失败时随 Intent 传给登录页.
 */
public class AppErrorInfo implements Parcelable {
    private String errorCode; //错误码
    private String cause; //可以显示给用户的原因

    public AppErrorInfo() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them, errorCode then cause; changing
     * one side alone mixes the two values up.
     */
    protected AppErrorInfo(Parcel in) {
        errorCode = in.readString();
        cause = in.readString();
    }

    public static final Creator<AppErrorInfo> CREATOR = new Creator<AppErrorInfo>() {
        @Override
        public AppErrorInfo createFromParcel(Parcel in) {
            return new AppErrorInfo(in);
        }

        @Override
        public AppErrorInfo[] newArray(int size) {
            return new AppErrorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeString(errorCode);
        dest.writeString(cause);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
