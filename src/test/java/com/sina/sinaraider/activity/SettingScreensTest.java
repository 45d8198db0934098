package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.utils.GameIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private static KeyEvent down(int keyCode) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    }

    /** AB1 + AB2: the version shows, the debug dialog stays off, Back closes the page. */
    @Test
    public void aboutShowsTheVersionAndClosesOnBack() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = (TextView) activity.findViewById(R.id.tv_ver);
        assertEquals("当前版本" + GameIdHelper.getVersionName(activity), version.getText().toString());
        assertEquals("关于", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());

        activity.findViewById(R.id.logo).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, down(KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    /** TS1: a release snaps to the nearest stop, the preview follows and the choice survives a restart. */
    @Test
    public void textSizeSnapsToAStopAndIsKept() {
        TextSettingActivity activity = Robolectric.buildActivity(TextSettingActivity.class).setup().get();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
        TextView preview = (TextView) activity.findViewById(R.id.tv_desc);
        assertEquals(25, bar.getProgress());

        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(50, bar.getProgress());
        assertEquals(sp(activity, 20), preview.getTextSize(), 0.01f);

        TextSettingActivity again = Robolectric.buildActivity(TextSettingActivity.class).setup().get();
        assertEquals(50, ((SeekBar) again.findViewById(R.id.seekbar)).getProgress());
        assertEquals(sp(again, 20), ((TextView) again.findViewById(R.id.tv_desc)).getTextSize(), 0.01f);

        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, down(KeyEvent.KEYCODE_BACK)));
        assertTrue(again.isFinishing());
        assertFalse(activity.isFinishing());
    }

    /** AG1: the followed-games drawer opens on its own, lists the games and closing it finishes the screen. */
    @Test
    public void followedGamesDrawerOpensAndClosingFinishes() throws Exception {
        TestServer.start();
        AttendGameActivity activity = Robolectric.buildActivity(AttendGameActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.page_qa_drawerlayout);
        ListView games = (ListView) activity.findViewById(R.id.drawer_game_list);
        // the drawer slides in frame by frame: draw the screen while time passes
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 300 && !(drawer.isDrawerOpen(Gravity.RIGHT) && games.getCount() == 3); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals("铁骑三国", games.getItemAtPosition(2));
        assertFalse(activity.isFinishing());

        drawer.closeDrawer(Gravity.RIGHT, false);
        assertTrue(activity.isFinishing());
    }

    private static float sp(android.content.Context context, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }
}
