/*
 * One guide in a category list: its id, its title and a numeric update time, all read-only.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 分类下的一篇攻略
 */
public class RaiderClassifyContentModel {
    private String absId;
    private String abstitle;
    private long updateTime;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
