/*
 * On message 0, builds a new adapter over the fragment's current historyList and attaches it to
 * the ListView so every row rebinds from scratch; other message codes are ignored.
 */
package com.sina.sinaraider.fragment;

import android.os.Handler;
import android.os.Message;

class HistoryHandler extends Handler {

    final SearchHistoryFragment fragment;
    HistoryHandler(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.adapter = fragment.new HistoryAdapter();
                fragment.listView.setAdapter(fragment.adapter);
                break;
        }

    }
}
