/*
 * Single callback that receives the finished task model with its result.
 */
package com.sina.engine.base.request.callback;

import com.sina.engine.base.request.model.TaskModel;

/**
 * 请求结果回调
 */
public interface RequestCallback {
    void resultCallBack(TaskModel taskModel);
}
