/*
 * Supplies the pinned section headers for the question detail list: each one is inflated from
 * question_detail_section_view and styled according to its title.
 */
package com.sina.sinaraider.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.custom.view.PinnedSectionAdapter;
import com.sina.sinaraider.usercredit.QuestionType;

class QuestionSectionAdapter extends PinnedSectionAdapter {
    final QuestionDetailFragment fragment;
    QuestionSectionAdapter(QuestionDetailFragment qdf, LayoutInflater inflater, ListAdapter adapter) {
        super(inflater, adapter);
        fragment = qdf;
    }

    @Override
    protected View createSectionView() {
        return inflater.inflate(R.layout.question_detail_section_view, null);
    }
    @Override
    protected void bindSectionView(int section, String title, View view) {
        TextView sectionText = (TextView) view.findViewById(R.id.tv_section_hot);
        // A title equal to QuestionType.EMPTY's name, ignoring case, is made INVISIBLE, so the
        // header keeps its space but shows no text.
        if (QuestionType.EMPTY.name().equalsIgnoreCase(title)) {
            sectionText.setVisibility(View.INVISIBLE);
        } else{
            sectionText.setVisibility(View.VISIBLE);
            // The 最新回答 title gets the new background and every other visible title gets the hot
            // one. The text is only set on visible headers.
            if ("最新回答".equalsIgnoreCase(title)) {
                sectionText.setBackgroundResource(R.drawable.qa_section_new_back);
            } else {
                sectionText.setBackgroundResource(R.drawable.qa_section_hot_back);
            }
            sectionText.setText(title);
        }
    }
}
