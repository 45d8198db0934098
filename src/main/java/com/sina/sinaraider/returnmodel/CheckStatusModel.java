/*
 * A single-flag startup status result, readable only through isReview.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 启动时的状态检查结果
 */
public class CheckStatusModel {
    /** 是否可以进行版本检查 */
    private boolean review;

    public boolean isReview() {
        return review;
    }
}
