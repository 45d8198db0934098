package com.sina.sinaraider.sharesdk;

/** Shell (owned by accounts): the members home calls. */
public class AccountInfoManager {
    private static final AccountInfoManager instance = new AccountInfoManager();

    public static AccountInfoManager getInstance() {
        return instance;
    }

    public void requestCurrentAccountInfoForReason(SyncReason reason) {
    }
}
