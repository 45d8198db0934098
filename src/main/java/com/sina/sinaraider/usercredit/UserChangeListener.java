package com.sina.sinaraider.usercredit;

/** shell: the accounts area's user switch listener */
public interface UserChangeListener {
    void onUserSwitched(String loginedUserId);

    void onUserLoggedOut(String loggedOutUserId);
}
