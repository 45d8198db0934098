/*
 * Lazily created singleton that ties the engine together: it tracks the resumed Activity through
 * lifecycle callbacks registered by init, and hands out a shared configuration, a lazily made
 * DownloadManager and a lazily made three-thread request pool. getContext reads RunningEnvironment
 * rather than the Application given to init, so that environment's context must be set separately.
 * release shuts the pool down, and the next getExecutor call builds a new one.
 */
package com.sina.engine.base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.download.DownloadManager;

import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 引擎：应用 Context、网络配置、请求线程池、下载管理，以及当前显示的 Activity
 */
public class EngineManager implements Application.ActivityLifecycleCallbacks {
    private static EngineManager instance;

    private Application application;
    private final Config config = new Config();
    private DownloadManager downloadManager;
    private ExecutorService executor;
    private Activity currentActivity;

    /** 网络配置：HTTPS 信任的证书库（null 为系统默认） */
    public static class Config {
        private KeyStore keyStore;

        public KeyStore getKeyStore() {
            return keyStore;
        }

        public void setKeyStore(KeyStore keyStore) {
            this.keyStore = keyStore;
        }
    }

    public static synchronized EngineManager getInstance() {
        if (instance == null) {
            instance = new EngineManager();
        }
        return instance;
    }

    /** 应用启动时调用：之后可取得当前显示的 Activity */
    public synchronized void init(Application application) {
        // Registering again with the same Application is skipped so callbacks are not added twice;
        // switching Applications first unregisters from the old one.
        if (this.application != application) {
            if (this.application != null) {
                this.application.unregisterActivityLifecycleCallbacks(this);
            }
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /** 应用的 Context */
    public Context getContext() {
        return RunningEnvironment.getInstance().getApplicationContext();
    }

    public Config getConfig() {
        return config;
    }

    public synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    /** 请求在此线程池中执行 */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Three fixed threads bound how many requests run at once; further tasks wait in the
            // queue.
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    /** 当前在前台的 Activity，没有时为 null */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** 退出应用时释放请求线程 */
    public synchronized void release() {
        if (executor != null) {
            // shutdown lets queued requests finish but accepts no new ones; clearing the field
            // lets getExecutor create a fresh pool.
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the paused Activity itself clears the field, so a pause arriving after another
        // Activity resumed leaves the newer one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
