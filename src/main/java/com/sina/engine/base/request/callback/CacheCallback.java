/*
 * Two abstract hooks on a task model: one saves its result, the other fills it from cache.
 */
package com.sina.engine.base.request.callback;

import com.sina.engine.base.request.model.TaskModel;

/**
 * 缓存回调：在工作线程中调用。saveCache 在网络成功返回后，loadCache 在需要读缓存时设置返回模型
 */
public abstract class CacheCallback {
    public abstract void saveCache(TaskModel taskModel);

    public abstract void loadCache(TaskModel taskModel);
}
