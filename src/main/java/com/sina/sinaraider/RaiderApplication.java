package com.sina.sinaraider;

import android.app.Application;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.manager.EngineManager;

/**
 * 应用入口：初始化运行环境
 */
public class RaiderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RunningEnvironment.getInstance().setApplicationContext(this);
        EngineManager.getInstance().init(this);
    }
}
