/*
 * Single no-argument callback for when a manager loads its data.
 */
package com.android.overlay;

/**
 * 管理器加载数据时回调
 */
public interface OnLoadListener {
    void onLoad();
}
