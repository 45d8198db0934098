/*
 * Handles the delete icon of one history row by pairing the adapter with that row's record and
 * running the removal on a new thread, so storage work does not block the UI thread.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.requestmodel.SearchHistoryModel;

class DeleteItemClickListener implements View.OnClickListener {
    final SearchHistoryFragment.HistoryAdapter adapter;
    final SearchHistoryModel model;
    DeleteItemClickListener(SearchHistoryFragment.HistoryAdapter adapter, SearchHistoryModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        (new Thread(new DeleteItemRunnable(this))).start();
    }
}
