/*
 * Robolectric tests of the QQ login session managed by UserManager, run against a local
 * TestServer. The test object registers itself on RunningEnvironment for all four listener
 * interfaces, and every callback appends one string to events, so each test can compare the whole
 * ordered list. logIn sets the identity Tencent will report, starts a login from a freshly set-up
 * Activity and polls until the manager reports a login. Tests read or edit the persisted
 * user_session preferences to fake expired or rejected sessions, then check how
 * requestToCheckUserTokenExpired reacts.
 */
package com.sina.sinaraider.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.request.process.ProfileRequest;
import com.sina.sinaraider.server.AccountEndpoints;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest implements UserChangeListener, UserStateListener,
        com.sina.sinaraider.usercredit.UserChangeListener, OnUserInfoChangedListener {
    static {
        // The server is started once, when the class loads, before any test or Robolectric setup
        // runs; logins, token checks and profile updates all go to it.
        TestServer.start();
    }

    private final UserManager users = UserManager.getInstance();
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time. Entries
     * read like added:oldGuid:platform:guid, and assertions compare events.toString(), so their
     * order matters.
     */
    private final List<String> events = new ArrayList<String>();
    private final RunningEnvironment env = RunningEnvironment.getInstance();

    @Before
    public void listen() {
        PlatformManager.getInstance().onLoad();
        env.addUIListener(UserChangeListener.class, this);
        env.addUIListener(UserStateListener.class, this);
        env.addUIListener(com.sina.sinaraider.usercredit.UserChangeListener.class, this);
        env.addUIListener(OnUserInfoChangedListener.class, this);
    }

    @After
    public void stop() {
        // Removing the listeners stops this instance from recording events from later tests.
        // Clearing the Tencent identity below leaves doLogin with no identity, which
        // withoutIdentityLoginIsCancelledAndNothingChanges relies on.
        env.removeUIListener(UserChangeListener.class, this);
        env.removeUIListener(UserStateListener.class, this);
        env.removeUIListener(com.sina.sinaraider.usercredit.UserChangeListener.class, this);
        env.removeUIListener(OnUserInfoChangedListener.class, this);
        Tencent.setTestIdentity(null, null, null);
    }

    public void onUserAdded(String oldGuid, PlatformType platform, UserItem user) {
        events.add("added:" + oldGuid + ":" + platform + ":" + user.getGuid());
    }

    public void onUserRemoved(UserItem user) {
        events.add("removed:" + user.getGuid());
    }

    public void onUserSwitched(String guid) {
        events.add("switched:" + guid);
    }

    public void onUserLoggedOut(String guid) {
        events.add("loggedOut:" + guid);
    }

    public void onUserInfoChanged(String guid) {
        events.add("info:" + guid);
    }

    /**
     * Polls up to 200 times, draining the main looper and sleeping 25 ms each round, so it gives
     * up after about 5 seconds. The final assertTrue calls the condition once more and fails the
     * test if it never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /**
     * The Tencent token is derived from the open id, e.g. openid-1 gives qq-token-openid-1. The
     * returned guid is whatever the manager holds once isLogin turns true.
     */
    private String logIn(String openId, String nickname) throws Exception {
        Tencent.setTestIdentity(openId, "qq-token-" + openId, nickname);
        users.doLogin(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return users.isLogin();
            }
        });
        return users.getCurrentGuid();
    }

    @Test
    public void qqIdentityLogsInWithTheServersUserAndARestartKeepsIt() throws Exception {
        String guid = logIn("openid-1", "攻略达人");
        // The server has a user under this guid and stored the QQ nickname for it.
        assertEquals("攻略达人", AccountEndpoints.nickname(guid));
        assertEquals("攻略达人", users.getCurrentNickName());
        assertEquals("QQ", users.getCurrentProtocol());
        assertEquals("openid-1", users.getCurrentPlatformAccount());
        // Exactly two events, in this order: added with a null old guid, because nobody was logged
        // in before, then switched to the new guid.
        assertEquals("[added:null:QQ:" + guid + ", switched:" + guid + "]", events.toString());
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("user_session",
                Context.MODE_PRIVATE);
        // The session's gtoken is persisted in user_session;
        // startupCheckLogsOutAnExpiredOrRejectedSession edits this same store.
        assertEquals(users.getCurrentGtoken(), stored.getString("gtoken", null));
        // the server accepts the session: the startup check keeps it
        users.requestToCheckUserTokenExpired();
        // A fixed 300 ms wait plus a looper drain gives an asynchronous check time to finish; a
        // rejected session would have logged out by then.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(users.isLogin());
    }

    @Test
    public void logoutClearsTheSessionAndTellsListeners() throws Exception {
        String guid = logIn("openid-2", "二号");
        // Drops the login's added and switched events, so only the logout's events are compared.
        events.clear();
        users.logout();
        // The manager's state and both events change synchronously, with removed before loggedOut;
        // only AccountManager's QQ account is cleared later, hence the wait below.
        assertFalse(users.isLogin());
        assertNull(users.getCurrentGtoken());
        assertEquals("[removed:" + guid + ", loggedOut:" + guid + "]", events.toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AccountManager.getInstance().getPlatformAccount(PlatformType.QQ) == null;
            }
        });
    }

    @Test
    public void withoutIdentityLoginIsCancelledAndNothingChanges() throws Exception {
        // No identity is set, so the login is expected to cancel; the sleep and looper drain let
        // any late callback arrive before the test checks that nothing changed.
        users.doLogin(Robolectric.buildActivity(Activity.class).setup().get());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(users.isLogin());
        assertNull(AccountManager.getInstance().getCurrentAccount());
        assertTrue(events.isEmpty());
    }

    @Test
    public void startupCheckLogsOutAnExpiredOrRejectedSession() throws Exception {
        logIn("openid-3", "三号");
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("user_session",
                Context.MODE_PRIVATE);
        // Writing only the deadline field makes the check log out at once: the assertion follows
        // the call with no wait.
        stored.edit().putString("deadline", "1000").commit();
        users.requestToCheckUserTokenExpired();
        assertFalse(users.isLogin());

        // A fresh login restores a valid session. Then only the gtoken is replaced, so the check
        // must learn of the rejection asynchronously, and the test waits for the logout.
        logIn("openid-3", "三号");
        stored.edit().putString("gtoken", "stale").commit();
        users.requestToCheckUserTokenExpired();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !users.isLogin();
            }
        });
    }

    @Test
    public void nicknameUpdateIsStoredPerGuidAndSynced() throws Exception {
        final String guid = logIn("openid-4", "四号");
        // The test waits until the server holds the new name for this guid, so the sync that
        // follows is sure to fetch it.
        ProfileRequest.updateUserInfo(guid, 2, "新名字", null, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "新名字".equals(AccountEndpoints.nickname(guid));
            }
        });
        // A full account-info sync fires onUserInfoChanged for the guid; after that event, the
        // manager's current nickname must read the new name.
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains("info:" + guid);
            }
        });
        assertEquals("新名字", users.getCurrentNickName());
    }
}
