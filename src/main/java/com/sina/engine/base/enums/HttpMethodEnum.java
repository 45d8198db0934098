/*
 * Two protocol choices, HTTP and HTTPS, carried by request options.
 */
package com.sina.engine.base.enums;

/**
 * 请求协议
 */
public enum HttpMethodEnum {
    HTTP, HTTPS
}
