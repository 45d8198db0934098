/*
 * Runs MainActivity under Robolectric against TestServer to check startup and home behaviour: the
 * status screen on a first launch or changed stored version, the update dialog, the double-back
 * exit, the backmain extra, the drawer's keyword list, the scan guide tied to login and the search
 * bar. Most tests start from HomeTestSupport.launchHome, which stores the current version code so
 * the status screen is skipped. The first two tests use the local launch helper instead, which
 * leaves the stored version as earlier launches in the same test left it. Every wait for server
 * data goes through HomeTestSupport.await, which idles the main looper between checks.
 */
package com.sina.sinaraider.fragment;

import static com.sina.sinaraider.fragment.HomeTestSupport.await;
import static com.sina.sinaraider.fragment.HomeTestSupport.find;
import static com.sina.sinaraider.fragment.HomeTestSupport.launchHome;
import static com.sina.sinaraider.fragment.HomeTestSupport.nextStarted;
import static com.sina.sinaraider.fragment.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.activity.SearchActivity;
import com.sina.sinaraider.constant.PrefConstants;
import com.sina.sinaraider.custom.view.CustomDrawerLayout;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.utils.PreferenceUtils;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeStartupTest {
    /**
     * Reused by each back-key test; only the down action is ever sent, with no matching up event.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /**
     * Builds MainActivity through its full setup lifecycle and checks that the start screen title
     * equals app_name. It then runs main-looper tasks posted up to one second ahead. It never
     * writes the stored version, so which screen follows depends on what earlier launches in the
     * same test saved.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                HomeTestSupport.text(activity, R.id.start_title));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * With nothing stored, the first launch has no home tab until status_enter is clicked. The
     * second launch finds no status_enter and shows home directly. Storing version 1 then brings
     * the status screen back on the next launch.
     */
    @Test
    public void firstLaunchAndUpgradeShowTheStatusScreenButTheSameVersionGoesStraightHome() {
        TestServer.start();
        MainActivity first = launch();
        assertNull(first.findViewById(R.id.main_fragment_title_home));
        first.findViewById(R.id.status_enter).performClick();
        // Runs what the click queued on the main looper before the home tab is looked up.
        ShadowLooper.idleMainLooper();
        assertNotNull(first.findViewById(R.id.main_fragment_title_home));

        MainActivity again = launch();
        assertNull(again.findViewById(R.id.status_enter));
        assertNotNull(again.findViewById(R.id.main_fragment_title_home));

        // Overwrites the version stored by the earlier launches with 1.
        PreferenceUtils.putInt(again, PrefConstants.PREF_NAME, PrefConstants.KEY_VERSION, 1);
        assertNotNull(launch().findViewById(R.id.status_enter));
    }

    /** MF3: the status check answers review, so a first launch asks for the update after its delay. */
    @Test
    public void firstLaunchOffersTheServersUpdateAfterTheDelay() throws Exception {
        TestServer.start();
        launch().findViewById(R.id.status_enter).performClick();
        // Each pass advances the looper by a second, so a dialog posted after a delay shows up
        // within a few passes; the loop ends once the latest dialog contains
        // custom_dialog_version.
        await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_version) != null;
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_version))
                .getText().toString());
    }

    @Test
    public void backTwiceWithin500msExitsButOnceDoesNot() throws Exception {
        MainActivity activity = launchHome().get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        // Sleeps past the 500 ms window, so the next press counts as a new first press rather than
        // the second of a pair.
        Thread.sleep(600);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(activity.isFinishing());
        // Comes straight after the previous press, inside the window, so this one finishes the
        // activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backmainHomeSelectsTheHomeTab() {
        ActivityController<MainActivity> controller = launchHome();
        View tab = controller.get().findViewById(R.id.main_fragment_title_home);
        // Clears the selection by hand so that only the backmain intent can set it again.
        tab.setSelected(false);
        // Without the extra, onNewIntent must leave the tab unselected.
        controller.newIntent(new Intent(controller.get(), MainActivity.class));
        assertFalse(tab.isSelected());
        controller.newIntent(new Intent(controller.get(), MainActivity.class).putExtra("backmain", "home"));
        assertTrue(tab.isSelected());
    }

    @Test
    public void drawerOpensWithAKeywordListingMatchingFollowedGamesAndBackClosesIt() throws Exception {
        MainActivity activity = launchHome().get();
        final RaiderHomeFragment home = find(activity, RaiderHomeFragment.class);
        // Waits until the three followed games have loaded from the server, since the keyword
        // filter works on that list.
        await(() -> GameAttentionManager.getInstance().getAttentionGames().size() == 3);
        CustomDrawerLayout drawer = (CustomDrawerLayout) activity.findViewById(R.id.drawerlayout);
        // Two of the three followed games contain the keyword, so the drawer list holds exactly
        // those two, in the order asserted below.
        home.showDrawerWithKeyword("星");
        settle(drawer);
        assertTrue(home.isDrawerOpen());
        ListView list = (ListView) activity.findViewById(R.id.drawer_game_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("星海远征", list.getAdapter().getItem(0));
        assertEquals("星野牧场", list.getAdapter().getItem(1));

        // With the drawer open, back is consumed to close it, and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        settle(drawer);
        assertFalse(home.isDrawerOpen());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theScanGuideShowsOnlyWhenLoggedOut() throws Exception {
        final MainActivity activity = launchHome().get();
        final RaiderHomeFragment home = find(activity, RaiderHomeFragment.class);
        // The guide fragment is checked only once home content is ready, so the check waits for
        // that.
        await(() -> home.isContentReady());
        assertNotNull(home.getFragmentManager().findFragmentByTag("scanGuide"));

        // Loads the share platforms and sets the identity the QQ login will return, then logs in
        // through UserManager.
        PlatformManager.getInstance().onLoad();
        Tencent.setTestIdentity("openid-home", "qq-token-home", "玩家");
        UserManager.getInstance().doLogin(activity);
        await(() -> UserManager.getInstance().isLogin());
        // A fresh home launch made while logged in must not add the guide.
        final RaiderHomeFragment loggedIn = find(launchHome().get(), RaiderHomeFragment.class);
        await(() -> loggedIn.isContentReady());
        assertNull(loggedIn.getFragmentManager().findFragmentByTag("scanGuide"));
        // Logs out and clears the identity so later tests in the same process start logged out.
        UserManager.getInstance().logout();
        Tencent.setTestIdentity(null, null, null);
    }

    @Test
    public void theHomeBarOpensSearch() {
        MainActivity activity = launchHome().get();
        activity.findViewById(R.id.home_top_bar).performClick();
        // from=2 and need_search_game=true are the extras the home bar puts on the SearchActivity
        // intent.
        Intent search = nextStarted(activity, SearchActivity.class);
        assertEquals(2, search.getIntExtra("from", 0));
        assertTrue(search.getBooleanExtra("need_search_game", false));
    }
}
