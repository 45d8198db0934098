/*
 * Tells whether parsed return data is a single object or a list.
 */
package com.sina.engine.base.enums;

/**
 * 返回数据的形式：一个对象或一个列表
 */
public enum ReturnDataClassTypeEnum {
    object, list
}
