package com.sina.sinaraider.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles the keyboard action key and always consumes it.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;
    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is IME_ACTION_SEARCH. Text made only of spaces counts as empty.
        if (3 == actionId && !TextUtils.isEmpty(this.fragment.searchEdit.getText().toString().replace(" ", ""))) {
            // Saves the keyword before running the search.
            this.fragment.doSearch();
            this.fragment.search(this.fragment.currentText);
            if (!TextUtils.isEmpty(this.fragment.currentText)) {
                InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");
                if (imm.isActive()) {
                    // Flags 1 and 2 are SHOW_IMPLICIT and HIDE_NOT_ALWAYS.
                    imm.toggleSoftInput(1, 2);
                }
            }
        } else {
            // Any other action, or a blank box, shows this short toast and empties the box.
            Toast.makeText(this.fragment.getActivity(), "请输入搜索内容", 0).show();
            this.fragment.searchEdit.setText("");
        }

        return true;
    }
}
