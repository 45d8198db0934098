/*
 * Exercises the about, text-size, followed-games and nickname screens under Robolectric, several
 * of them against the local test server. Screens are built directly with
 * Robolectric.buildActivity. The text-size test then opens an article reader from the intent the
 * setting screen started, to show that the stored size reaches the page's HTML. The nickname tests
 * log in a fresh user through RaiderCollectionTest.logIn and read the server's copy of the name
 * through AccountEndpoints, which tells whether a request was sent.
 */
package com.sina.sinaraider.activity;

import static com.sina.sinaraider.activity.SearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.server.AccountEndpoints;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.utils.GameIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * One Back key-down event, shared by the tests that ask a screen to handle Back.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** AB1, AB2: the version shows, the debug dialog stays off, Back closes the page. */
    @Test
    public void aboutShowsTheVersionAndClosesOnBack() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label is a fixed prefix followed by the version name, read through the same helper.
        assertEquals("当前版本" + GameIdHelper.getVersionName(activity), text(activity, R.id.tv_ver));
        // A long press on the logo must not open any dialog, so no dialog may have been shown in
        // this test.
        activity.findViewById(R.id.logo).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        // onKeyDown reports Back as handled and finishes the page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(activity.isFinishing());
    }

    /** TS1: a release snaps to the nearest stop, the preview follows, the choice survives a restart and the reader uses it. */
    @Test
    public void textSizeSnapsToAStopAndIsKeptAndTheReaderUsesIt() throws Exception {
        TextSettingActivity activity = Robolectric.buildActivity(TextSettingActivity.class).setup().get();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
        assertEquals(25, bar.getProgress());
        // A release at 40 snaps to 50. The stops seen here are 25, 50 and 75, and 40 is 10 from 50
        // but 15 from 25.
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(50, bar.getProgress());

        // A second instance reads the stored stop back, as a restart would.
        TextSettingActivity again = Robolectric.buildActivity(TextSettingActivity.class).setup().get();
        assertEquals(50, ((SeekBar) again.findViewById(R.id.seekbar)).getProgress());
        float sp20 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, again.getResources().getDisplayMetrics());
        // At stop 50 the preview text is 20 sp, converted to pixels with the same display metrics.
        assertEquals(sp20, ((TextView) again.findViewById(R.id.tv_desc)).getTextSize(), 0.01f);
        SeekBar againBar = (SeekBar) again.findViewById(R.id.seekbar);
        againBar.setProgress(75);
        shadowOf(againBar).getOnSeekBarChangeListener().onStopTrackingTouch(againBar);
        // Stop 75 is stored before leaving, and the reader opened below must render with it.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(again.isFinishing());

        TestServer.start();
        // start only records the intent on the setting screen, and the reader is then built from
        // that recorded intent.
        RaiderDetailActivity.start(again, "1003", "0", "星海远征", null, null, "radiers_list");
        RaiderDetailActivity reader = Robolectric.buildActivity(RaiderDetailActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        WebView page = ((PullToRefreshWebView) reader.findViewById(R.id.news_detail_content_webview)).getRefreshableView();
        // Waits until the loaded HTML holds the article's text, then checks that the body style
        // carries 22px for stop 75.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("每日任务"));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("body{font-size:22px;"));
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
        // The list's items are the game names themselves.
        assertEquals("铁骑三国", games.getItemAtPosition(2));
        assertFalse(activity.isFinishing());
        // Closing the drawer without animation finishes the screen at once.
        drawer.closeDrawer(Gravity.RIGHT, false);
        assertTrue(activity.isFinishing());
    }

    /** NE1, NE2: each bad or unchanged name shows its tip and sends nothing; clearing empties the field. */
    @Test
    public void invalidOrUnchangedNicknamesShowTheirTip() throws Exception {
        TestServer.start();
        // A name unique to this run gives a fresh account, whose server nickname starts as the
        // text the field shows.
        String guid = RaiderCollectionTest.logIn("nick-" + System.nanoTime());
        NicknameEditActivity activity = Robolectric.buildActivity(NicknameEditActivity.class).setup().get();
        assertEquals("攻略达人", text(activity, R.id.et_nickname));
        // Each name is paired with the tip it must produce. The current name counts as unchanged,
        // the 3- and 25-character names break the length rule and the name with a space breaks the
        // character rule.
        String[] names = { "攻略达人", "abc", "abcdefghijklmnopqrstuvwxy", "ab cd" };
        int[] tips = { R.string.userinfo_no_modif, R.string.userinfo_length_tip, R.string.userinfo_length_tip,
                R.string.userinfo_word_tip };
        for (int i = 0; i < names.length; i++) {
            ((TextView) activity.findViewById(R.id.et_nickname)).setText(names[i]);
            activity.findViewById(R.id.tv_submit).performClick();
            assertEquals(activity.getString(tips[i]), text(activity, R.id.tv_tip));
        }
        // After the rejected names, the submit button is left disabled.
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());
        activity.findViewById(R.id.iv_clear_date).performClick();
        assertEquals("", text(activity, R.id.et_nickname));
        assertEquals(activity.getString(R.string.userinfo_empty_tip), text(activity, R.id.tv_tip));
        // Gives any request sent by mistake time to arrive, then checks the server's copy is
        // unchanged.
        Thread.sleep(200);
        assertEquals("攻略达人", AccountEndpoints.nickname(guid));
    }

    /** NE1, NE3: a valid new name is saved on the server, the page closes with OK and the session follows. */
    @Test
    public void validNicknameIsSavedAndShown() throws Exception {
        TestServer.start();
        String guid = RaiderCollectionTest.logIn("nick-" + System.nanoTime());
        NicknameEditActivity activity = Robolectric.buildActivity(NicknameEditActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_nickname)).setText("星海_Fan-01");
        assertTrue(activity.findViewById(R.id.tv_submit).isEnabled());
        activity.findViewById(R.id.tv_submit).performClick();
        // The page finishes with RESULT_OK and the server holds the new name. The session's
        // nickname may follow later, so it is polled.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("星海_Fan-01", AccountEndpoints.nickname(guid));
        waitFor(() -> "星海_Fan-01".equals(UserManager.getInstance().getCurrentNickName()));
    }
}
