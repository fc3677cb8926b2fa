/*
 * Null-tolerant emptiness checks: the blank pair trims whitespace first, and the empty pair does
 * not.
 */
package com.galmetra.android.mc.character;

/**
 * 字符串工具类，所有方法均可传入null.
 */
public class StringUtils {

    /**
     * 为null、空串或只含空白字符时返回true.
     */
    public static boolean isBlank(String str) {
        // trim strips characters up to U+0020, so a tab counts as blank but a non-breaking space
        // does not.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 为null或空串时返回true，空白字符不算空.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
