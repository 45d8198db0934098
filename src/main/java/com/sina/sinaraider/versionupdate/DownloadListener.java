/*
 * Handles the outcome of a package download: success opens the system installer on the downloaded
 * file, and failure shows a short toast. Both callbacks take their Context from EngineManager, not
 * from the manager field.
 */
package com.sina.sinaraider.versionupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sina.engine.base.download.OnDownloadListener;
import com.sina.engine.base.manager.EngineManager;
import com.sina.sinaraider.R;

import java.io.File;

/**
 * 安装包下载完成后打开安装界面，失败时提示
 */
class DownloadListener implements OnDownloadListener {
    final VersionUpdateManager manager;

    DownloadListener(VersionUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadFinished(String id, File file) {
        Context context = EngineManager.getInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type on a view intent sends the file to the platform installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when this Context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDownloadFailed(String id) {
        Context context = EngineManager.getInstance().getContext();
        Toast.makeText(context, R.string.version_update_download_failed, Toast.LENGTH_SHORT).show();
    }
}
