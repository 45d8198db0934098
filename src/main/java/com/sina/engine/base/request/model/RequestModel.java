/*
 * Base request parameter holder; the server URL and action are transient, so Gson and Java
 * serialization leave them out while subclass fields are serialized.
 */
package com.sina.engine.base.request.model;

/**
 * 请求模型基类：构造参数是服务地址（或模块）与动作（或路径），子类的字段即请求参数
 */
public class RequestModel {
    private transient String serverUrl;
    private transient String action;

    public RequestModel() {
    }

    public RequestModel(String serverUrl, String action) {
        this.serverUrl = serverUrl;
        this.action = action;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAction() {
        return action;
    }
}
