package com.sina.sinaraider.usercredit;

/** shell: the home area's statistics manager */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return instance;
    }

    public String getDeviceId() {
        return null;
    }

    public boolean isDeviceFirstLaunch() {
        return false;
    }

    public long getDeviceFirstLaunchTime() {
        return 0;
    }
}
