/*
 * Collects small helpers: the package version, with a fallback to build constants; the build's
 * game id; the display length of text; WebView JavaScript calls; the detail page base URL; video
 * playback through another app; downsampled bitmap decoding; and reading asset text.
 */
package com.sina.sinaraider.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebView;

import com.sina.sinaraider.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用信息（版本、游戏 id）与正文页用到的小工具。
 */
public class GameIdHelper {

    /** 正文 html 的 base url：页内 "?SNImgTag=..." 等链接都以它开头。 */
    private static final String BASE_URL = "file:///android_asset/";

    /**
     * A missing package yields null, and the version getters replace it with build values.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : BuildConfig.VERSION_CODE;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null versionName also falls back to the build value.
        return info != null && info.versionName != null ? info.versionName : BuildConfig.VERSION_NAME;
    }

    /** 单游戏版本打包时写入的游戏 id。 */
    public static String getGameId(Context context) {
        return BuildConfig.game_id;
    }

    /** 显示长度：汉字等非 ASCII 字符记 2，其余记 1。 */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Each char below 0x80 counts 1 and any other counts 2, so "ab" plus two Chinese chars
            // gives 6.
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    public static void loadJavaScript(WebView webView, String js) {
        // The script runs in the page currently loaded in the WebView.
        webView.loadUrl("javascript:" + js);
    }

    /**
     * The context is unused, and the same asset URL is always returned.
     */
    public static String getBaseUrl(Context context) {
        return BASE_URL;
    }

    public static void playVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // NEW_TASK allows starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no player installed, the error is only printed.
            e.printStackTrace();
        }
    }

    /** 按不小于 width x height 的最大缩小倍数解码图片文件。 */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Sample doubles while one more halving keeps both sides at least the target size, e.g.
        // 1000x800 with a 200x200 target stops at 4, giving 250x200.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        // Bounds-only mode must be cleared, or the second decode returns null as well.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 读 assets 下的文本文件（UTF-8），读不到时返回空串。 */
    public static String readAsset(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives an empty string.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
