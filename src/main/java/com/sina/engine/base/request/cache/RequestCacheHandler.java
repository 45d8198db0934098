package com.sina.engine.base.request.cache;

import com.sina.engine.base.request.callback.CacheCallback;

/**
 * 缓存回调（与 CacheCallback 相同）
 */
public abstract class RequestCacheHandler extends CacheCallback {
}
