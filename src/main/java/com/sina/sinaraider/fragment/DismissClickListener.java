/*
 * Dialog button handler that only dismisses the dialog; the rich editor fragment's content and
 * state stay as they were.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final RichEditFragment fragment;

    DismissClickListener(final RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
