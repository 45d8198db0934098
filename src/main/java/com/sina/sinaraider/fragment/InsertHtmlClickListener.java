/*
 * Dialog button handler that passes the HTML held in savedContent to the rich editor's a method
 * and sets the hint view to match.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

class InsertHtmlClickListener implements DialogInterface.OnClickListener {
    final RichEditFragment fragment;

    InsertHtmlClickListener(final RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String html = fragment.savedContent.getHtmlText();
        // Empty saved HTML leaves the editor unchanged and shows the hint; otherwise the hint is
        // hidden before the HTML is handed over.
        if (TextUtils.isEmpty(html)) {
            fragment.hintView
                    .setVisibility(View.VISIBLE);
        } else {
            fragment.hintView
                    .setVisibility(View.GONE);
            fragment.richEditor.a(html);
        }
    }
}
