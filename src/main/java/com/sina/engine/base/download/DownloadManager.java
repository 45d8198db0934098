/*
 * Downloads a URL on the shared background pool into the application's files/download directory,
 * naming the file after the given id with an .apk suffix. The result is posted to the main thread,
 * where the listener current at that moment gets either the file or a failure for that id. Only an
 * HTTP 200 response counts as success; other codes and any exception report failure.
 */
package com.sina.engine.base.download;

import android.content.Context;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.manager.EngineManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载管理：在后台把文件下载到应用的 files/download 目录
 */
public class DownloadManager {
    /**
     * Volatile so a listener set from any thread is seen when the result is delivered on the main
     * thread.
     */
    private volatile OnDownloadListener downloadListener;

    public void setDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 下载 url 到 files/download/&lt;id&gt;.apk；title 为下载内容的名称（记入日志），icon 为其图标
     */
    public void download(final String url, final String id, final String title, final int icon) {
        RunningEnvironment.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                Context context = EngineManager.getInstance().getContext();
                LogUtils.d("Download", title + ": " + url);
                // The same id always maps to the same path, so a repeated download overwrites the
                // earlier file.
                File file = new File(new File(context.getFilesDir(), "download"), id + ".apk");
                boolean ok = false;
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at end of stream.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                        in.close();
                        ok = true;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null here selects the failure callback below.
                final File result = ok ? file : null;
                RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Read once into a local so the null check and the call see the same
                        // listener; with no listener the result is dropped.
                        OnDownloadListener listener = downloadListener;
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onDownloadFinished(id, result);
                        } else {
                            listener.onDownloadFailed(id);
                        }
                    }
                });
            }
        });
    }
}
