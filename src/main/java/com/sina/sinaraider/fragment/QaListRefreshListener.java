/*
 * Maps pulls on the QA list to loads. Pulling down reloads page 1 through loadData(true). Pulling
 * up asks for the next page through loadData(false), which stops at once after a short last page.
 */
package com.sina.sinaraider.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QaListRefreshListener
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final QaListFragment fragment;

    QaListRefreshListener(QaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false);
    }
}
