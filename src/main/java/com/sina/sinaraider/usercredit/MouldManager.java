package com.sina.sinaraider.usercredit;

/** shell: the home area's MouldManager replaces it */
public class MouldManager {
    private static final MouldManager instance = new MouldManager();

    public static MouldManager getInstance() {
        return instance;
    }

    public String getDefaultImageUri() {
        return "drawable://default";
    }
}
