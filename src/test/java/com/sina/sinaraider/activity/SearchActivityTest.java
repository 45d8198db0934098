/*
 * Drives the search screen under Robolectric against the local test server, covering live results,
 * history rows, keyboard search and cancel. Each test seeds the shared history store through
 * SearchHistoryManager and opens SearchActivity with an intent. It then polls with waitFor, which
 * lets the main looper run while background work finishes. The helpers child, results and history
 * reach into the SearchFragment's child fragments and return null while a panel is not added, so a
 * test can wait for one panel to appear and check that the other is gone.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.fragment.SearchFragment;
import com.sina.sinaraider.request.process.SearchHistoryManager;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;
import com.sina.sinaraider.returnmodel.BaseSearchItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        // Started before each test because typing a keyword fetches its results from the server.
        TestServer.start();
    }

    /**
     * Polls the condition until it holds and fails after about five seconds of wall time. Each
     * round advances the main looper by 20 ms of virtual time, running posted callbacks, then
     * sleeps 10 ms of real time so worker threads can progress. The condition is checked before
     * the first idle, so a condition that already holds returns at once. It is static and
     * package-visible because SettingScreensTest reuses it.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * setup runs create, start and resume, and the extra idle drains the tasks those steps posted,
     * so the first panels are in place when the test begins.
     */
    private static SearchActivity open(Intent intent) throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Assumes the SearchFragment is the first fragment in the activity's manager. A fragment that
     * is found by tag but is no longer added counts as absent, so a removed panel reads as null.
     */
    private static Fragment child(SearchActivity activity, String tag) {
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Fragment f = search.getChildFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() ? f : null;
    }

    private static ListAdapter results(SearchActivity activity) {
        Fragment result = child(activity, "searchReusltFragment");
        return result == null ? null : ((ListView) result.getView().findViewById(R.id.search_result_list)).getAdapter();
    }

    private static ListAdapter history(SearchActivity activity) {
        Fragment history = child(activity, "searchHistoryFragment");
        return history == null ? null : ((ListView) history.getView().findViewById(R.id.search_record_list)).getAdapter();
    }

    /**
     * Writes straight into the shared store before the activity opens. The time orders the rows,
     * and the larger time shows nearer the top, as the history test checks with times 1 and 2.
     */
    private static void addRecord(String name, long time) {
        SearchHistoryModel model = new SearchHistoryModel();
        model.setRecordName(name);
        model.setRecordTime(time);
        SearchHistoryManager.getInstance().addRecord(model);
    }

    /** SE1, SE3: typing shows the server's results, a row opens its page, clearing brings back the history */
    @Test
    public void typingShowsResultsAndClearingShowsHistory() throws Exception {
        // One stored record gives a count of 2, because the history adapter also has a row at
        // position 0 that carries the clear-all control.
        addRecord("旧搜索", 1);
        SearchActivity activity = open(new Intent().putExtra("need_search_game", true).putExtra("default_keyword", "新手"));
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        assertEquals("新手", edit.getHint().toString());
        waitFor(() -> history(activity) != null && history(activity).getCount() == 2);

        // Setting the text alone starts the search, with no keyboard action.
        edit.setText("新手");
        waitFor(() -> results(activity) != null && results(activity).getCount() > 0);
        assertNull(child(activity, "searchHistoryFragment"));
        ListAdapter adapter = results(activity);
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(((BaseSearchItemModel) adapter.getItem(i)).getAbstitle().contains("新手"));
        }
        ListView list = (ListView) activity.findViewById(R.id.search_result_list);
        // Tapping row 0 must start a page whose intent has "search" as its "from" extra.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("search", opened.getStringExtra("from"));

        View clear = activity.findViewById(R.id.search_cleardata_imageview);
        // The clear button shows only while the box holds text. Once it is pressed, the results
        // panel goes away, the same two history rows come back and the button hides.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        waitFor(() -> history(activity) != null && history(activity).getCount() == 2);
        assertNull(child(activity, "searchReusltFragment"));
        assertEquals(View.GONE, clear.getVisibility());
    }

    /** SE2: the keyboard's search saves the keyword; a blank box only shows a toast */
    @Test
    public void keyboardSearchSavesKeywordAndBlankShowsToast() throws Exception {
        SearchActivity activity = open(new Intent());
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        edit.setText("新手");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Saving is not finished when onEditorAction returns, so the store is polled.
        waitFor(() -> !SearchHistoryManager.getInstance().getRecords().isEmpty());
        assertEquals("新手", SearchHistoryManager.getInstance().getRecords().get(0).getRecordName());

        // Spaces count as blank: the box is emptied, a toast asks for input and no second record
        // is added.
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());
        // Gives a late save time to land before checking that the store still holds only the first
        // keyword.
        Thread.sleep(100);
        assertEquals(1, SearchHistoryManager.getInstance().getRecords().size());
    }

    /**
     * Once the worker has changed the store, and before the UI thread runs again, the rows that the
     * list was told of are still its adapter's (a list that finds them changed throws).
     */
    private static void assertToldOnceStored(ListView list, Callable<Boolean> stored) throws Exception {
        // Polls for at most 500 rounds of 10 ms, about five seconds, and goes on without failing
        // if the store never changes. None of these sleeps idles the main looper, so the list
        // cannot have been refreshed yet.
        for (int i = 0; i < 500 && !stored.call(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        assertEquals(list.getCount(), list.getAdapter().getCount());
    }

    /** SH1-SH4: newest first; a row's delete removes it, a row re-runs its search, clear-all asks then empties */
    @Test
    public void historyRowsRerunDeleteAndClearAll() throws Exception {
        // Times 1 and 2 put the second keyword first. With the clear-all row at 0, the newest
        // record sits at position 1 and the older one at 2, for a count of 3.
        addRecord("舰队", 1);
        addRecord("新手", 2);
        SearchActivity activity = open(new Intent());
        ListView list = (ListView) activity.findViewById(R.id.search_record_list);
        waitFor(() -> history(activity) != null && history(activity).getCount() == 3);
        assertEquals("新手", ((SearchHistoryModel) list.getAdapter().getItem(1)).getRecordName());

        // Position 2 is the older record, and deleting it leaves one record and a count of 2.
        list.getAdapter().getView(2, null, list).findViewById(R.id.delete).performClick();
        assertToldOnceStored(list, () -> SearchHistoryManager.getInstance().getRecords().size() == 1);
        waitFor(() -> SearchHistoryManager.getInstance().getRecords().size() == 1 && history(activity).getCount() == 2);

        // Tapping the remaining row puts its keyword back in the box and runs that search again.
        list.getAdapter().getView(1, null, list).performClick();
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        assertEquals("新手", edit.getText().toString());
        waitFor(() -> results(activity) != null && results(activity).getCount() > 0);

        edit.setText("");
        waitFor(() -> history(activity) != null && history(activity).getCount() == 2);
        ListView shown = (ListView) activity.findViewById(R.id.search_record_list);
        shown.getAdapter().getView(0, null, shown).findViewById(R.id.deleteAll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing clear-all only opens the confirmation dialog, and the record stays until the
        // positive button is pressed.
        assertEquals(1, SearchHistoryManager.getInstance().getRecords().size());
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertToldOnceStored(shown, () -> SearchHistoryManager.getInstance().getRecords().isEmpty());
        waitFor(() -> SearchHistoryManager.getInstance().getRecords().isEmpty() && !dialog.isShowing());
    }

    /** SE4 */
    @Test
    public void cancelClosesSearch() throws Exception {
        SearchActivity activity = open(new Intent());
        // Robolectric's activity reports no focused view unless told
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.search_edit));
        activity.findViewById(R.id.cancel_tv).performClick();
        assertTrue(activity.isFinishing());
    }

    /** search from a game's Q&A list: only that game's questions */
    @Test
    public void searchFromQaListIsNarrowedToTheGame() throws Exception {
        // search_type 2 with a game's name and id narrows the search, so every result must be of
        // type 1 and carry game id "0".
        SearchActivity activity = open(new Intent().putExtra("search_type", 2)
                .putExtra("search_game_related_game", "星海远征").putExtra("search_game_related_game_id", "0"));
        ((EditText) activity.findViewById(R.id.search_edit)).setText("新手");
        waitFor(() -> results(activity) != null && results(activity).getCount() > 0);
        ListAdapter adapter = results(activity);
        for (int i = 0; i < adapter.getCount(); i++) {
            BaseSearchItemModel item = (BaseSearchItemModel) adapter.getItem(i);
            assertEquals(1, item.getType());
            assertEquals("0", item.getGameId());
        }
    }
}
