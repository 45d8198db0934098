/*
 * Dialog button handler for declining an update: a click dismisses the dialog and starts nothing
 * else, so no download begins.
 */
package com.sina.sinaraider.versionupdate;

import android.content.DialogInterface;

/**
 * 取消更新：关闭对话框
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager manager;

    CancelClickListener(VersionUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
