/*
 * Puts the QA list into its refreshing state; resultCallBack posts it after an auto-refresh task.
 */
package com.sina.sinaraider.fragment;

class QaRefreshRunnable implements
        Runnable {
    final QaListFragment fragment;

    QaRefreshRunnable(QaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing();
    }
}
