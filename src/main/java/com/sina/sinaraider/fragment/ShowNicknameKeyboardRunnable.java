/*
 * When run, opens the soft keyboard on the owner's nicknameInput through the InputMethodManager
 * from that field's context, passing no flags.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowNicknameKeyboardRunnable implements Runnable
{
    final NicknameEditFragment owner;

    ShowNicknameKeyboardRunnable(NicknameEditFragment fragment)
    {
        owner = fragment;
    }

    public void run()
    {
        ((InputMethodManager)owner.nicknameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(owner.nicknameInput, 0);
    }
}
