/*
 * Runs on a worker thread: it reads every stored record into the search fragment's historyList,
 * then sends message 0 so SearchHandler passes the list to the history view.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.request.process.SearchHistoryManager;

class LoadHistoryRunnable implements Runnable {
    final SearchFragment fragment;
    LoadHistoryRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.historyList = SearchHistoryManager.getInstance().getRecords();
        this.fragment.handler.sendEmptyMessage(0);
    }
}
