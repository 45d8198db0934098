package com.sina.engine.base.request.callback;

/**
 * 请求结果回调（与 RequestCallback 相同）
 */
public interface RequestResultCallback extends RequestCallback {
}
