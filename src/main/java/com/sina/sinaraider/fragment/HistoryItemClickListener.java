/*
 * Re-runs a past search when a history row is tapped, using the row's record name as the keyword.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.requestmodel.SearchHistoryModel;

class HistoryItemClickListener  implements View.OnClickListener {
    final SearchHistoryFragment.HistoryAdapter adapter;
    final SearchHistoryModel model;
    HistoryItemClickListener(SearchHistoryFragment.HistoryAdapter adapter, SearchHistoryModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Setting the text fires the text watcher, which already hides history and starts a search
        // when the text changed. doSearch then saves the keyword to history, and search repeats
        // the query explicitly.
        this.adapter.fragment.searchFragment.setKeyword(this.model.getRecordName());
        this.adapter.fragment.searchFragment.doSearch();
        this.adapter.fragment.searchFragment.search(this.model.getRecordName());
    }
}
