/*
 * Callback invoked once the home page content has finished loading.
 */
package com.sina.sinaraider.usercredit;

/**
 * 首页内容加载完成的回调
 */
public interface OnHomeContentListener {
    void onHomeContentReady();
}
