/*
 * Handles the positive button of the clear-all dialog by starting a worker thread that clears
 * stored and shown history and then dismisses the dialog.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * Kept so the clearing runnable can walk back through the click listener and adapter to the
     * history fragment.
     */
    final DeleteAllClickListener listener;
    ConfirmDialogListener(DeleteAllClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new Thread(new ClearHistoryRunnable(this, dialog))).start();
    }
}
