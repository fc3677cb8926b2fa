/*
 * Turns a password-reset status code into a Chinese display message by comparing it, ignoring
 * case, against a fixed set of codes.
 */
package com.galmetra.android.defaults.uc.util;

/**
 * The type Forget psd util.
 **/
public class ForgetPsdUtil {
    public static String getStatus(String status){
        String msg = "";
        // status must not be null, because equalsIgnoreCase is called on it and a null throws
        // NullPointerException.
        if (status.equalsIgnoreCase("USER_NOT_EXIST")) {
            msg = "该用户不存在";
        } else if (status.equalsIgnoreCase("USER_NOT_BIND_PHONE")) {
            msg = "该用户/手机号未绑定";
        } else if (status.equalsIgnoreCase("PHONE_SEND_FAIL")) {
            msg = "短信发送失败";
        } else if (status.equalsIgnoreCase("VERIFY_SUCCESS")) {
            msg = "验证并发送短信成功";
        } else if (status.equalsIgnoreCase("RESET_PASSWORD_SUCCESS")) {
            msg = "验证通过且密码修改成功";
        } else if (status.equalsIgnoreCase("RESET_PASSWORD_FAIL")) {
            msg = "验证失败";
        } else if (status.equalsIgnoreCase("ERROR_SECURITY_CODE")) {
            msg = "出现异常";
        }
        // A code that matches nothing, such as "unknown", returns the empty string;
        // "verify_success" matches VERIFY_SUCCESS.
        return msg;
    }
}
