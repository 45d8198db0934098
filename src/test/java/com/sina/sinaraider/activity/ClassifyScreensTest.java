package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.returnmodel.RaiderClassifyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ClassifyScreensTest {

    private static RaiderClassfyContentListActivity open(String modelJson) {
        TestServer.start();
        Intent intent = new Intent().putExtra("classfy_gameid", "0").putExtra("qa_gametitle", "星海远征")
                .putExtra("classfy_title", "新手");
        if (modelJson != null) {
            intent.putExtra("classfy_model", new Gson().fromJson(modelJson, RaiderClassifyModel.class));
        }
        return Robolectric.buildActivity(RaiderClassfyContentListActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** the titles of the list's rows */
    static String rows(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) != null) {
                View row = list.getAdapter().getView(i, null, list);
                titles.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(';');
            }
        }
        return titles.toString();
    }

    private static ListView pageList(RaiderClassfyContentListActivity activity) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_classfy);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.list)).getRefreshableView();
        waitFor(() -> rows(list).length() > 0);
        return list;
    }

    /** CL1: one tab per sub-category, each listing its own articles from the server; a row opens its article. */
    @Test
    public void subCategoriesBecomeTabsWithTheirOwnArticles() throws Exception {
        RaiderClassfyContentListActivity activity = open("{\"absId\":\"c1\",\"abstitle\":\"新手\",\"item\":"
                + "[{\"absId\":\"c11\",\"abstitle\":\"入门\"},{\"absId\":\"c12\",\"abstitle\":\"阵容\"}]}");
        View tabs = activity.findViewById(R.id.indicator_classfy);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) tabs).getChildAt(0);
        assertEquals(2, tabRow.getChildCount());
        ListView list = pageList(activity);
        assertEquals("星海远征每日任务速刷;星海远征新手开荒攻略;", rows(list));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("1003", shadowOf(activity).getNextStartedActivity().getStringExtra("news_detail_newsid"));

        tabRow.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("星海远征舰队搭配推荐;", rows(pageList(activity)));
    }

    /** CL1-CL3: no subs give one untabbed page; search and ask open with the game; no model shows no data. */
    @Test
    public void singlePageSearchAskAndNoData() throws Exception {
        RaiderClassfyContentListActivity activity = open("{\"absId\":\"c2\",\"abstitle\":\"阵容\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_classfy).getVisibility());
        assertEquals("星海远征舰队搭配推荐;", rows(pageList(activity)));

        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("from", 0));
        assertEquals(1, search.getIntExtra("search_type", 0));
        assertEquals("星海远征", search.getStringExtra("search_game_related_game"));
        assertEquals("0", search.getStringExtra("search_game_related_game_id"));
        activity.findViewById(R.id.iv_editor).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("0", ask.getStringExtra("game_id"));

        RaiderClassfyContentListActivity empty = open(null);
        TextView noData = (TextView) empty.findViewById(R.id.page_status_empty);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(empty.getString(R.string.comment_no_data), noData.getText().toString());
    }
}
