/*
 * Handler callback that, for any message, makes the fragment's rich editor focusable, gives it
 * focus and asks the input method to show the soft keyboard for it.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardCallback implements Handler.Callback {
    final RichEditFragment fragment;

    ShowKeyboardCallback(RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Focus is set up before showSoftInput because the input method shows the keyboard for the
        // view that holds focus.
        fragment.richEditor.setFocusable(true);
        fragment.richEditor.setFocusableInTouchMode(true);
        fragment.richEditor.requestFocus();
        // 弹出软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.richEditor.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(fragment.richEditor, 0);
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
