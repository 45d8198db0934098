/*
 * The version check result. version_id is the only numeric field; version, version_info and url
 * stay strings as received.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 版本检查的返回数据
 */
public class VersionUpdateModel {
    private int version_id;
    private String version;
    private String version_info;
    private String url;

    public int getVersion_id() {
        return version_id;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_info() {
        return version_info;
    }

    public String getUrl() {
        return url;
    }
}
