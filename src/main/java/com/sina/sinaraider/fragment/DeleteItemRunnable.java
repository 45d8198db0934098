package com.sina.sinaraider.fragment;

import com.sina.sinaraider.request.process.SearchHistoryManager;

/**
 * Deletes one record from storage and from the shown list.
 */
class DeleteItemRunnable implements Runnable {
    final DeleteItemClickListener runnable;
    DeleteItemRunnable(DeleteItemClickListener listener) {
        this.runnable = listener;
    }
    @Override
    public void run() {
        SearchHistoryManager.getInstance().deleteRecord(this.runnable.model);
        this.runnable.adapter.fragment.historyList.remove(this.runnable.model);
        this.runnable.adapter.fragment.handler.sendEmptyMessage(1);
        // The reload re-reads storage. If that was the last record, SearchHandler switches to
        // results.
        this.runnable.adapter.fragment.searchFragment.loadHistory();
    }
}
