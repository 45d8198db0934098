/*
 * Robolectric tests of the sharing layer built on PlatformManager and ShareManager: platform
 * configuration lookup, merging and paging of friend lists, the one-key share panel, direct shares
 * to several platforms, and QQ activity results. The SDK classes used here keep the last request
 * they received (QQShare.getLastShare, WXAPIFactory.getLastRequest, Tencent.getLastQzoneShare),
 * and the tests read those back. Shares finish asynchronously, so several tests poll with short
 * sleeps while idling the main looper until the callbacks arrive. The events list collects
 * callback strings in arrival order and is asserted through its toString form.
 */
package com.sina.sinagame.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.api.FriendsRequestListener;
import com.sina.sinagame.share.api.Platform;
import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.onekey.OneKeyShare;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.share.platforms.QZonePlatform;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sina.sinagame.share.entity.ShareParams;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final PlatformManager pm = PlatformManager.getInstance();
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void load() {
        pm.onLoad();
        pm.onInitialized();
    }

    @Test
    public void platformRowsLoadFromArrayAndUnknownGivesNone() {
        assertEquals("qq-app-id", pm.getPlatformInfo(PlatformType.QQ).getAppId());
        assertEquals("wechat-app-id", pm.getPlatformInfo(PlatformType.WechatMoment).getAppKey());
        assertTrue(pm.getPlatform(null, PlatformType.QZone, null) instanceof QZonePlatform);
        assertNull(pm.getPlatformInfo(PlatformType.MobileCom));
        assertNull(pm.getPlatform(null, PlatformType.MobileCom, null));
    }

    @Test
    public void friendsMergeByIdAndPageByTen() {
        RunningEnvironment.getInstance().addUIListener(FriendsRequestListener.class, new FriendsRequestListener() {
            public void onRequestFriendsList(PlatformType t, String account, List<Friend> friends) {
                events.add(account + ":" + friends.size());
            }

            public void onRequestFriendsError(PlatformType t, String account) {
            }
        });
        // The two batches of 15 overlap on f10 to f14, so the merged set holds 15 + 15 - 5 = 25
        // friends, while each listener event reports only its own batch size of 15.
        pm.onRequestFriendsList(PlatformType.QQ, "merge", friends(0, 15));
        pm.onRequestFriendsList(PlatformType.QQ, "merge", friends(10, 25));
        // Listener calls are posted to the main looper and are only recorded after it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, pm.getFriendsCount(PlatformType.QQ, "merge"));
        // Pages are ten long and numbered from 1: 25 friends give 10 on page 2 and the remaining 5
        // on page 3, and page 0 returns null.
        assertEquals(10, pm.getPagedFriends(PlatformType.QQ, "merge", 2).size());
        assertEquals(5, pm.getPagedFriends(PlatformType.QQ, "merge", 3).size());
        assertNull(pm.getPagedFriends(PlatformType.QQ, "merge", 0));
        assertEquals("[merge:15, merge:15]", events.toString());
    }

    /**
     * Builds friends f<from> to f<to-1> for one platform and account, so overlapping ranges share
     * ids.
     */
    private static List<Friend> friends(int from, int to) {
        List<Friend> list = new ArrayList<Friend>();
        for (int i = from; i < to; i++) {
            list.add(new Friend("QQ", "merge", "f" + i));
        }
        return list;
    }

    @Test
    public void pickingQqInThePanelSharesTheModelToQq() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OneKeyShare panel = ShareManager.getInstance().getRaiderPageOneKeyShare(activity, null);
        panel.setOneKeyShareListener(new ShareCallback() {
            public void onShare(PlatformType t) {
                events.add("share:" + t);
            }

            public void onShareSuccess(PlatformType t) {
                events.add("done:" + t);
            }
        });
        ShareSelectModel model = new ShareSelectModel();
        model.setTitle("panel title");
        model.setContent("panel summary");
        model.setImgUrl("http://127.0.0.1/a.png");
        model.setWeb_url("http://127.0.0.1/raider/1");
        panel.setShareModel(model);
        panel.show(activity, "1");
        assertTrue(panel.isShowing());

        // Platform entries in the dialog are tagged with their PlatformType, so the QQ entry is
        // found by tag. Clicking it closes the panel and starts the share.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(PlatformType.QQ).performClick();
        assertFalse(panel.isShowing());
        Bundle shared = null;
        // The share is delivered off the test thread, so the test polls up to 100 times at 50 ms
        // (about 5 s) until the last QQ share carries the panel title.
        for (int i = 0; i < 100 && (shared == null || !"panel title".equals(shared.getString("title"))); i++) {
            Thread.sleep(50);
            shared = QQShare.getLastShare();
        }
        assertEquals("panel title", shared.getString("title"));
        assertEquals("panel summary", shared.getString("summary"));
        assertEquals("http://127.0.0.1/a.png", shared.getString("imageUrl"));
        assertEquals("http://127.0.0.1/raider/1", shared.getString("targetUrl"));
        // Callbacks are posted to the main looper, so the test keeps idling it until both onShare
        // and onShareSuccess have been recorded.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[share:QQ, done:QQ]", events.toString());
        // the QQ app's answer comes back as an activity result; only RESULT_OK with 10103 is handed on
        Intent answer = new Intent().putExtra(Tencent.KEY_RESPONSE, "{}");
        ShareManager.getInstance().onActivityResult(10103, 0, answer);
        ShareManager.getInstance().onActivityResult(10104, -1, answer);
        ShareManager.getInstance().onActivityResult(10103, -1, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[share:QQ, done:QQ, done:QQ]", events.toString());
    }

    @Test
    public void otherPlatformsShareTheParamsAndReportDone() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareParams params = new ShareParams();
        params.title = "t";
        params.text = "words";
        params.setWeb_url("http://127.0.0.1/r/2");
        ShareCallback done = new ShareCallback() {
            public void onShareSuccess(PlatformType t) {
                events.add(t.name());
            }
        };
        // WechatMoment must send a request in the timeline scene that carries the page URL.
        ShareManager.getInstance().goToShare(activity, PlatformType.WechatMoment, params, done);
        SendMessageToWX.Req req = WXAPIFactory.getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://127.0.0.1/r/2", req.message.mediaObject.webpageUrl);
        // SinaWeibo shares by starting an activity in the com.sina.weibo package, with the text
        // and the URL joined by one space in EXTRA_TEXT.
        ShareManager.getInstance().goToShare(activity, PlatformType.SinaWeibo, params, done);
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertEquals("words http://127.0.0.1/r/2", weibo.getStringExtra(Intent.EXTRA_TEXT));
        // Changing the title after the earlier shares affects only the QZone share, whose bundle
        // is read back below.
        params.title = "qzone";
        ShareManager.getInstance().goToShare(activity, PlatformType.QZone, params, done);
        // Waits for all three success callbacks, which must arrive in call order.
        for (int i = 0; i < 100 && events.size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("qzone", Tencent.getLastQzoneShare().getString("title"));
        assertEquals(1, Tencent.getLastQzoneShare().getInt("cflag"));
        assertEquals("[WechatMoment, SinaWeibo, QZone]", events.toString());
    }

    /** a QQ invite's answer that comes back as an activity result is reported as an invite (7) */
    @Test
    public void qqInviteResultIsReportedAsAnInvite() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareParams params = new ShareParams();
        params.title = "invite";
        // goToInvite reports one success on its own, and the activity result below adds the second
        // ok:7.
        ShareManager.getInstance().goToInvite(activity, PlatformType.QQ, params, new ShareCallback() {
            public void onSuccess(Platform platform, int code) {
                events.add("ok:" + code);
            }
        });
        // The test waits for the invite's own callback before feeding the activity result, so the
        // two events cannot arrive in the wrong order.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShareManager.getInstance().onActivityResult(10103, -1, new Intent().putExtra(Tencent.KEY_RESPONSE, "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok:7, ok:7]", events.toString());
    }
}
