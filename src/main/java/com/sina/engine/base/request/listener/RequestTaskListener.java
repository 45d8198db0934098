/*
 * Adapts the cache hooks to task-style names: saveCache forwards to onTaskFinished and loadCache
 * to onLoadCache, so subclasses implement only those two.
 */
package com.sina.engine.base.request.listener;

import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * 任务监听：onTaskFinished 在网络成功返回后，onLoadCache 在需要读缓存时
 */
public abstract class RequestTaskListener extends CacheCallback {
    public abstract void onTaskFinished(TaskModel taskModel);

    public abstract void onLoadCache(TaskModel taskModel);

    @Override
    public void saveCache(TaskModel taskModel) {
        onTaskFinished(taskModel);
    }

    @Override
    public void loadCache(TaskModel taskModel) {
        onLoadCache(taskModel);
    }
}
