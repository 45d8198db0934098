/*
 * Shows search results inside SearchFragment. search() stores the query and sends the request when
 * the fragment is added; otherwise onCreate sends it. ResultCallback drops responses for an older
 * keyword. showResults flattens games, raiders and questions into one list tagged with types 2, 0
 * and 1. The adapter labels each row by that type, and a click opens the matching detail page.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.GameDetailActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.SearchProcess;
import com.sina.sinaraider.returnmodel.BaseSearchItemModel;
import com.sina.sinaraider.returnmodel.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：SearchFragment的frame_content中的列表。游戏（need_search_game时）、攻略、问题，点击打开对应页面。
 * search_type为2时只搜问题；有相关游戏时只搜该游戏的内容。
 */
public class ResultFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Indexed by item type: 0 for raiders, 1 for questions, 2 for games. These match the tags set
     * by showResults and the branches of onItemClick.
     */
    private static final String[] TYPE_NAMES = {"攻略", "问题", "游戏"};

    private ListView listView;
    private TextView emptyView;
    private final List<BaseSearchItemModel> results = new ArrayList<BaseSearchItemModel>();
    /**
     * Created with the instance, so search() can clear and notify it before any view exists.
     */
    private final ResultAdapter adapter = new ResultAdapter();
    private int searchType;
    private String keyword;
    private String relatedGameId;
    /** 打开攻略、问题时带的来源 */
    String fromSource = "search";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // search() may come before the fragment is attached; the request then starts here.
        if (keyword != null) {
            requestResults();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and empty views are looked up only when a new root is inflated.
        if (needCreateView()) {
            rootView = inflater.inflate(R.layout.search_result_fragment, container, false);
            listView = (ListView) rootView.findViewById(R.id.search_result_list);
            emptyView = (TextView) rootView.findViewById(R.id.search_result_empty);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
        return rootView;
    }

    /**
     * @param reset 清掉上次的结果
     */
    public void search(int searchType, String keyword, String relatedGameId, boolean reset) {
        this.searchType = searchType;
        this.keyword = keyword;
        this.relatedGameId = relatedGameId;
        // Clearing right away removes old rows while the new request is pending.
        if (reset) {
            results.clear();
            adapter.notifyDataSetChanged();
        }
        // Before the fragment is added, only the query is stored; onCreate sends the request once
        // keyword is set.
        if (isAdded()) {
            requestResults();
        }
    }

    private void requestResults() {
        // searchType 2 gives "question", and any other value gives "raider,question". With games
        // requested, the type becomes, for example, "game,raider,question".
        String type = searchType == 2 ? "question" : "raider,question";
        // The parent fragment must be a SearchFragment, or this cast throws ClassCastException.
        if (((SearchFragment) getParentFragment()).isNeedSearchGame()) {
            type = "game," + type;
        }
        // Always asks for page 1 with PAGE_SIZE items. The callback captures the keyword so a
        // stale reply can be recognised.
        SearchProcess.getInstance().search(1, ApiConstants.PAGE_SIZE, keyword, type, relatedGameId,
                new ResultCallback(keyword));
    }

    void showResults(SearchResultModel result) {
        List<BaseSearchItemModel> items = new ArrayList<BaseSearchItemModel>();
        // A null result, which is also what a failure produces, yields an empty list and shows the
        // empty view.
        if (result != null) {
            // Games come first, then raiders, then questions, each tagged with its TYPE_NAMES
            // index.
            addResults(items, result.getGames(), 2);
            if (result.getRaiders() != null) {
                addResults(items, result.getRaiders().getResultList(), 0);
            }
            if (result.getQuestion() != null) {
                addResults(items, result.getQuestion().getResultList(), 1);
            }
        }
        updateResults(items);
    }

    private static void addResults(List<BaseSearchItemModel> results, List<? extends BaseSearchItemModel> items, int type) {
        if (items != null) {
            for (BaseSearchItemModel item : items) {
                // The type is set on the caller's model itself; onItemClick and getView read it
                // back from there.
                item.setType(type);
                results.add(item);
            }
        }
    }

    /** 显示给定的结果（type已标好） */
    public void updateResults(List<BaseSearchItemModel> items) {
        results.clear();
        results.addAll(items);
        adapter.notifyDataSetChanged();
        // emptyView is null until the view is created. The data is still replaced, and the empty
        // view is updated on a later call.
        if (emptyView != null) {
            emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseSearchItemModel item = results.get(position);
        Intent intent;
        switch (item.getType()) {
            case 2:
                intent = new Intent(getActivity(), GameDetailActivity.class);
                intent.putExtra("gameId", item.getAbsId());
                intent.putExtra("from", fromSource);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("id", item.getAbsId());
                intent.putExtra("game_id", item.getGameId());
                intent.putExtra("from", fromSource);
                startActivity(intent);
                break;
            // Type 0 and any other value open the raider page.
            default:
                RaiderDetailActivity.start(getActivity(), item.getAbsId(), item.getGameId(), null, null, null, fromSource);
                break;
        }
    }

    /** 只接受当前关键字的结果，先发出的较慢的请求被丢弃 */
    class ResultCallback implements SearchProcess.SearchListener {
        final String requestKeyword;

        ResultCallback(String requestKeyword) {
            this.requestKeyword = requestKeyword;
        }

        @Override
        public void onSearchResult(SearchResultModel result) {
            // If "ab" is searched and then "abc", a late reply for "ab" fails this equality test
            // and is dropped. isAdded keeps a detached fragment from being updated.
            if (isAdded() && requestKeyword.equals(keyword)) {
                showResults(result);
            }
        }

        @Override
        public void onSearchFailed() {
            // A failure is shown as no results, after the same keyword check.
            onSearchResult(null);
        }
    }

    class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
            }
            // The item's type must be 0, 1 or 2 to index TYPE_NAMES.
            BaseSearchItemModel item = results.get(position);
            ((TextView) view.findViewById(R.id.search_item_type)).setText(TYPE_NAMES[item.getType()]);
            ((TextView) view.findViewById(R.id.search_item_title)).setText(item.getAbstitle());
            return view;
        }
    }
}
