/*
 * Wraps a ListAdapter and inserts a header row before each run of items that share a section,
 * mapping every outer position through the rows list. Rows are rebuilt in the constructor and
 * whenever the wrapped adapter reports a change, and this adapter's own observers are then
 * notified, so data changes go through the wrapped adapter. Headers get one extra view type, which
 * isItemViewTypePinned marks for PinnedSectionListView to keep at the top; item rows delegate to
 * the wrapped adapter.
 */
package com.sina.sinaraider.custom.view;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给列表加分组标题行：被包装的 adapter 实现 SectionIndexer（getSections 给标题，
 * getSectionForPosition 给每项所在分组），每组第一项前插入一行标题，
 * 标题行由子类 createSectionView / bindSectionView 生成，并在 PinnedSectionListView 顶部悬停。
 */
public abstract class PinnedSectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    protected LayoutInflater inflater;
    private final ListAdapter adapter;
    /** 每一行：>= 0 为被包装 adapter 的位置，< 0 为分组 (-1 - section) 的标题行。 */
    private final List<Integer> rows = new ArrayList<Integer>();

    protected PinnedSectionAdapter(LayoutInflater inflater, ListAdapter adapter) {
        this.inflater = inflater;
        this.adapter = adapter;
        // Registered once here and not unregistered by this class, so the wrapped adapter keeps a
        // reference to this wrapper.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildRows();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                buildRows();
                notifyDataSetInvalidated();
            }
        });
        buildRows();
    }

    protected abstract View createSectionView();

    protected abstract void bindSectionView(int section, String title, View view);

    private void buildRows() {
        rows.clear();
        // Starting below any valid index makes item 0 open a header for its section.
        int lastSection = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A wrapped adapter that is not a SectionIndexer gets no headers, only a one-to-one
            // copy of its positions.
            if (adapter instanceof SectionIndexer) {
                int section = ((SectionIndexer) adapter).getSectionForPosition(i);
                if (section != lastSection) {
                    // Sections 0, 0, 1 for items 0 to 2 give rows [-1, 0, 1, -2, 2]. Items of one
                    // section must be contiguous: a section that returns after another gets a
                    // second header.
                    rows.add(-1 - section);
                    lastSection = section;
                }
            }
            rows.add(i);
        }
    }

    private String getSectionTitle(int section) {
        Object[] sections = ((SectionIndexer) adapter).getSections();
        // Null when there are no sections or the index is past the end of the array.
        return sections == null || section >= sections.length ? null : String.valueOf(sections[section]);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        int row = rows.get(position);
        return row < 0 ? getSectionTitle(-1 - row) : adapter.getItem(row);
    }

    @Override
    public long getItemId(int position) {
        int row = rows.get(position);
        // Header ids are the negative row code itself, e.g. -1 for section 0, so they stay apart
        // from non-negative wrapped ids.
        return row < 0 ? row : adapter.getItemId(row);
    }

    @Override
    public int getViewTypeCount() {
        // Headers take the type numbered one past the wrapped adapter's last type, e.g. with 2
        // wrapped types headers are type 2.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int row = rows.get(position);
        return row < 0 ? adapter.getViewTypeCount() : adapter.getItemViewType(row);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == adapter.getViewTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header rows are disabled, so not every item is enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int row = rows.get(position);
        // Header rows are never clickable; item rows follow the wrapped adapter.
        return row >= 0 && adapter.isEnabled(row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int row = rows.get(position);
        if (row >= 0) {
            return adapter.getView(row, convertView, parent);
        }
        // ListView only offers a convertView of the same view type, so a non-null one here is an
        // earlier header view.
        View view = convertView != null ? convertView : createSectionView();
        bindSectionView(-1 - row, getSectionTitle(-1 - row), view);
        return view;
    }
}
