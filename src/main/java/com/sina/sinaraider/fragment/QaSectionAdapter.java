/*
 * Supplies the pinned section headers for the QA list: each one is inflated from
 * qa_home_section_view and styled according to its title.
 */
package com.sina.sinaraider.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.custom.view.PinnedSectionAdapter;

class QaSectionAdapter extends PinnedSectionAdapter {
    final QaListFragment fragment;
    QaSectionAdapter(QaListFragment fragment, LayoutInflater inflater, ListAdapter adapter) {
        super(inflater, adapter);
        this.fragment = fragment;
    }

    @Override
    protected View createSectionView() {
        return inflater.inflate(R.layout.qa_home_section_view, null);
    }

    @Override
    protected void bindSectionView(int section, String title, View view) {
        TextView sectionText = (TextView) view.findViewById(R.id.tv_section_hot);
        sectionText.setText(title);
        // A title equal to the qa_section_hot string gets the hot background; every other title,
        // null included, gets the new background.
        if (fragment.getResources().getString(R.string.qa_section_hot).equals(title)) {
            sectionText.setBackgroundResource(R.drawable.qa_section_hot_back);
        } else {
            sectionText.setBackgroundResource(R.drawable.qa_section_new_back);
        }
    }
}
