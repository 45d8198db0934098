/*
 * Links the editor's callbacks to AskEditFragment: one override toggles the hint, and the other
 * saves a draft and then searches or hides results, depending on the text.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;
import android.view.View;

class EditorStateListener extends jp.wasabeef.richeditor.a {

    final AskEditFragment fragment;

    EditorStateListener(AskEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void a(String text) {
        if (TextUtils.isEmpty(text)){
            fragment.hintView.setVisibility(View.VISIBLE);
        } else {
            fragment.hintView.setVisibility(View.GONE);
            // Non-empty text also hides any search results.
            fragment.hideSearchResults();
        }
    }

    @Override
    protected void b(String text) {
        fragment.saveDraft();
        // Text holding the image marker, or longer than 30 characters, hides the results; a
        // 12-character plain text is searched.
        boolean containsImg = text.contains("[!--IMG_0--]");
        if (!containsImg) {
            if (text.length() <= 30) {
                fragment.searchQuestions(text);
            } else {
                fragment.hideSearchResults();
            }
        } else {
            fragment.hideSearchResults();
        }
    }
}
