package com.sina.sinaraider.fragment;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable2 implements Runnable
{
    final NicknameEditFragment owner;

    ShowKeyboardRunnable2(NicknameEditFragment nicknameeditfragment)
    {
        owner = nicknameeditfragment;
    }

    public void run()
    {
        ((InputMethodManager)owner.nicknameInput.getContext().getSystemService("input_method")).showSoftInput(owner.nicknameInput, 0);
    }
}
