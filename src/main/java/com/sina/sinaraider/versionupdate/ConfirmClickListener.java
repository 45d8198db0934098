/*
 * Dialog button handler for accepting an update: a click closes the dialog, then asks the stored
 * VersionUpdateManager to download the package described by the model captured at construction.
 */
package com.sina.sinaraider.versionupdate;

import android.content.DialogInterface;

import com.sina.sinaraider.returnmodel.VersionUpdateModel;

/**
 * 确认更新：关闭对话框并下载安装包
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager manager;
    final VersionUpdateModel model;

    ConfirmClickListener(VersionUpdateManager manager, VersionUpdateModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.downLoadApk(model);
    }
}
