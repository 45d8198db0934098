/*
 * Callback taking the local and newer version codes, plus the model describing the new release.
 */
package com.sina.sinaraider.versionupdate;

import com.sina.sinaraider.returnmodel.VersionUpdateModel;

/**
 * 有新版本时通知（实现者通过 RunningEnvironment.addManager 注册）
 */
public interface UpdateListener {
    void onUpdate(int localVersionCode, int newVersionCode, VersionUpdateModel model);
}
