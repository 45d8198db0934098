package com.sina.sinagame.push;

/** Shell (owned by article): the members home calls. */
public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize() {
    }
}
