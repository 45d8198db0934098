/*
 * Blocking HTTP client contract with one GET and two POST forms, the second splitting file
 * parameters from text parameters; a shared implementation is exposed as DEFAULT.
 */
package com.sina.engine.base.request.client;

import com.sina.engine.base.request.model.TaskModel;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * 阻塞地执行 HTTP 请求，返回响应正文；非 200 或出错时返回 null
 */
public interface JsonFetcher {
    String get(String url, TaskModel task);

    String post(String url, List<BasicNameValuePair> params, TaskModel task);

    String post(String url, List<BasicNameValuePair> fileParams, List<BasicNameValuePair> textParams, TaskModel task);

    /** 默认实现 */
    JsonFetcher DEFAULT = new DefaultJsonFetcher();
}
