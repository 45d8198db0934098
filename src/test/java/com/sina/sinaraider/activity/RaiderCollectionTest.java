/*
 * Robolectric tests of the collection screen, run against a local test server. Each test logs a
 * user in through the QQ login path, seeds that user's collects, opens RaiderCollectionActivity
 * through open() and polls the list until the expected rows appear. setUp wraps the server's
 * CollectStore so tests can add and count collects directly. tearDown winds down the controller
 * that open() stored, so each test has to call open().
 */
package com.sina.sinaraider.activity;

import static com.sina.sinaraider.activity.ClassifyScreensTest.rows;
import static com.sina.sinaraider.activity.SearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.request.process.CollectProcess;
import com.sina.sinaraider.server.ApiServer;
import com.sina.sinaraider.server.CollectStore;
import com.sina.sinaraider.server.CollectionEndpoints;
import com.sina.sinaraider.server.Reply;
import com.sina.sinaraider.sharesdk.UserManager;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RaiderCollectionTest {
    private CollectStore store;
    private ActivityController<RaiderCollectionActivity> controller;

    @Before
    public void setUp() {
        store = CollectStore.of(TestServer.start());
    }

    @After
    public void tearDown() {
        // controller is only assigned in open(), so this relies on the test having opened the
        // screen.
        controller.pause().stop().destroy();
    }

    /** logs the QQ stand-in's identity in; returns the server's guid for it */
    static String logIn(String openId) throws Exception {
        // The login runs asynchronously, so the method polls until the current account equals
        // openId. It then clears the identity, so a later login in the same test has to set its
        // own.
        PlatformManager.getInstance().onLoad();
        Tencent.setTestIdentity(openId, "token-" + openId, "攻略达人");
        UserManager.getInstance().doLogin(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(() -> openId.equals(UserManager.getInstance().getCurrentPlatformAccount()));
        Tencent.setTestIdentity(null, null, null);
        return UserManager.getInstance().getCurrentGuid();
    }

    private RaiderCollectionActivity open() {
        controller = Robolectric.buildActivity(RaiderCollectionActivity.class).setup();
        return controller.get();
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
    }

    /** the titles in the rows that the list lays out, as they show on screen */
    private static String shownRows(ListView list) {
        // A ListView creates child rows only after it is measured and laid out. At exactly
        // 480x2000, rows that fall below 2000px are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            // Children without a tv_title, such as a footer, are skipped.
            if (title != null) {
                titles.append(title.getText()).append(';');
            }
        }
        return titles.toString();
    }

    private static View row(Activity activity, int position) {
        // A null convertView makes the adapter build a new row for any position, even one not laid
        // out. Clicks on it reach the adapter's own listeners.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    /** RC1, RC2: the user's collects, newest first and paged; a row opens its article. */
    @Test
    public void listsNewestFirstPagedAndOpensTheArticle() throws Exception {
        String guid = logIn("collector-1");
        // Ids 1001..1022 get titles 攻略1..攻略22, so 攻略22 (id 1022) is the newest.
        for (int i = 1; i <= 22; i++) {
            store.collect(guid, String.valueOf(1000 + i), "攻略" + i);
        }
        RaiderCollectionActivity activity = open();
        waitFor(() -> rows(list(activity)).startsWith("攻略22;攻略21;"));
        ListView list = list(activity);
        // The first page holds 20 rows: 攻略22 down to 攻略3.
        assertEquals(20, rows(list).split(";").length);
        assertEquals(View.VISIBLE, activity.getTitleRightLayout().getVisibility());

        // The last adapter position is the load-more footer. Clicking it fetches the second page,
        // which holds 攻略2 and 攻略1, for 22 rows in all.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        waitFor(() -> rows(list(activity)).endsWith("攻略1;"));
        assertEquals(22, rows(list(activity)).split(";").length);

        row(activity, 0).performClick();
        // Row 0 is the newest collect, so its id, 1022, is passed under news_detail_newsid.
        assertEquals("1022", shadowOf(activity).getNextStartedActivity().getStringExtra("news_detail_newsid"));
    }

    /** RC1, RC3-RC5: articles collected as the article page does are listed; manage mode picks rows and deletes them on the server; delete-all asks, then empties. */
    @Test
    public void manageModeDeletesSelectedThenAll() throws Exception {
        String guid = logIn("collector-2");
        for (String id : new String[] { "1001", "1002", "1003" }) { // as the article page collects
            Object[] done = new Object[1];
            // The callback sets done[0], so each collect finishes before the next one starts.
            CollectProcess.collect(id, task -> done[0] = task);
            waitFor(() -> done[0] != null);
        }
        RaiderCollectionActivity activity = open();
        // Titles come from the server's article data and are listed newest first: 1003, then 1002,
        // then 1001.
        waitFor(() -> rows(list(activity)).equals("星海远征每日任务速刷;星海远征舰队搭配推荐;星海远征新手开荒攻略;"));

        activity.findViewById(R.id.tv_manage).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manage_delete_layout).getVisibility());
        TextView deleteItem = (TextView) activity.findViewById(R.id.delete_item);
        // Deleting with nothing selected only shows a toast.
        deleteItem.performClick();
        assertEquals("请选择要取消收藏的攻略", ShadowToast.getTextOfLatestToast());

        row(activity, 1).findViewById(R.id.check_box).performClick();
        // The button text carries the count of checked rows.
        assertEquals("删除 （1）", deleteItem.getText().toString());
        ApiServer server = TestServer.start();
        CountDownLatch checked = new CountDownLatch(1);
        // The list route blocks for up to 5 seconds on the latch. This holds back the reload after
        // the delete, so the next check sees the list before fresh data arrives.
        server.route("collection/list", request -> { // the reload after the delete waits for the check
            checked.await(5, TimeUnit.SECONDS);
            return Reply.ok(request.page(store.list(request.param("guid"))));
        });
        try {
            deleteItem.performClick();
            waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
            // If the adapter change was never announced, the ListView's count would lag behind the
            // adapter's.
            assertEquals(list(activity).getCount(), list(activity).getAdapter().getCount()); // the list was told
        } finally {
            // Registering the endpoints again restores the normal routes. The countDown then lets
            // the held request finish. Both run in finally, so a failed assertion does not leave
            // the handler blocking.
            new CollectionEndpoints().register(server);
            checked.countDown();
        }
        waitFor(() -> shownRows(list(activity)).equals("星海远征每日任务速刷;星海远征新手开荒攻略;"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store.list(guid).size());

        activity.findViewById(R.id.delete_all).performClick();
        // Delete-all first asks for confirmation in a dialog. Its positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        waitFor(() -> shownRows(list(activity)).isEmpty());
        assertEquals(0, store.list(guid).size());
    }

    /** RC1, RC6: an empty list shows the no-data hint; switching user shows the new user's list, also after leaving and coming back. */
    @Test
    public void switchingUserShowsTheNewUsersList() throws Exception {
        // collector-4 gets one collect, while collector-3 has none.
        store.collect(logIn("collector-4"), "1002", "舰队搭配");
        logIn("collector-3");
        RaiderCollectionActivity activity = open();
        TextView noData = (TextView) activity.findViewById(R.id.page_status_empty);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.raider_nodata_hint), noData.getText().toString());

        // The screen is still open, so the switch has to reach it without reopening.
        logIn("collector-4");
        waitFor(() -> rows(list(activity)).equals("舰队搭配;"));

        // Runs the lifecycle through stop and restart, so the user switch happens after the screen
        // was left and resumed.
        controller.pause().stop().restart().resume(); // another screen and back
        logIn("collector-3");
        waitFor(() -> shownRows(list(activity)).isEmpty());
    }
}
