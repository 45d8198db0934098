/*
 * Runs on the worker thread started by a row's delete listener. It removes the record through the
 * storage manager, posts the in-memory removal and list refresh to the history fragment's handler,
 * and then asks the search fragment to reload history.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.request.process.SearchHistoryManager;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;

/**
 * Deletes one record from storage and, on the list's (UI) thread, from the shown list.
 */
class DeleteItemRunnable implements Runnable {
    final DeleteItemClickListener listener;
    DeleteItemRunnable(DeleteItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        SearchHistoryManager.getInstance().deleteRecord(this.listener.model);
        final SearchHistoryFragment fragment = this.listener.adapter.fragment;
        final SearchHistoryModel model = this.listener.model;
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.historyList.remove(model);
                fragment.adapter.notifyDataSetChanged();
            }
        });
        // Reloading goes through SearchFragment's handler, which hands a fresh list to this
        // fragment and has its adapter rebuilt.
        this.listener.adapter.fragment.searchFragment.loadHistory();
    }
}
