/*
 * Shared helpers for the fragment tests: launching MainActivity straight to home, polling for
 * asynchronous results, settling the drawer animation, reading view text, checking the next
 * started activity and finding a fragment by class through nested fragment managers. Every wait
 * works by idling Robolectric's main looper, where request callbacks run.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.constant.PrefConstants;
import com.sina.sinaraider.utils.GameIdHelper;
import com.sina.sinaraider.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Launches the app to home with the stand-in server and waits for what the server sends. */
final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** A launch of the version already seen: after the start screen, home shows. */
    static ActivityController<MainActivity> launchHome() {
        // Stores the app's current version code, so MainActivity sees no version change and skips
        // the status screen.
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putInt(app, PrefConstants.PREF_NAME, PrefConstants.KEY_VERSION, GameIdHelper.getVersionCode(app));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs main-looper tasks posted within the next second, letting the start screen hand over
        // to home.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller;
    }

    /**
     * Polls at most 250 times, idling the main looper before each check and sleeping 20 ms after a
     * miss. It gives up after about five seconds with a failed assertion, and a condition that
     * throws ends the test at once.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Lets the drawer's open or close animation run to its end. */
    static void settle(DrawerLayout drawer) {
        // Forty 20 ms steps advance the clock by 800 ms; computeScroll after each step lets the
        // drawer's scroller move the drawer view.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent Robolectric recorded as started from this activity and asserts its
     * component class; if nothing was started, the intent is null and the component lookup throws.
     */
    static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    static <T> T find(FragmentActivity activity, Class<T> cls) {
        return (T) find(activity.getSupportFragmentManager(), cls);
    }

    /**
     * Depth-first search: each fragment is tested before its children, and the first match in
     * manager order wins; returns null when nothing matches.
     */
    private static Fragment find(FragmentManager manager, Class<?> cls) {
        for (Fragment fragment : manager.getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
