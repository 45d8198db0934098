/*
 * Editor callback for RichEditFragment: the a override shows the hint view when its input is empty
 * and hides it otherwise, and the b override logs the text under the tag REF and then calls the
 * fragment's onContentChanged.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class RichEditorCallback extends jp.wasabeef.richeditor.a {
    final RichEditFragment fragment;

    RichEditorCallback(RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void a(String input) {
        if (TextUtils.isEmpty(input)) {
            fragment.hintView
                    .setVisibility(View.VISIBLE);
        } else {
            fragment.hintView
                    .setVisibility(View.GONE);
        }
    }

    @Override
    protected void b(String text) {
        // The brackets make empty or whitespace-only text visible in the log, e.g. text[].
        Log.d("REF", "text[" + text + "]");
        fragment.onContentChanged();
    }
}
