/*
 * Exercises the per-game Q&A list screen, QaListForGameActivity, against TestServer with the
 * QaEndpoints routes registered before each test. Tests open the list either from the home zone's
 * Q&A button or through the activity's own start method. They read rows back from the adapter as
 * section titles and question titles, with the auto-load footer checked on its own. They cover
 * paging through the footer, empty and failed loads with retry, the cache used when the server
 * fails, the search and ask buttons, and reloading on a game change or a new intent.
 */
package com.sina.sinaraider.fragment;

import static com.sina.sinaraider.fragment.HomeTestSupport.await;
import static com.sina.sinaraider.fragment.HomeTestSupport.launchHome;
import static com.sina.sinaraider.fragment.HomeTestSupport.nextStarted;
import static com.sina.sinaraider.fragment.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.handmark.pulltorefresh.library.extras.autoload.AbstractAutoLoadFooter;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.activity.AskActivity;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.activity.QaListForGameActivity;
import com.sina.sinaraider.activity.SearchActivity;
import com.sina.sinaraider.server.ApiServer;
import com.sina.sinaraider.server.QaEndpoints;
import com.sina.sinaraider.server.Reply;
import com.sina.sinaraider.usercredit.GameChangedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QaListFragmentTest {
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        // Keeps the started server so tests can override the question list route; a test that does
        // so re-registers QaEndpoints to restore it.
        server = TestServer.start();
        new QaEndpoints().register(server);
        app = RuntimeEnvironment.getApplication();
    }

    /** The text of each row: a section title or an item title (footer excluded). */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // Stops before the footer views, which the adapter counts at its end.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View view = adapter.getView(i, null, list);
            // A row that has tv_section_hot is a section title; any other row is read from
            // tv_title.
            TextView text = (TextView) view.findViewById(R.id.tv_section_hot);
            rows.add((text != null ? text : (TextView) view.findViewById(R.id.tv_title)).getText().toString());
        }
        return rows;
    }

    /**
     * Starts the list through QaListForGameActivity.start from a plain host activity, then builds
     * the screen from the intent that call recorded, so it gets exactly the extras start puts on
     * it. The title passed is a fixed prefix followed by the id.
     */
    private ActivityController<QaListForGameActivity> open(String gameId) {
        QaListForGameActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), gameId, "游戏" + gameId);
        return Robolectric.buildActivity(QaListForGameActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static ListView list(QaListForGameActivity activity) {
        return ((PullToRefreshPinnedSectionListView) activity.findViewById(R.id.listview_qa_list)).getRefreshableView();
    }

    /**
     * The footer is the adapter's last view; tests compare its status with MORE or HIDE.
     */
    static AbstractAutoLoadFooter footer(ListView list) {
        return (AbstractAutoLoadFooter) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** GM7 + QL1: the zone's Q&A button opens the game's hot questions under their section, then the latest. */
    @Test
    public void zoneOpensHotThenLatestInSections() throws Exception {
        final MainActivity zone = launchHome().get();
        // Waits until the home zone shows the first followed game's name before tapping its Q&A
        // button.
        await(() -> "星海远征".equals(text(zone, R.id.game_name)));
        zone.findViewById(R.id.go_to_QA).performClick();
        Intent intent = nextStarted(zone, QaListForGameActivity.class);
        QaListForGameActivity activity = Robolectric.buildActivity(QaListForGameActivity.class, intent).setup().get();
        final ListView list = list(activity);
        await(() -> rows(list).contains("热门问答"));
        assertEquals("星海远征", text(activity, R.id.title_content));
        // Two hot and three latest questions plus two section titles make seven rows; the latest
        // section is shorter than a page, so the footer hides.
        assertEquals(Arrays.asList("热门问答", "舰队怎么搭配？", "主线卡关怎么办？",
                "最新问答", "资源不够用怎么办？", "新手先练哪艘船？", "公会战什么时候开？"), rows(list));
        assertEquals(AbstractAutoLoadFooter.HIDE, footer(list).getStatus());
    }

    /** QL1: a full page leaves "load more"; tapping it loads the next page, after which the footer hides. */
    @Test
    public void pullUpLoadsNextPageUntilShortPage() throws Exception {
        // Twenty-five questions for game 9: the first page holds twenty plus one section title, 21
        // rows. The footer page adds the other five for 26 rows. The first question added ends the
        // list, so questions run newest first.
        for (int i = 1; i <= 25; i++) {
            QaEndpoints.addQuestion("9", "问题" + i, "", "测试", null);
        }
        final ListView list = list(open("9").get());
        await(() -> rows(list).size() > 0);
        assertEquals(21, rows(list).size());
        assertEquals(AbstractAutoLoadFooter.MORE, footer(list).getStatus());
        // Clicking the footer while it shows MORE requests the next page.
        footer(list).performClick();
        await(() -> rows(list).size() > 21);
        assertEquals(26, rows(list).size());
        assertEquals("问题1", rows(list).get(25));
        assertEquals(AbstractAutoLoadFooter.HIDE, footer(list).getStatus());
    }

    /** QL1 errors: an empty list shows qa_no_data; a failed one the failure status, whose retry loads. */
    @Test
    public void emptyAndFailedListsShowTheirStatus() throws Exception {
        // Game 8 returns no questions, so the empty status view shows the qa_no_data text.
        final QaListForGameActivity empty = open("8").get();
        final View emptyText = empty.findViewById(R.id.page_status_empty);
        await(() -> emptyText.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.qa_no_data), ((TextView) emptyText).getText().toString());

        // Every list request now gets HTTP 500, so game 1's first load fails and the failure
        // layout shows.
        server.route(QaEndpoints.QUESTION_LIST, request -> Reply.status(500));
        QaListForGameActivity failed = open("1").get();
        final View failLayout = failed.findViewById(R.id.page_status_fail);
        await(() -> failLayout.getVisibility() == View.VISIBLE);
        // Restores the normal routes before retry, so the retried request succeeds with one hot
        // section and its single question, and the failure layout hides.
        new QaEndpoints().register(server);
        failed.findViewById(R.id.custom_load_fail_button).performClick();
        final ListView list = list(failed);
        await(() -> rows(list).size() > 0);
        assertEquals(Arrays.asList("热门问答", "牧场怎么扩建？"), rows(list));
        assertEquals(View.GONE, failLayout.getVisibility());
    }

    /** QL1 cache: the latest questions are kept, so a later open shows them while the server fails. */
    @Test
    public void cachedListShowsWhenServerFails() throws Exception {
        // Gives game 5 one question; the first open loads it, and the result is kept in the cache.
        QaEndpoints.addQuestion("5", "缓存问", "", "测试", null);
        final ListView first = list(open("5").get());
        await(() -> rows(first).size() > 0);
        // With the list route answering 500, the rows of the second open can only come from what
        // the first open cached.
        server.route(QaEndpoints.QUESTION_LIST, request -> Reply.status(500));
        final ListView second = list(open("5").get());
        await(() -> rows(second).size() > 0);
        assertEquals(Arrays.asList("最新问答", "缓存问"), rows(second));
    }

    /** QL2, QL3: the search bar searches this game's questions; the ask button asks about this game. */
    @Test
    public void searchAndAskButtonsCarryTheGame() {
        // search_type 2 and the game id extra tie the search to this game; the ask button only has
        // to start AskActivity.
        QaListForGameActivity activity = open("0").get();
        activity.findViewById(R.id.search_input_bar).performClick();
        Intent search = nextStarted(activity, SearchActivity.class);
        assertEquals(2, search.getIntExtra("search_type", 0));
        assertEquals("0", search.getStringExtra("search_game_related_game_id"));
        activity.findViewById(R.id.iv_questions).performClick();
        nextStarted(activity, AskActivity.class);
    }

    /** QL4: a change of this game (also made while another screen showed) and a new intent each reload page 1. */
    @Test
    public void gameChangeAndNewIntentReload() throws Exception {
        QaEndpoints.addQuestion("6", "第一问", "", "测试", null);
        ActivityController<QaListForGameActivity> controller = open("6");
        final ListView list = list(controller.get());
        await(() -> rows(list).size() > 0);
        assertEquals(Arrays.asList("最新问答", "第一问"), rows(list));

        QaEndpoints.addQuestion("6", "第二问", "", "测试", null);
        controller.pause().stop().restart().resume(); // another screen and back: the change still reaches the list
        // Calls each GameChangedListener registered for the UI with game 6, as a change of game
        // would. Page 1 reloads and puts the new question above the first.
        for (GameChangedListener l : RunningEnvironment.getInstance().getUIListeners(GameChangedListener.class)) {
            l.onGameChanged("6", null, null);
        }
        await(() -> rows(list).size() > 2);
        assertEquals(Arrays.asList("最新问答", "第二问", "第一问"), rows(list));

        QaEndpoints.addQuestion("6", "第三问", "", "测试", null);
        // A new intent with no extras also reloads page 1, so the third question appears.
        controller.newIntent(new Intent(app, QaListForGameActivity.class));
        await(() -> rows(list).size() > 3);
        assertTrue(rows(list).contains("第三问"));
    }
}
