/*
 * A lazily created singleton. getInstance and destroy lock the same class object, so they cannot
 * interleave, and the first getInstance after a destroy builds a new instance.
 */
package com.sina.sinaraider.scan;

/**
 * 扫一扫管理，退出应用时释放
 */
public class ScanManager {

    private static ScanManager instance;

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    public void destroy() {
        synchronized (ScanManager.class) {
            instance = null;
        }
    }
}
