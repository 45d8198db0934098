/*
 * Maps pulls on the question detail list to loads. Pulling down calls refreshAll(true), and
 * pulling up loads more through loadList(false).
 */
package com.sina.sinaraider.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QuestionListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final QuestionDetailFragment fragment;

    QuestionListRefreshListener(QuestionDetailFragment qdf) {
        fragment = qdf;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.refreshAll(true);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.loadList(false);
    }
}
