/*
 * Shows one sub-category's guide articles in a pull-to-refresh list, backed by a per-sub-category
 * db4o cache. loadData sends a paged request through RequestDispatcher with ContentCacheCallback,
 * and resultCallBack merges each page into items, which the adapter reads directly. Page 1
 * replaces the list and the cache; later pages are appended. A tap opens the detail screen with
 * the whole list for moving between articles.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.RaiderClassifyContentRequestModel;
import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;
import com.sina.sinaraider.returnmodel.RaiderClassifyContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个子分类的攻略列表：下拉刷新、上拉加载下一页，按子分类缓存
 */
public class ClassifyItemFragment extends BaseFragment implements View.OnClickListener, RequestCallback,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private static final int PAGE_SIZE = ApiConstants.PAGE_SIZE;

    private String subId;
    private String subTitle;
    private String gameId;
    private String gameTitle;
    private PullToRefreshListView listView;
    private PageStatusView statusView;
    /**
     * The adapter is built on this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private final List<RaiderClassifyContentModel> items = new ArrayList<RaiderClassifyContentModel>();
    private ContentAdapter adapter;

    /**
     * Used when the system recreates the fragment; the values then come from the arguments saved
     * by the other constructor.
     */
    public ClassifyItemFragment() {
    }

    /** 参数放进 arguments，页面重建时（如旋转屏幕）由系统用无参构造器恢复 */
    public ClassifyItemFragment(String subId, String subTitle, String gameId, String gameTitle) {
        Bundle args = new Bundle();
        // The order subId, subTitle, gameId, gameTitle must match the indexes read back in
        // onCreate.
        args.putStringArray("classfy_args", new String[]{subId, subTitle, gameId, gameTitle});
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding the "classfy_args" array of four strings, as set by the
        // four-argument constructor.
        String[] args = getArguments().getStringArray("classfy_args");
        subId = args[0];
        subTitle = args[1];
        gameId = args[2];
        gameTitle = args[3];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            rootView = inflater.inflate(R.layout.classify_item_fragment, container, false);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
            adapter = new ContentAdapter();
            listView.setAdapter(adapter);
            listView.setOnRefreshListener(this);
            listView.getRefreshableView().setOnItemClickListener(this);
            statusView = new PageStatusView(getActivity());
            statusView.attach((ViewGroup) rootView.findViewById(R.id.fail_layout), this);
            // The status view covers the list area until data arrives and offers a retry through
            // onClick.
            statusView.setEmptyText(R.string.comment_no_data);
            statusView.setFailImage(R.drawable.load_fail);
            statusView.setStatus(PageStatusView.LOADING);
            // The first load is not forced, so the dispatcher may answer from the cache.
            loadData(false, 1);
        }
        return rootView;
    }

    private void loadData(boolean force, int page) {
        RaiderClassifyContentRequestModel model = new RaiderClassifyContentRequestModel(ApiConstants.BASE_URL,
                ApiConstants.ACTION_CLASSIFY_CONTENT, gameId, subId, page, PAGE_SIZE);
        // Automatic refresh is asked for only on page 1, so the cached first page is shown and
        // then refreshed; later pages are not.
        RequestOptions options = new RequestOptions().setCacheEnabled(true).setAutoRefresh(page == 1)
                .setReturnDataClassType(ReturnDataClassTypeEnum.list).setReturnClass(RaiderClassifyContentModel.class);
        RequestDispatcher.request(force, page, model, options, this, new ContentCacheCallback());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down always reloads page 1 with force set.
        loadData(true, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Next page from what is loaded: with a page size of 10 and 20 items, page 3 is requested.
        // A short last page leaves a remainder, for example 25 items gives 25/10+1 = 3 again.
        loadData(true, items.size() / PAGE_SIZE + 1);
    }

    @Override
    public void resultCallBack(TaskModel task) {
        // Replies can arrive after the view is gone; listView and the adapter exist only after
        // onCreateView.
        if (!isAdded() || rootView == null) {
            return;
        }
        listView.onRefreshComplete();
        List<RaiderClassifyContentModel> list = (List<RaiderClassifyContentModel>) task.getReturnModel();
        // The list is cleared only when page 1 actually has data, so a failed refresh keeps the
        // articles already shown.
        if (task.getPage() == 1 && list != null) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
            // A page shorter than PAGE_SIZE is taken as the last one, and the load-more footer is
            // hidden.
            listView.setHideFooterView(list.size() < PAGE_SIZE);
        }
        adapter.notifyDataSetChanged();
        if (items.size() > 0) {
            statusView.setStatus(PageStatusView.SUCCESS);
        } else {
            // With nothing to show, a success code means there are no articles (EMPTY); anything
            // else, including a null result, shows FAIL with retry.
            statusView.setStatus(ApiConstants.RESULT_SUCCESS.equals(task.getResult())
                    ? PageStatusView.EMPTY : PageStatusView.FAIL);
        }
        // Posted to a Handler so the refresh starts after this callback has returned.
        if (task.getIsAutoRefresh()) {
            // 先显示缓存，再从网络刷新
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.setRefreshing();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition accounts for the list's header rows, and the instanceof check skips
        // taps on header or footer rows.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof RaiderClassifyContentModel) {
            // 把列表交给详情页，用于上一篇/下一篇和已读标记
            ArrayList<NewsDetaiComeListModel> newsList = new ArrayList<NewsDetaiComeListModel>();
            // Every loaded item is passed on by absId and title, in list order.
            for (RaiderClassifyContentModel model : items) {
                newsList.add(new NewsDetaiComeListModel(model.getAbsId(), model.getAbstitle(), null));
            }
            RaiderDetailActivity.start(getActivity(), ((RaiderClassifyContentModel) item).getAbsId(), gameId,
                    gameTitle, newsList, null, "radiers_list");
        }
    }

    @Override
    public void onClick(View v) {
        // Retry runs only while the list is empty; it forces page 1 and shows the loading state.
        if (v.getId() == R.id.custom_load_fail_button && items.size() <= 0) {
            statusView.setStatus(PageStatusView.LOADING);
            loadData(true, 1);
        }
    }

    private Db4oHelper openDb() {
        // The cache file path is built from gameId and subId, so each game and sub-category has
        // its own store.
        return new Db4oHelper(DBConstant.RAIDER_CLASSIFY_CONTENT_DB_NAME.getPath(gameId, subId)).open();
    }

    /** 第一页替换缓存，之后按 absId 更新或追加 */
    class ContentCacheCallback extends CacheCallback {
        @Override
        public void saveCache(TaskModel task) {
            List<RaiderClassifyContentModel> list = (List<RaiderClassifyContentModel>) task.getReturnModel();
            Db4oHelper db = openDb();
            try {
                // A fresh first page replaces the whole cache, so articles removed on the server
                // do not linger.
                if (task.getPage() == 1) {
                    db.deleteAll();
                }
                // Each article is matched by absId, so a record already stored is updated rather
                // than stored twice.
                for (RaiderClassifyContentModel model : list) {
                    db.saveOrUpdate(model, new ContentByIdPredicate(model.getAbsId()),
                            RaiderClassifyContentModel.class.getName());
                }
            } finally {
                db.close();
            }
        }

        @Override
        public void loadCache(TaskModel task) {
            Db4oHelper db = openDb();
            try {
                // Reads the same page number and size as the request; the cache holds only records
                // with an absId.
                List<RaiderClassifyContentModel> list = db.queryPage(task.getPage(), PAGE_SIZE,
                        new ContentWithIdPredicate(), null);
                // An empty page becomes null, which resultCallBack treats as no data, so the shown
                // items are not cleared.
                task.setReturnModel(list.isEmpty() ? null : list);
            } finally {
                db.close();
            }
        }
    }

    /**
     * Backed by items; super.getView supplies a recycled row, and the title and update time are
     * then set from the model.
     */
    class ContentAdapter extends ArrayAdapter<RaiderClassifyContentModel> {
        ContentAdapter() {
            // The layout has tv_title as its text field, so the base class fills that view first
            // and getView overwrites it.
            super(getActivity(), R.layout.raider_collection_list_adapter, R.id.tv_title, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            RaiderClassifyContentModel model = getItem(position);
            ((TextView) view.findViewById(R.id.tv_title)).setText(model.getAbstitle());
            ((TextView) view.findViewById(R.id.tv_updateTime)).setText(
                    com.sina.sinaraider.util.TimeUtils.formatTime(model.getUpdateTime()));
            return view;
        }
    }

    /**
     * Selects every stored classify content model that has an absId. Null models and models without
     * an id are left out.
     */
    static class ContentWithIdPredicate extends Predicate<RaiderClassifyContentModel> {
        @Override
        public boolean match(RaiderClassifyContentModel model) {
            return model != null && model.getAbsId() != null;
        }
    }

    /**
     * Selects the model whose absId equals id exactly, with case mattering. Null or empty absIds
     * never match, so an empty id matches nothing.
     */
    static class ContentByIdPredicate extends Predicate<RaiderClassifyContentModel> {
        final String id;

        ContentByIdPredicate(String id) {
            this.id = id;
        }

        @Override
        public boolean match(RaiderClassifyContentModel model) {
            return model != null && !TextUtils.isEmpty(model.getAbsId()) && model.getAbsId().equals(this.id);
        }
    }
}
