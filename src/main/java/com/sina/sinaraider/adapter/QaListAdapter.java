/*
 * List adapter for a game's questions that also serves as a SectionIndexer with two sections, hot
 * and new, chosen by each item's hot flag. setData copies the list. Rows show the title and answer
 * count, and tapping a row opens QuestionDetailActivity with the question id, game id and source
 * "qa_list". The section lookups expect hot items to come first.
 */
package com.sina.sinaraider.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.returnmodel.QAModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏问答列表的适配器：热门问答在前，最新问答在后，点击打开问题详情
 */
public class QaListAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    private List<QAModel> data = new ArrayList<QAModel>();

    public QaListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<QAModel> data) {
        // The list is copied, so later changes to the caller's list do not reach the adapter;
        // notifyDataSetChanged is not called here.
        this.data = new ArrayList<QAModel>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public QAModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    /** 分组：热门问答、最新问答 */
    @Override
    public Object[] getSections() {
        return new String[]{context.getString(R.string.qa_section_hot), context.getString(R.string.qa_section_new)};
    }

    @Override
    public int getSectionForPosition(int position) {
        // Section 0 is hot and 1 is new, matching the order of getSections.
        return getItem(position).ismIsHot() ? 0 : 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan to the first item whose section is at least the requested one. For [hot,
        // hot, new], section 1 gives 2 and section 0 gives 0; when there are no new items, section
        // 1 gives data.size().
        int position = 0;
        while (position < data.size() && getSectionForPosition(position) < section) {
            position++;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as is and only rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qa_list_item, parent, false);
        }
        final QAModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(model.getAbstitle());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(
                context.getString(R.string.qa_answer_count, model.getAnswerCount()));
        // A new listener is set on each bind and captures this row's model, so a recycled view
        // opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("id", model.getAbsId());
                // The game id is null when the question has no game info.
                intent.putExtra("game_id", model.getGameInfo() == null ? null : model.getGameInfo().getAbsId());
                intent.putExtra("from", "qa_list");
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
