/*
 * Dialog button handler that closes the dialog, clears the editor content and then sets the
 * fragment's modified flag to false.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
    final RichEditFragment fragment;

    ResetClickListener(final RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.clearContent();
        fragment.setModified(false);
    }
}
