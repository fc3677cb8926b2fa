/*
 * Compares two dot-separated version strings one segment at a time, reading each segment as an
 * integer.
 */
package com.galmetra.android.defaults.me.util;

/**
 * 版本工具类
 */
public class VersionUtil {

    /**
     * 按点分的数字逐段比较, 例如 1.2.10 比 1.2.9 新; 缺少的段按0算
     *
     * @param current 当前版本
     * @param latest  最新版本
     * @return 最新版本比当前版本新时为true
     */
    public static boolean checkHasUpdate(String current, String latest) {
        String[] currentParts = current.split("\\.");
        String[] latestParts = latest.split("\\.");
        // Walks the longer of the two arrays; a missing segment counts as 0, so 1.2 and 1.2.0
        // compare equal and the method returns false.
        int length = Math.max(currentParts.length, latestParts.length);
        for (int i = 0; i < length; i++) {
            // Each present segment must parse as an int after trimming; a segment like 2a throws
            // NumberFormatException.
            int currentNum = i < currentParts.length ? Integer.parseInt(currentParts[i].trim()) : 0;
            int latestNum = i < latestParts.length ? Integer.parseInt(latestParts[i].trim()) : 0;
            if (latestNum != currentNum) {
                // The first differing segment decides. For 1.2.9 against 1.2.10, index 2 compares
                // 9 with 10 and returns true.
                return latestNum > currentNum;
            }
        }
        return false;
    }
}
