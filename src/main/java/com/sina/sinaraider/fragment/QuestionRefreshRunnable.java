/*
 * Puts QuestionDetailFragment's pull list into its refreshing state whenever the runnable is run.
 */
package com.sina.sinaraider.fragment;

class QuestionRefreshRunnable implements
        Runnable {
    final QuestionDetailFragment fragment;

    QuestionRefreshRunnable(QuestionDetailFragment qdf) {
        fragment = qdf;
    }

    @Override
    public void run() {
        fragment.pullListView.setRefreshing();
    }
}
