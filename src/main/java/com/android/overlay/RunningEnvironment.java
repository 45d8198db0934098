/*
 * Holds process-wide shared state behind one eagerly created instance: the application Context,
 * registered manager objects, and per-type sets of UI listeners. Managers and listeners are looked
 * up by class, and each lookup returns a fresh list, so callers can iterate while others register
 * or remove. Work goes either to the main thread through a Handler or to an unbounded cached
 * thread pool. getApplicationContext returns null until setApplicationContext has run.
 */
package com.android.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 进程级运行环境：管理器注册表、界面监听器、主线程与后台线程
 */
public class RunningEnvironment {
    private static final RunningEnvironment instance = new RunningEnvironment();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private final Collection<Object> managers = new ArrayList<Object>();
    private final Map<Class<?>, Set<Object>> uiListeners = new HashMap<Class<?>, Set<Object>>();
    private Context applicationContext;

    public static RunningEnvironment getInstance() {
        return instance;
    }

    /** 由应用启动时调用，保存全局Context */
    public void setApplicationContext(Context context) {
        // Keeps the application-level Context rather than the argument, so a passed Activity is
        // not retained; a null argument throws.
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public synchronized void addManager(Object manager) {
        managers.add(manager);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Collection<T> getManagers(Class<T> cls) {
        Collection<T> result = new ArrayList<T>();
        // Matching uses isInstance, so a manager is returned for any superclass or interface it
        // implements.
        for (Object manager : managers) {
            if (cls.isInstance(manager)) {
                result.add((T) manager);
            }
        }
        return result;
    }

    public synchronized <T> void addUIListener(Class<T> cls, T listener) {
        Set<Object> set = uiListeners.get(cls);
        if (set == null) {
            // LinkedHashSet keeps registration order and ignores a listener added twice.
            set = new LinkedHashSet<Object>();
            uiListeners.put(cls, set);
        }
        set.add(listener);
    }

    public synchronized <T> void removeUIListener(Class<T> cls, T listener) {
        Set<Object> set = uiListeners.get(cls);
        if (set != null) {
            set.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Collection<T> getUIListeners(Class<T> cls) {
        Set<Object> set = uiListeners.get(cls);
        // Returns a copy, so add or remove calls made while notifying do not disturb the caller's
        // iteration.
        return set == null ? new ArrayList<T>() : new ArrayList<T>((Set<T>) set);
    }

    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void runInBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }
}
