/*
 * Robolectric tests of the update check against the local TestServer. When the served version is
 * newer, a dialog appears, and its confirm button downloads the package and opens it with an
 * ACTION_VIEW intent. When the version is equal, the check only logs under the VersionUpdate tag
 * and shows no dialog. Before every test, the server is started, EngineManager is initialised with
 * the application and a WithDrawActivity is set up.
 */
package com.sina.sinaraider.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.engine.base.manager.EngineManager;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.activity.WithDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        EngineManager.getInstance().init(app);
        Robolectric.buildActivity(WithDrawActivity.class).setup();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper each round, for about 5
     * seconds. Unlike a failing wait, it returns silently on timeout, so each caller asserts on
     * its own afterwards.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsDialogAndConfirmDownloadsThePackage() throws Exception {
        VersionUpdateManager.getInstance().request();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", text(dialog, R.id.custom_dialog_title));
        assertEquals("1.1.0", text(dialog, R.id.custom_dialog_version));
        assertEquals("1. 新增游戏问答\n2. 修复已知问题", text(dialog, R.id.custom_dialog_message));

        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        // Confirming dismisses the dialog at once. The download runs afterwards and ends by
        // starting the install activity, hence the second wait.
        assertFalse(dialog.isShowing());
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        // The package is saved under the app's files directory as download/8.apk, and its bytes
        // must decode as UTF-8 to the text the server serves.
        assertEquals(new File(app.getFilesDir(), "download/8.apk"), apk);
        assertEquals("stand-in update package 1.1.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void equalVersionShowsNoDialog() throws Exception {
        // The served version data is edited in place, so the response carries version_id 7. The
        // finally block restores 8, so the dialog test still sees a newer version even when an
        // assertion here fails.
        JsonObject version = TestServer.start().data("version").getAsJsonObject();
        version.addProperty("version_id", 7);
        try {
            VersionUpdateManager.getInstance().request();
            // The first VersionUpdate log line marks the end of the check; without this wait, the
            // no-dialog assertion could pass before the check had run.
            await(() -> !ShadowLog.getLogsForTag("VersionUpdate").isEmpty());
            assertFalse(ShadowLog.getLogsForTag("VersionUpdate").isEmpty());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            version.addProperty("version_id", 8);
        }
    }
}
