/*
 * Remembers when a refresh last finished and writes that time into the given loading layout's
 * last-updated label each time the header enters the pull-to-refresh state. The owner calls
 * onRefreshFinished after a successful refresh; until then lastRefreshTime is 0 and the label is
 * left alone.
 */
package com.sina.sinaraider.custom.view;

import android.view.View;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.sinaraider.util.TimeUtils;

/**
 * 下拉时在刷新头显示上次刷新完成的时间；刷新成功后调 onRefreshFinished 记下时间。
 */
public class PullScrollEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

    private final ILoadingLayout loadingLayout;
    private long lastRefreshTime;

    public PullScrollEventListener(ILoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state,
            PullToRefreshBase.Mode direction) {
        // Only the pull-to-refresh state updates the label; releasing and refreshing leave it
        // unchanged.
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH && lastRefreshTime > 0) {
            loadingLayout.setLastUpdatedLabel("最后更新：" + TimeUtils.formatTime(lastRefreshTime));
        }
    }

    public void onRefreshFinished() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
