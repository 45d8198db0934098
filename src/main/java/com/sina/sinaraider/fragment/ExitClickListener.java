/*
 * Dialog button handler that closes the dialog, cancels the fragment's upload through uploadHelper
 * and then leaves editing with exitEdit.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final RichEditFragment fragment;

    ExitClickListener(final RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The upload is cancelled before exitEdit so that it does not keep running after editing
        // ends.
        dialog.dismiss();
        fragment.uploadHelper.cancel();
        fragment.exitEdit();
    }
}
