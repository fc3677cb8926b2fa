/*
 * A null list and a list with zero elements both count as empty; isEmptyList is the exact negation
 * of isNotEmptyList.
 */
package com.galmetra.android.defaults.home.util;

import java.util.List;

/**
 * 列表工具类
 */
public class ListUtil {

    public static boolean isNotEmptyList(List<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return !isNotEmptyList(list);
    }
}
