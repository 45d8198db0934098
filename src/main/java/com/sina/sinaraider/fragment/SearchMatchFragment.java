package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.returnmodel.BaseSearchItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问时与输入匹配的攻略（type 0）和问题（type 1）；点一行打开攻略或问题
 */
public class SearchMatchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private final List<BaseSearchItemModel> items = new ArrayList<BaseSearchItemModel>();
    private ArrayAdapter<BaseSearchItemModel> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            rootView = inflater.inflate(R.layout.search_match_fragment, container, false);
            adapter = new ArrayAdapter<BaseSearchItemModel>(activity, R.layout.search_match_item, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    BaseSearchItemModel item = getItem(position);
                    view.setText(getString(item.getType() == 0 ? R.string.match_raider : R.string.match_question,
                            item.getAbstitle()));
                    return view;
                }
            };
            ListView list = (ListView) rootView.findViewById(R.id.match_list);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
        }
        return rootView;
    }

    public void updateResults(List<BaseSearchItemModel> results) {
        items.clear();
        if (results != null) {
            items.addAll(results);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseSearchItemModel item = items.get(position);
        if (item.getType() == 0) {
            RaiderDetailActivity.start(activity, item.getAbsId(), item.getGameId(), null, null, null, "search");
        } else {
            Intent intent = new Intent(activity, QuestionDetailActivity.class);
            intent.putExtra("id", item.getAbsId());
            intent.putExtra("game_id", item.getGameId());
            intent.putExtra("from", "search");
            startActivity(intent);
        }
    }
}
