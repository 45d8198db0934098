/*
 * Builds the parameters for the user endpoints through three chained setters. Each setter fills
 * one group of fields and returns this, so the calls can be strung onto the constructor. Which
 * groups are filled decides what the request carries.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 用户接口（登录换取guid、校验令牌、资料、修改资料）的参数，空字段不发送
 */
public class UserRequestModel extends RequestModel {
    String openid;
    String token;
    String protocol;
    String guid;
    String gtoken;
    String deadline;
    /**
     * type is an Integer rather than an int, so passing null leaves it unset. The login exchange
     * in UserManager does exactly that.
     */
    Integer type;
    String nickname;
    String avatar;

    public UserRequestModel(String serverUrl, String action) {
        super(serverUrl, action);
    }

    public UserRequestModel setPlatformAccount(String protocol, String openid, String token) {
        this.protocol = protocol;
        this.openid = openid;
        this.token = token;
        return this;
    }

    public UserRequestModel setUser(String guid, String gtoken, String deadline) {
        this.guid = guid;
        this.gtoken = gtoken;
        this.deadline = deadline;
        return this;
    }

    public UserRequestModel setProfile(Integer type, String nickname, String avatar) {
        this.type = type;
        this.nickname = nickname;
        this.avatar = avatar;
        return this;
    }
}
