/*
 * Holder for the logged-in user. The identity fields are read-only here, while the password, last
 * login time and ext14 have setters.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * 当前登录用户信息
 */
public class UserInfo {
    private String userId;
    private String loginName;
    private String userName; //姓名
    private String corpCode;
    private String password; //本地保存时为加密后的密码
    /**
     * A primitive long, so it reads 0 until setLastLoginTime is called.
     */
    private long lastLoginTime;
    private String ext14; //用户所在组：ICEBOX / FREEZER

    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The stored value replaces whatever the object held before; this setter does no encoding of
     * its own.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getExt14() {
        return ext14;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }
}
