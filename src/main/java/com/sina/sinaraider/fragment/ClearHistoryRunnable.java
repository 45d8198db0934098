package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

import com.sina.sinaraider.request.process.SearchHistoryManager;

/**
 * Order matters: the stored records are cleared first, then the in-memory list, on the list's
 * (UI) thread together with its notification.
 */
class ClearHistoryRunnable implements Runnable {
    final ConfirmDialogListener listener;
    final DialogInterface dialog;
    ClearHistoryRunnable(ConfirmDialogListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        SearchHistoryManager.getInstance().clearRecords();
        final SearchHistoryFragment fragment = this.listener.listener.adapter.fragment;
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.historyList.clear();
                fragment.adapter.notifyDataSetChanged();
            }
        });
        // The reload re-reads the now-empty store. SearchHandler then switches to the result pane.
        this.listener.listener.adapter.fragment.searchFragment.loadHistory();
        this.dialog.dismiss();
    }
}
