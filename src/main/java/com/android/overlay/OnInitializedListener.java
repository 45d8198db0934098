/*
 * Single no-argument callback for when a manager completes initialization.
 */
package com.android.overlay;

/**
 * 管理器初始化完成时回调
 */
public interface OnInitializedListener {
    void onInitialized();
}
