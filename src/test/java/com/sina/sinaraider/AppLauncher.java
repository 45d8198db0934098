/*
 * Command-line entry that runs one Robolectric test to render an activity and print its visible
 * text. main starts the local API server, stores the activity class name in a system property, and
 * runs this class through JUnitCore. launch reads the property, builds the activity, and prints
 * the view tree at each stage as the start-up flow advances. The process exits with 0 only when
 * the test passed.
 */
package com.sina.sinaraider;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command: launches an activity on Robolectric and prints what its screen shows.
 * Usage: AppLauncher [activity class]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Carries the activity name from main into the test, because JUnitCore creates the test
     * instance itself.
     */
    private static final String ACTIVITY_PROPERTY = "launch.activity";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The server must be running before the app's first request, and starting it also sets the
        // base URL property.
        System.out.println("API stand-in server at " + TestServer.start().getBaseUrl());
        System.setProperty(ACTIVITY_PROPERTY, args.length > 0 ? args[0]
                : "com.sina.sinaraider.activity.MainActivity");
        // With no argument, MainActivity is launched.
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(System.getProperty(ACTIVITY_PROPERTY));
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Screen of " + cls.getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), 0);
        // 启动流程在1秒后继续：首次启动的状态页点“进入”后到首页
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View enter = activity.findViewById(R.id.status_enter);
        // Without a status_enter view, the intermediate print and the click are skipped.
        if (enter != null) {
            System.out.println("Then:");
            print(activity.getWindow().getDecorView(), 0);
            enter.performClick();
        }
        // About two seconds of 20 ms sleeps, each followed by main-looper idling, lets background
        // loads post their results before the final print.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Then:");
        print(activity.getWindow().getDecorView(), 0);
    }

    /**
     * Depth-first print of non-empty TextView text, indented two spaces per level. A view that is
     * not VISIBLE is skipped along with its whole subtree.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            System.out.println(line.append(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
