/*
 * Sends the chosen nickname for the current user through ProfileRequest.updateUserInfo, with
 * NicknameResultCallback handling the reply.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.request.process.ProfileRequest;
import com.sina.sinaraider.sharesdk.UserManager;

class SubmitNicknameRunnable implements Runnable
{
    final NicknameEditFragment owner;
    final String nickname;

    SubmitNicknameRunnable(NicknameEditFragment fragment, String nickname)
    {
        owner = fragment;
        this.nickname = nickname;
    }

    public void run()
    {
        String guid = UserManager.getInstance().getCurrentGuid();
        // The callback receives this runnable so it can reach the fragment through owner.
        ProfileRequest.updateUserInfo(guid, 2, nickname, null, new NicknameResultCallback(this));
    }
    
}
