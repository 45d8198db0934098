package com.sina.sinaraider.sharesdk;

/** Shell (owned by accounts): the members home calls. */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return false;
    }

    public String getCurrentGuid() {
        return null;
    }

    public String getCurrentGtoken() {
        return null;
    }

    public String getCurrentDeadLine() {
        return null;
    }

    public void requestToCheckUserTokenExpired() {
    }
}
