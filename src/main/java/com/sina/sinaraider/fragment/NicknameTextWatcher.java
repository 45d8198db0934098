package com.sina.sinaraider.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NicknameTextWatcher implements TextWatcher
{
    final NicknameEditFragment owner;

    NicknameTextWatcher(NicknameEditFragment nicknameeditfragment)
    {
        owner = nicknameeditfragment;
    }

    public void afterTextChanged(Editable editable)
    {
        String s = owner.nicknameInput.getText().toString();
        // The clear button is shown only while there is text to clear.
        if (s.length() > 0)
            owner.clearView.setVisibility(View.VISIBLE);
        else
            owner.clearView.setVisibility(View.GONE);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        String s = charsequence.toString();
        // Validation runs on every change and sets the tip as a side effect. Submit is enabled
        // only for a valid name.
        if (owner.validateNickname (s))
            owner.submitView.setEnabled(true);
        else
            owner.submitView.setEnabled(false);
    }


}
