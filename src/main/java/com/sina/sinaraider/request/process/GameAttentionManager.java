package com.sina.sinaraider.request.process;

/** shell: the home area's followed games */
public class GameAttentionManager {
    private static final GameAttentionManager instance = new GameAttentionManager();

    public static GameAttentionManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return true;
    }

    public void initialize() {
    }
}
