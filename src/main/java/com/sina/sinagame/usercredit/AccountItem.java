/*
 * Holds one third-party account with its tokens and profile; dates are kept as epoch milliseconds,
 * so Gson in AccountManager stores them as numbers. Profile edits go through an Editor on a copy,
 * and submit writes the copy back by account.
 */
package com.sina.sinagame.usercredit;

import java.util.Date;

/**
 * 一个第三方平台账号（如QQ的openid）及其令牌与资料
 */
public class AccountItem {
    private String account;
    private String nickname;
    private String avatar;
    private String gender;
    private String protocol;
    private String tokenSecret;
    private String token;
    private String refreshToken;
    private int state;
    private long created;
    private long expires;

    AccountItem(String account, String nickname, String avatar, String gender, String protocol,
            String tokenSecret, String token, String refreshToken, int state, Date created, Date expires) {
        this.account = account;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.protocol = protocol;
        this.tokenSecret = tokenSecret;
        this.token = token;
        this.refreshToken = refreshToken;
        this.state = state;
        this.created = created == null ? 0 : created.getTime();
        // A null date becomes 0; with expires 0 the account is expired at once, so
        // getPlatformAccount never returns it.
        this.expires = expires == null ? 0 : expires.getTime();
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        // Expiry exactly at the current millisecond already counts as expired.
        return expires <= System.currentTimeMillis();
    }

    /**
     * 复制一份资料供修改，submit后保存到AccountManager
     */
    public Editor cloneAttributes() {
        // Changes made through the Editor leave this instance untouched, and null dates, stored as
        // 0, come back as 0.
        return new Editor(new AccountItem(account, nickname, avatar, gender, protocol, tokenSecret, token,
                refreshToken, state, new Date(created), new Date(expires)));
    }

    public static class Editor {
        private final AccountItem item;

        Editor(AccountItem item) {
            this.item = item;
        }

        public Editor updateNickName(String nickname) {
            item.nickname = nickname;
            return this;
        }

        public Editor updateAvatar(String avatar) {
            item.avatar = avatar;
            return this;
        }

        public Editor updateGender(String gender) {
            item.gender = gender;
            return this;
        }

        /**
         * Replaces the stored entry with the same account in its list position; if that account
         * was removed meanwhile, nothing is saved.
         */
        public void submit() {
            AccountManager.getInstance().updateAccount(item);
        }
    }
}
