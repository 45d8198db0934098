/*
 * An immutable snapshot of the stored session. Its constructor is package-private, and UserManager
 * builds a fresh instance from preferences on every read. Holding an instance therefore does not
 * track later logins, logouts or nickname updates.
 */
package com.sina.sinaraider.sharesdk;

/**
 * 当前登录用户：服务端给的guid、gtoken、deadline与昵称，及其第三方平台与账号
 */
public class UserItem {
    private final String guid;
    private final String gtoken;
    private final String deadline;
    private final String nickname;
    /**
     * Holds a PlatformType name, which logout matches back to a platform.
     */
    private final String protocol;
    private final String account;

    UserItem(String guid, String gtoken, String deadline, String nickname, String protocol, String account) {
        this.guid = guid;
        this.gtoken = gtoken;
        this.deadline = deadline;
        this.nickname = nickname;
        this.protocol = protocol;
        this.account = account;
    }

    public String getGuid() {
        return guid;
    }

    public String getGtoken() {
        return gtoken;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getAccount() {
        return account;
    }
}
