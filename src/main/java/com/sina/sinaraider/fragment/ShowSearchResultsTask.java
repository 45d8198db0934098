/*
 * Runnable posted 100 ms after a new search fragment is added; it reads the fragment's
 * searchFragment when it runs and hands it the results.
 */
package com.sina.sinaraider.fragment;

import java.util.List;

class ShowSearchResultsTask implements Runnable {

    final AskEditFragment fragment;
    final List results;

    ShowSearchResultsTask(AskEditFragment fragment, List results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public void run() {
        fragment.searchFragment.updateResults(results);
    }
}
