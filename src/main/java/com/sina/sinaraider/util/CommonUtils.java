/*
 * Copies files, or streams into files, through an 8 KB buffer, and tidies editor content text.
 */
package com.sina.sinaraider.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制与编辑器内容整理。
 */
public class CommonUtils {

    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            // copyStream leaves the input open, so it is closed here.
            copyStream(in, dst);
        } finally {
            in.close();
        }
    }

    /** 把输入流写入文件（不关闭输入流） */
    public static void copyStream(InputStream in, File dst) throws IOException {
        // The destination is created or truncated, and the output is closed even if a read fails.
        OutputStream out = new FileOutputStream(dst);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /**
     * 编辑器内容：null 视为空串，"&amp;nbsp;" 还原为空格。
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        // Only the exact entity is replaced, e.g. "a&nbsp;b" becomes "a b".
        return content.replace("&nbsp;", " ");
    }
}
