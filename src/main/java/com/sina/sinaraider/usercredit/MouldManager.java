package com.sina.sinaraider.usercredit;

/**
 * shell: 模板管理（home 负责），这里只为编译
 */
public class MouldManager {
    private static final MouldManager instance = new MouldManager();

    public static MouldManager getInstance() {
        return instance;
    }

    public String getDefaultImageUri() {
        return null;
    }
}
