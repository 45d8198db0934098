/*
 * Robolectric tests of RaiderClassfyContentListActivity against the local API server. A category
 * model is parsed from JSON with Gson and passed in the intent. A model with an item array gives
 * one tab per sub-category, a model without one gives a single untabbed page, and no model gives
 * an empty pager with the no-data status. The helpers fetch the ListView of the pager's current
 * page and read row titles through its adapter, waiting for loads with SearchActivityTest.waitFor.
 */
package com.sina.sinaraider.activity;

import static com.sina.sinaraider.activity.SearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.custom.viewpagerindicator.TabUnderlinePageIndicator;
import com.sina.sinaraider.returnmodel.RaiderClassifyModel;
import com.sina.sinaraider.server.ApiServer;
import com.sina.sinaraider.server.CategoryEndpoints;
import com.sina.sinaraider.server.Reply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassifyScreensTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static RaiderClassifyModel model(String json) {
        return new Gson().fromJson(json, RaiderClassifyModel.class);
    }

    private static RaiderClassfyContentListActivity open(RaiderClassifyModel model) {
        return start(model).get();
    }

    private static ActivityController<RaiderClassfyContentListActivity> start(RaiderClassifyModel model) {
        // Every screen opens for game 0. classfy_model is put only when a model is given, and that
        // is what produces the no-model case.
        Intent intent = new Intent().putExtra("classfy_gameid", "0").putExtra("qa_gametitle", "星海远征")
                .putExtra("classfy_title", "新手");
        if (model != null) {
            intent.putExtra("classfy_model", model);
        }
        return Robolectric.buildActivity(RaiderClassfyContentListActivity.class, intent).setup();
    }

    /**
     * Category c1 has two sub-categories, c11 and c12, so the tab row must show two tabs.
     */
    private static final String TABBED = "{\"absId\":\"c1\",\"abstitle\":\"新手\",\"item\":"
            + "[{\"absId\":\"c11\",\"abstitle\":\"入门\"},{\"absId\":\"c12\",\"abstitle\":\"阵容\"}]}";

    /** the titles in the visible list rows */
    static String rows(ListView list) {
        // Positions with a null item are skipped, and each title ends with ';', so an empty result
        // means no rows have loaded yet.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) {
                View row = list.getAdapter().getView(i, null, list);
                titles.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(';');
            }
        }
        return titles.toString();
    }

    private static ListView currentList(RaiderClassfyContentListActivity activity) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager_classfy);
        // Asks the pager adapter for the page at the current position, then takes the ListView out
        // of that page's PullToRefreshListView.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter()
                .instantiateItem(pager, pager.getCurrentItem());
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.getView().findViewById(R.id.list))
                .getRefreshableView();
    }

    /** CL1: one tab per sub-category, each tab lists its own articles from the server. */
    @Test
    public void subCategoriesBecomeTabsWithTheirOwnArticles() throws Exception {
        RaiderClassfyContentListActivity activity = open(model(TABBED));
        TabUnderlinePageIndicator tabs = (TabUnderlinePageIndicator) activity.findViewById(R.id.indicator_classfy);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The indicator's first child is the row of tab views, one per sub-category, and index 1
        // is the second tab.
        ViewGroup tabRow = (ViewGroup) tabs.getChildAt(0);
        assertEquals(2, tabRow.getChildCount());
        assertEquals("阵容", ((TextView) tabRow.getChildAt(1)).getText().toString());
        assertEquals("新手", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());

        // The first tab's list arrives asynchronously, and its three titles come from the server.
        waitFor(() -> rows(currentList(activity)).length() > 0);
        assertEquals("星海远征每日任务速刷;星海远征舰队搭配推荐;星海远征新手开荒攻略;", rows(currentList(activity)));

        // Clicking the second tab switches the pager, and idling lets the switch run before the
        // test waits for that page's list.
        tabRow.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> rows(currentList(activity)).length() > 0);
        assertEquals("星海远征舰队搭配推荐;", rows(currentList(activity)));

        // A row click opens RaiderDetailActivity with the row's article id in news_detail_newsid.
        currentList(activity).performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RaiderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("news_detail_newsid"));
    }

    /** CL1 after the screen is recreated (e.g. rotated): the tabs and their lists come back. */
    @Test
    public void tabsSurviveRecreation() throws Exception {
        ActivityController<RaiderClassfyContentListActivity> controller = start(model(TABBED));
        // After recreate, the fragment manager must hold exactly one fragment, both tabs must be
        // rebuilt, and the first list must load again.
        controller.recreate();
        RaiderClassfyContentListActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(2, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_classfy)).getChildAt(0)).getChildCount());
        waitFor(() -> rows(currentList(activity)).length() > 0);
        assertEquals("星海远征每日任务速刷;星海远征舰队搭配推荐;星海远征新手开荒攻略;", rows(currentList(activity)));
    }

    /** CL1: the list shows from the cache when the server fails. */
    @Test
    public void articlesComeFromTheCacheWhenTheServerFails() throws Exception {
        RaiderClassfyContentListActivity first = open(model("{\"absId\":\"c2\",\"abstitle\":\"阵容\"}"));
        // The first open loads c2's list so it can be cached, and then the classify route answers
        // 500.
        waitFor(() -> rows(currentList(first)).length() > 0);
        ApiServer server = TestServer.start();
        server.route("raider/classify", request -> Reply.status(500));
        try {
            RaiderClassfyContentListActivity activity = open(model("{\"absId\":\"c2\",\"abstitle\":\"阵容\"}"));
            waitFor(() -> rows(currentList(activity)).length() > 0);
            assertEquals("星海远征舰队搭配推荐;", rows(currentList(activity)));
        } finally {
            // Re-registers the normal category routes, because the server is shared by later tests
            // in this class loader.
            new CategoryEndpoints().register(server);
        }
    }

    /** CL1: a category without sub-categories is one untabbed page; no model shows the no-data status. */
    @Test
    public void singlePageWithoutSubsAndNoDataWithoutModel() throws Exception {
        RaiderClassfyContentListActivity activity = open(model("{\"absId\":\"c2\",\"abstitle\":\"阵容\"}"));
        // Without sub-categories, the tab indicator is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_classfy).getVisibility());
        waitFor(() -> rows(currentList(activity)).length() > 0);
        assertEquals("星海远征舰队搭配推荐;", rows(currentList(activity)));

        // With no model, the pager has no pages and page_status_empty shows comment_no_data.
        RaiderClassfyContentListActivity empty = open(null);
        assertEquals(0, ((android.support.v4.view.ViewPager) empty.findViewById(R.id.viewpager_classfy))
                .getAdapter().getCount());
        View noData = empty.findViewById(R.id.page_status_empty);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(empty.getString(R.string.comment_no_data), ((TextView) noData).getText().toString());
    }

    /** CL2, CL3: search and ask open with the game's extras, each logged. */
    @Test
    public void searchAndAskOpenWithTheGame() {
        RaiderClassfyContentListActivity activity = open(model("{\"absId\":\"c2\",\"abstitle\":\"阵容\"}"));
        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // From this screen, search opens with from set to 2 and search_type set to 1, plus the
        // game's name and id.
        assertEquals(2, search.getIntExtra("from", 0));
        assertEquals(1, search.getIntExtra("search_type", 0));
        assertEquals("星海远征", search.getStringExtra("search_game_related_game"));
        assertEquals("0", search.getStringExtra("search_game_related_game_id"));

        activity.findViewById(R.id.iv_editor).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskActivity.class.getName(), ask.getComponent().getClassName());
        // The ask intent's extras are checked by value only, whatever their keys.
        List<Object> extras = new ArrayList<Object>();
        for (String key : ask.getExtras().keySet()) {
            extras.add(ask.getExtras().get(key));
        }
        assertTrue(extras.toString(), extras.contains("0") && extras.contains("星海远征"));
        // Each of the two clicks is expected to write one ActionLogger entry.
        assertEquals(2, ShadowLog.getLogsForTag("ActionLogger").size());
    }
}
