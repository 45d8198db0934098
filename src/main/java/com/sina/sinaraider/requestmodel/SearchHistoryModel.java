/*
 * A plain holder for one search-history entry, with getters and setters only. It is Serializable
 * but declares no serialVersionUID, so the runtime computes one from the class structure.
 */
package com.sina.sinaraider.requestmodel;

import java.io.Serializable;

/**
 * 一条搜索历史：关键字与搜索时间
 */
public class SearchHistoryModel implements Serializable {
    private String recordName;
    private long recordTime;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
