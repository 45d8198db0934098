/*
 * Runs once per process: stores the application context before any manager can read it,
 * initializes the engine and image loader, then runs every registered manager's onLoad before any
 * onInitialized, so initialization code can rely on every manager's loaded data.
 */
package com.sina.sinaraider;

import android.app.Application;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.manager.EngineManager;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinaraider.utils.AppInitializer;

/**
 * 应用入口：初始化运行环境
 */
public class RaiderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because AccountManager reads its preferences through this context.
        RunningEnvironment.getInstance().setApplicationContext(this);
        EngineManager.getInstance().init(this);
        // 图片加载器在进程启动时配置，推送或外链直接打开的页面也能加载图片
        AppInitializer.getInstance().init(this);
        // 管理器在类加载时登记自己；加载数据后再通知初始化完成
        PlatformManager.getInstance();
        RunningEnvironment environment = RunningEnvironment.getInstance();
        for (OnLoadListener listener : environment.getManagers(OnLoadListener.class)) {
            listener.onLoad();
        }
        for (OnInitializedListener listener : environment.getManagers(OnInitializedListener.class)) {
            listener.onInitialized();
        }
    }
}
