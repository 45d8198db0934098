package com.sina.sinaraider.usercredit;

/** shell (owned by home) */
public class MouldManager {
    private static final MouldManager instance = new MouldManager();

    public static MouldManager getInstance() {
        return instance;
    }

    public String getDefaultImageUri() {
        return "";
    }
}
