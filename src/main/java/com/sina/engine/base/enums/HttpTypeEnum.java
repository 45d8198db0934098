/*
 * Two request verbs, get and post, as lowercase constant names.
 */
package com.sina.engine.base.enums;

/**
 * 请求方式
 */
public enum HttpTypeEnum {
    get, post
}
