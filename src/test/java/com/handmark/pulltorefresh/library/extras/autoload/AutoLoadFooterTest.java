/*
 * Robolectric test of the auto-load footer on a PullToRefreshListView. It takes the footer as the
 * adapter's last row, clicks its text to start a load, then completes the load with the footer set
 * to hide. An int array counts pull-up callbacks, because the anonymous listener can only write
 * through a final holder.
 */
package com.handmark.pulltorefresh.library.extras.autoload;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoLoadFooterTest {

    /** L-AL2: a tap on "点击加载更多" loads the next page; L-AL1: after a short page the footer hides. */
    @Test
    public void tapOnTextLoadsMoreAndShortPageHidesFooter() {
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        final int[] pulledUp = { 0 };
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulledUp[0]++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // setAdapter wraps the two-item adapter, and the footer sits in the last position of the
        // wrapped adapter, so getCount() - 1 is the footer and not item "b".
        AutoLoadFooter footer = (AutoLoadFooter) adapter.getView(adapter.getCount() - 1, null, list.getRefreshableView());
        TextView text = (TextView) footer.findViewById(R.id.footview_text);

        // Clearing the hide flag first keeps the footer in its tap-to-load state for the click
        // below.
        list.setHideFooterView(false);
        assertEquals("点击加载更多", text.getText().toString());
        text.performClick();
        assertEquals(1, pulledUp[0]);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, list.getCurrentMode());
        assertEquals("正在努力加载", text.getText().toString());

        // Setting hide before onRefreshComplete models a short last page, so completing the load
        // moves the footer to HIDE and GONE.
        list.setHideFooterView(true);
        list.onRefreshComplete();
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(AbstractAutoLoadFooter.HIDE, footer.getStatus());
    }
}
