/*
 * Handles the negative button of the clear-all confirmation dialog by only dismissing the dialog,
 * so stored history stays untouched.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeleteAllClickListener listener;
    CancelDialogListener(DeleteAllClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
