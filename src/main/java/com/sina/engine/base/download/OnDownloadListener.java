/*
 * Receives each download's outcome keyed by the id given to download.
 */
package com.sina.engine.base.download;

import java.io.File;

/**
 * 下载结果监听，在主线程回调
 */
public interface OnDownloadListener {
    void onDownloadFinished(String id, File file);

    void onDownloadFailed(String id);
}
