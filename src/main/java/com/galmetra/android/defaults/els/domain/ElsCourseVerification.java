/*
 * Result of a course access check: a boxed auth flag and a resource protocol string.
 */
package com.galmetra.android.defaults.els.domain;

/**
 * 课程查看权限校验结果
 */
public class ElsCourseVerification {
    /**
     * Boxed Boolean, so it can be null, and unboxing a null value throws NullPointerException.
     */
    private Boolean hasAuth;
    private String resourceProtocol; //资源协议，如 http / https

    public Boolean getHasAuth() {
        return hasAuth;
    }

    public String getResourceProtocol() {
        return resourceProtocol;
    }
}
