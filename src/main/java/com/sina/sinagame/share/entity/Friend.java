/*
 * Serializable record of one friend of an account on a platform, with the platform kept as a plain
 * String; checked can only be set here, starts false, and equality is object identity since equals
 * is not overridden.
 */
package com.sina.sinagame.share.entity;

import java.io.Serializable;

/**
 * 某账号在某平台上的一个好友
 */
public class Friend implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String account;
    private String id;
    private boolean checked;

    public Friend(String type, String account, String id) {
        this.type = type;
        this.account = account;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public String getId() {
        return id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
