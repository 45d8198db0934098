/*
 * Path-to-extension and extension-to-MIME helpers.
 */
package com.sina.engine.base.util;

import android.webkit.MimeTypeMap;

/**
 * 文件扩展名与 MIME 类型
 */
public class MimeTypeUtils {
    public static String getFileExtension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // A dot before the last slash belongs to a directory, so "a.b/c" has no extension, while
        // "x.PNG" gives png.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        return path.substring(dot + 1).toLowerCase();
    }

    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
