/*
 * Keeps a per-install device id and the time of the first launch in private shared preferences,
 * which are fetched through the application context on each call. launchStarted must run at
 * startup before isDeviceFirstLaunch, because the first-launch check compares the stored time with
 * this run's launch time.
 */
package com.sina.sinaraider.usercredit;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.overlay.RunningEnvironment;

import java.util.UUID;

/**
 * 设备统计：设备标识和设备首次启动记录
 */
public class StatisticsManager {

    private static final String PREF_NAME = "raider_statistics";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";

    private static final StatisticsManager instance = new StatisticsManager();

    /** 本次启动的时间 */
    private long launchTime;

    public static StatisticsManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return RunningEnvironment.getInstance().getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        String id = prefs().getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // A random UUID is created and stored on the first request, so later calls return the
            // same id.
            id = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    /** 设备第一次启动的时间，尚未记录时为0 */
    public long getDeviceFirstLaunchTime() {
        return prefs().getLong(KEY_FIRST_LAUNCH_TIME, 0);
    }

    /** 本次启动是否是设备的第一次启动 */
    public boolean isDeviceFirstLaunch() {
        long first = getDeviceFirstLaunchTime();
        // Zero means nothing is stored yet. Equality means this run wrote the stored time, e.g.
        // both values are 1000.
        return first == 0 || first == launchTime;
    }

    /** 记录一次启动，第一次启动时保存时间 */
    public void launchStarted() {
        launchTime = System.currentTimeMillis();
        if (getDeviceFirstLaunchTime() == 0) {
            prefs().edit().putLong(KEY_FIRST_LAUNCH_TIME, launchTime).commit();
        }
    }
}
