/*
 * One saved guide entry. updateTimeStr is the only settable field, so a display text derived from
 * updateTime can be stored here. Nothing keeps the two values in sync.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 收藏的一篇攻略
 */
public class RaiderCollectionItemModel {
    private String absId;
    private String abstitle;
    /** 收藏时间（毫秒） */
    private long updateTime;
    private String updateTimeStr;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }
}
