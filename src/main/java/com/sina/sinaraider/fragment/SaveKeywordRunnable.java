/*
 * Worker-thread task started by doSearch that stores one trimmed, non-empty keyword as a new
 * timestamped history record.
 */
package com.sina.sinaraider.fragment;

class SaveKeywordRunnable implements Runnable {
    final SearchFragment fragment;
    final String keyword;
    SaveKeywordRunnable(SearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        this.fragment.saveHistory(this.keyword);
    }
}
