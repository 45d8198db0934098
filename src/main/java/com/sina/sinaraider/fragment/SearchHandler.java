/*
 * On message 0, delivers the loaded history to the history fragment on the handler's thread. If
 * the list is null or empty and the activity is still running, the history view is swapped for the
 * result view.
 */
package com.sina.sinaraider.fragment;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final SearchFragment fragment;

    SearchHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                this.fragment.historyFragment.setHistoryList(this.fragment.historyList);
                this.fragment.historyFragment.refreshHistoryList();
                // A non-empty list stops here, so the history view stays on screen.
                if(this.fragment.historyList != null && this.fragment.historyList.size() > 0) {
                    break;
                }

                // The activity check keeps fragment transactions from running on a detached or
                // finishing screen.
                if(this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                    this.fragment.hideHistoryFragment();
                    this.fragment.showResultFragment();
                }
        }

    }
}
