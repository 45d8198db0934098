/*
 * A read-only user record returned by the login and user-info requests. UserManager copies its
 * values into preferences as strings.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 服务端返回的用户：guid、gtoken、deadline（秒）与昵称
 */
public class UserInfoModel {
    private String guid;
    private String gtoken;
    private String deadline;
    private String nickname;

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
}
