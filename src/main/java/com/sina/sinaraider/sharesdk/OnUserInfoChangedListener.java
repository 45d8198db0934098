package com.sina.sinaraider.sharesdk;

/** shell: the accounts area's profile-change listener */
public interface OnUserInfoChangedListener {
    void onUserInfoChanged(String guid);
}
