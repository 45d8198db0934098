package com.sina.sinaraider.sharesdk;

/** shell: the accounts area's profile refresher */
public class AccountInfoManager {
    private static final AccountInfoManager instance = new AccountInfoManager();

    public static AccountInfoManager getInstance() {
        return instance;
    }

    public void requestCurrentAccountInfoForReason(SyncReason reason) {
    }
}
