/*
 * Shows one text tab per page title of a ViewPager's adapter and draws a colored underline under
 * the selected tab. setViewPager must be called before notifyDataSetChanged: it registers this
 * indicator as a page-change listener and builds the tabs, and notifyDataSetChanged rebuilds them
 * when the pages change. Selecting a page, by swipe or tab tap, recolors the tabs, scrolls the
 * strip to center the chosen one and redraws the underline in dispatchDraw.
 */
package com.sina.sinaraider.custom.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sinaraider.util.DensityUtils;

/**
 * 标签页指示器：每页一个标签（页标题），选中的标签下画一条下划线，点标签切换到该页
 */
public class TabUnderlinePageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECTED = 0xFF2D8CF0;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final LinearLayout tabLayout;
    private final Paint underlinePaint = new Paint();
    /**
     * 2 dp in pixels, drawn along the bottom edge of the strip.
     */
    private final int underlineHeight;
    private ViewPager viewPager;
    private int selectedIndex;

    public TabUnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public TabUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        underlinePaint.setColor(COLOR_SELECTED);
        underlineHeight = DensityUtils.dip2px(context, 2);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This adds to the pager's listeners, so each setViewPager call registers this indicator
        // once more.
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** 按适配器的页标题重建标签 */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // No adapter means no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = DensityUtils.dip2px(getContext(), 12);
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Re-applies the pager's current page so the new tabs show the right selection.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selectedIndex = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        View tab = tabLayout.getChildAt(position);
        if (tab != null) {
            // Centers the tab: a 100 px tab at left 400 in a 300 px strip scrolls to 400 - (300 -
            // 100) / 2 = 300. Out-of-range targets are clamped to the scrollable range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Makes dispatchDraw run again so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it lies over them; the canvas is in content coordinates, so
        // the line scrolls with its tab.
        View tab = tabLayout.getChildAt(selectedIndex);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - underlineHeight, tab.getRight(), getHeight(), underlinePaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    /**
     * The underline follows only page selection; it jumps to the new tab instead of tracking the
     * drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
