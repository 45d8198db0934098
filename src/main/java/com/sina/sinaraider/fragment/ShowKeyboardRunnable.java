/*
 * Posted with a delay by showKeyboardDelayed; asks the input method to show the soft keyboard for
 * the search box, which has already requested focus.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final SearchFragment fragment;
    ShowKeyboardRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) fragment.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.searchEdit, 0);
    }
}
