package com.sina.sinaraider.sharesdk;

/** shell: the accounts area's user session */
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

    public String getCurrentNickName() {
        return null;
    }

    public String getCurrentProtocol() {
        return null;
    }

    public String getCurrentPlatformAccount() {
        return null;
    }
}
