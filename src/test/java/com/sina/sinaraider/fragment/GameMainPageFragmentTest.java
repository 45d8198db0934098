/*
 * Checks the single-game zone on the home screen against the test server: what it shows, which
 * screen and extras each tap opens, and recovery after a failed load. HomeTestSupport supplies
 * launchHome, await, text and nextStarted. zone returns once the game name appears, so the zone's
 * data is in place. Row views are built straight from each grid's adapter and clicked there.
 */
package com.sina.sinaraider.fragment;

import static com.sina.sinaraider.fragment.HomeTestSupport.await;
import static com.sina.sinaraider.fragment.HomeTestSupport.launchHome;
import static com.sina.sinaraider.fragment.HomeTestSupport.nextStarted;
import static com.sina.sinaraider.fragment.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.activity.AskActivity;
import com.sina.sinaraider.activity.GameDetailActivity;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.activity.QaListForGameActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.RaiderClassfyContentListActivity;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.activity.SearchActivity;
import com.sina.sinaraider.activity.WebBrowserActivity;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.autoscrollviewpager.AutoScrollViewPager;
import com.sina.sinaraider.server.ApiServer;
import com.sina.sinaraider.server.HomeEndpoints;
import com.sina.sinaraider.server.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameMainPageFragmentTest {

    private static MainActivity zone() throws Exception {
        final MainActivity activity = launchHome().get();
        await(() -> "星海远征".equals(text(activity, R.id.game_name)));
        return activity;
    }

    /**
     * Builds a fresh view for the position with no recycled view, and clicking it runs the
     * listener the adapter attached.
     */
    private static View item(MainActivity activity, int gridId, int position) {
        GridView grid = (GridView) activity.findViewById(gridId);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void theZoneShowsTheServersGameBannerGridsAndShortcuts() throws Exception {
        MainActivity activity = zone();
        assertEquals("1280", text(activity, R.id.game_play_num));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.dot)).getChildCount());
        // The recommend grid holds one item of each kind in this order, and the next test relies
        // on that when it taps positions 0 to 3.
        String[] types = {"工具", "问题", "答案", "攻略"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], ((TextView) item(activity, R.id.game_recommend, i).findViewById(R.id.type)).getText());
        }
        ViewGroup shortcuts = (ViewGroup) activity.findViewById(R.id.game_shortcut_galleryLinearLayout);
        assertEquals("舰船图鉴", ((TextView) shortcuts.getChildAt(0).findViewById(R.id.find_item_desc)).getText());
        assertEquals("舰船", ((TextView) item(activity, R.id.game_raider_class, 1).findViewById(R.id.find_item_desc)).getText());
    }

    @Test
    public void eachKindOfItemOpensItsScreenWithItsExtras() throws Exception {
        MainActivity activity = zone();
        // Each kind opens its own screen. A tool opens the browser with its URL, a question and an
        // answer carry their ids, an article carries its news id, and the "from" extra differs by
        // kind.
        item(activity, R.id.game_recommend, 0).performClick();
        assertEquals("http://127.0.0.1/tool", nextStarted(activity, WebBrowserActivity.class).getStringExtra("web_url"));
        item(activity, R.id.game_recommend, 1).performClick();
        Intent question = nextStarted(activity, QuestionDetailActivity.class);
        assertEquals("q1", question.getStringExtra("id"));
        assertEquals("single_main", question.getStringExtra("from"));
        item(activity, R.id.game_recommend, 2).performClick();
        Intent answer = nextStarted(activity, AnswerDetailActivity.class);
        assertEquals("a1", answer.getStringExtra("answer_id"));
        assertEquals("single_game", answer.getStringExtra("from"));
        item(activity, R.id.game_recommend, 3).performClick();
        Intent article = nextStarted(activity, RaiderDetailActivity.class);
        assertEquals("game_zone", article.getStringExtra("from"));
        assertEquals("1001", article.getStringExtra("news_detail_newsid"));

        AutoScrollViewPager banner = (AutoScrollViewPager) activity.findViewById(R.id.game_focus_img);
        ((View) banner.getAdapter().instantiateItem(banner, 2000)).performClick();
        assertEquals("http://127.0.0.1/event", nextStarted(activity, WebBrowserActivity.class).getStringExtra("web_url"));
        ((ViewGroup) activity.findViewById(R.id.game_shortcut_galleryLinearLayout)).getChildAt(0).performClick();
        assertEquals("http://127.0.0.1/ships", nextStarted(activity, WebBrowserActivity.class).getStringExtra("web_url"));

        // The first classify tile passes the game id, the game title, its own title and its model.
        item(activity, R.id.game_raider_class, 0).performClick();
        Intent classify = nextStarted(activity, RaiderClassfyContentListActivity.class);
        assertEquals("0", classify.getStringExtra("classfy_gameid"));
        assertEquals("星海远征", classify.getStringExtra("qa_gametitle"));
        assertEquals("新手", classify.getStringExtra("classfy_title"));
        assertNotNull(classify.getSerializableExtra("classfy_model"));

        activity.findViewById(R.id.iv_questions).performClick();
        nextStarted(activity, AskActivity.class);
        activity.findViewById(R.id.search_input_bar).performClick();
        // The search bar opens search with an int "from" of 2.
        assertEquals(2, nextStarted(activity, SearchActivity.class).getIntExtra("from", 0));
        activity.findViewById(R.id.game_icon).performClick();
        Intent detail = nextStarted(activity, GameDetailActivity.class);
        assertEquals("0", detail.getStringExtra("gameId"));
        assertEquals("game_zone", detail.getStringExtra("from"));
        activity.findViewById(R.id.go_to_QA).performClick();
        nextStarted(activity, QaListForGameActivity.class);

        // The detail intent captured above is enough to build the game page and load its name.
        final GameDetailActivity game = Robolectric.buildActivity(GameDetailActivity.class, detail).setup().get();
        await(() -> "星海远征".equals(text(game, R.id.game_detail_name)));
    }

    @Test
    public void retryReloadsAfterAFailedLoadAndTheCacheServesTheNextLaunch() throws Exception {
        ApiServer server = TestServer.start();
        // Failing the zone request and deleting the cached database together leave nothing to
        // show, so the fail view must appear.
        server.route("game/mashup", request -> Reply.fail("500", "down"));
        new File(DBConstant.SINGLE_RAIDERS_MASHUP_DB_NAME.getPath()).delete();
        try {
            final MainActivity activity = launchHome().get();
            await(() -> activity.findViewById(R.id.custom_load_fail_button) != null
                    && activity.findViewById(R.id.custom_load_fail_button).isShown());
            // Restoring the normal routes lets the retry succeed.
            new HomeEndpoints().register(server);
            activity.findViewById(R.id.custom_load_fail_button).performClick();
            await(() -> "星海远征".equals(text(activity, R.id.game_name)));

            // The request fails again, so the second launch can only show the game from what the
            // successful load stored.
            server.route("game/mashup", request -> Reply.fail("500", "down"));
            final MainActivity again = launchHome().get();
            await(() -> "星海远征".equals(text(again, R.id.game_name)));
        } finally {
            // Restores the normal routes even when an assertion fails, leaving the server as other
            // tests expect.
            new HomeEndpoints().register(server);
        }
    }
}
