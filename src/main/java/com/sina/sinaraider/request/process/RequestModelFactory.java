/*
 * Builds a no-argument RequestModel for requests whose address comes from the options' url.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 请求模型工厂
 */
public class RequestModelFactory {
    /** 只带公共参数的请求模型，地址由选项的 url 给出 */
    public static RequestModel createRequestModel() {
        return new RequestModel();
    }
}
