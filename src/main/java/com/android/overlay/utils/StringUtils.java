/*
 * Tests for an http or https prefix after trimming and lowercasing; null returns false.
 */
package com.android.overlay.utils;

/**
 * 字符串工具
 */
public class StringUtils {
    /** http或https链接 */
    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
