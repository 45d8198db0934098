package com.sina.engine.base.request.listener;

import com.sina.engine.base.request.callback.RequestCallback;

/**
 * 请求结果监听（与 RequestCallback 相同）
 */
public interface ResultListener extends RequestCallback {
}
