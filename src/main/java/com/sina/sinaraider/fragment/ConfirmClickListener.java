/*
 * Dialog button handler that closes the dialog and then clears the rich editor fragment's content,
 * leaving the modified flag as it was.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final RichEditFragment fragment;

    ConfirmClickListener(final RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.clearContent();
    }
}
