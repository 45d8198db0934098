/*
 * Connects the pull-to-refresh scroll view to its fragment. Each pull calls owner.requestMashUp
 * with true, and the owner does all the loading.
 */
package com.sina.sinaraider.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新：从网络重新加载专区数据
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final GameMainPageFragment owner;

    PullRefreshListener(GameMainPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        owner.requestMashUp(true);
    }
}
