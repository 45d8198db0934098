/*
 * Handles the keyboard's search action on the search box. A non-blank entry is saved to history
 * and searched; anything else shows a prompt toast and empties the box.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;
    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Text made only of spaces counts as empty.
        if (EditorInfo.IME_ACTION_SEARCH == actionId && !TextUtils.isEmpty(this.fragment.searchEdit.getText().toString().replace(" ", ""))) {
            this.fragment.doSearch();
            // currentText is the trimmed text last recorded by the text watcher, so the query is
            // the shown text without surrounding whitespace.
            this.fragment.search(this.fragment.currentText);
            if (!TextUtils.isEmpty(this.fragment.currentText)) {
                InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // With these flags the toggle closes the keyboard that was open for typing;
                    // the isActive check skips it when no view is using the input method.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else {
            // Also reached for any action id other than IME_ACTION_SEARCH, so those actions show
            // the prompt too.
            Toast.makeText(this.fragment.getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            this.fragment.searchEdit.setText("");
        }

        // Returning true consumes every action, so the input method does not fall back to its
        // default handling.
        return true;
    }
}
