/*
 * Keeps the nickname screen's controls in step with typing. The clear icon shows only while text
 * is present, and submit is enabled only when validateNickname accepts the text.
 */
package com.sina.sinaraider.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NicknameTextWatcher implements TextWatcher
{
    final NicknameEditFragment owner;

    NicknameTextWatcher(NicknameEditFragment fragment)
    {
        owner = fragment;
    }

    public void afterTextChanged(Editable editable)
    {
        String nickname = owner.nicknameInput.getText().toString();
        if (nickname.length() > 0)
            owner.clearView.setVisibility(View.VISIBLE);
        else
            owner.clearView.setVisibility(View.GONE);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String nickname = s.toString();
        // validateNickname also rewrites the tip, so the error message changes as the user types;
        // for example, an emptied field shows the empty tip and disables submit.
        if (owner.validateNickname(nickname))
            owner.submitView.setEnabled(true);
        else
            owner.submitView.setEnabled(false);
    }


}
