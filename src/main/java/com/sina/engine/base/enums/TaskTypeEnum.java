/*
 * Marks a task result as coming from the network or from cache.
 */
package com.sina.engine.base.enums;

/**
 * 数据来源：网络或缓存
 */
public enum TaskTypeEnum {
    getNet, getCache
}
