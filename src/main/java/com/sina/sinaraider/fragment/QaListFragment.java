/*
 * Shows one game's question-and-answer list in a pull-to-refresh list with pinned section headers,
 * loads it page by page from the network, and caches the latest items in a db4o file for that
 * game. onCreate reads the game id from the intent and starts the first loadData; onCreateView
 * then builds the list, the empty view and the title bar. loadData sends each request through
 * RequestDispatcher, with this fragment as the ResultListener and a QaListTaskCallback that calls
 * back into clearCache, saveQa and loadCachedList. resultCallBack rebuilds qaList, with hot items
 * first and the latest ones after them, and sets hotCount. The count of latest items then decides
 * the next page number and whether the load-more footer shows.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.listener.ResultListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.AskActivity;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.activity.SearchActivity;
import com.sina.sinaraider.adapter.QaListAdapter;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.AppConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.custom.view.PinnedSectionAdapter;
import com.sina.sinaraider.custom.view.PullScrollEventListener;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.QAListRequestModel;
import com.sina.sinaraider.returnmodel.QAListModel;
import com.sina.sinaraider.returnmodel.QAModel;
import com.sina.sinaraider.statistics.ActionLogger;
import com.sina.sinaraider.usercredit.GameChangedListener;
import com.sina.sinaraider.util.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * QA列表界面 根据游戏id不同请求的内容可能不同
 */
public class QaListFragment extends BaseFragment implements
        View.OnClickListener, ResultListener,
        GameChangedListener {
    /**
     * Package-visible so that QaRefreshRunnable can put it into its refreshing state. It stays
     * null until initViews runs in onCreateView.
     */
    PullToRefreshPinnedSectionListView refreshLayout;
    /**
     * Holds the hot items first, then every latest item loaded so far, one page after another. A
     * page 1 result clears it and fills it again.
     */
    private ArrayList<QAModel> qaList = new ArrayList<QAModel>();
    /**
     * Number of hot items at the head of qaList. It is reset in initIntentArgs and set again on
     * each page 1 result, and getNewCount subtracts it to count the latest items.
     */
    private int hotCount;
    /**
     * Taken from the classfy_gameid extra and null when that extra is missing. It is
     * package-visible so that GameQaPredicate can read it.
     */
    String gameId;
    private String gameTitle;
    /**
     * A one-element array holding gameId, or an empty string when gameId is null. It is passed to
     * getPath, so each game gets its own cache file.
     */
    private String[] gameIdArray = new String[1];
    private PinnedSectionListView listView;
    private QaListAdapter adapter;
    private ViewGroup mainLayout;
    private PageStatusView emptyView;
    public String action;
    /**
     * Set when the launching intent or a later one carries an action containing applink. Nothing
     * in this class clears it.
     */
    protected boolean appLinkLaunch = false;

    private PullScrollEventListener<ListView> loadingHelper;
    private PinnedSectionAdapter sectionAdapter;
    private View questionsButton;
    private View searchBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the intent and, while qaList is empty, starts the first page load, all before
        // onCreateView has set refreshLayout.
        initIntentArgs();
        LogUtils.d("QA", "add[guangchang]");
        // The matching removal is in onDestroy(), with the same listener type and instance, so
        // game changes made on other screens still reach the list.
        RunningEnvironment.getInstance().addUIListener(GameChangedListener.class, this);
    }


    @Override
    public void onDestroy() {
        LogUtils.d("QA", "remove[guangchang]");
        RunningEnvironment.getInstance().removeUIListener(GameChangedListener.class, this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The enter animation is applied on every call, before the early return that reuses an
        // existing rootView.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        if (!needCreateView()) {
            return this.rootView;
        }
        this.rootView = inflater.inflate(R.layout.qa_list_forgame_fragment, container, false);
        initViews();
        initTitleBar();
        return this.rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化intent参数
     */
    private void initIntentArgs() {
        // Reset so that getNewCount counts qaList from its start.
        hotCount = 0;
        if (activity.getIntent() != null) {
            gameId = activity.getIntent().getStringExtra("classfy_gameid");
            gameIdArray[0] = gameId == null ? "" : gameId;
            action = activity.getIntent().getAction();
            if (isAppLink(activity.getIntent())) {
                appLinkLaunch = true;
            }
        }

        // Only a fragment with an empty list loads here; getNewCount is 0 then, so loadData asks
        // for page 1.
        if (qaList.size() <= 0) {
            loadData(false);
        }
    }

    /**
     * 返回最新问答（非热门）的数量
     */
    private int getNewCount() {
        // Counts the items after the hot block; for example, 3 hot and 20 latest items give 20.
        return qaList.size() - hotCount;
    }


    private void initViews() {
        refreshLayout = (PullToRefreshPinnedSectionListView) rootView.findViewById(R.id.listview_qa_list);
        refreshLayout.setOnRefreshListener(new QaListRefreshListener(this));
        loadingHelper = new PullScrollEventListener<ListView>(
                refreshLayout.getLoadingLayoutProxy());
        refreshLayout.setOnPullEventListener(loadingHelper);
        listView = refreshLayout.getRefreshableView();
        listView.setSectionItemVisible(false);
        adapter = new QaListAdapter(activity);
        // The list view gets the section wrapper, while refreshAdapter feeds qaList to the inner
        // QaListAdapter.
        sectionAdapter = new QaSectionAdapter(this, activity.getLayoutInflater(), adapter);
        listView.setAdapter(sectionAdapter);
        listView.setShadowVisible(false);


        mainLayout = (ViewGroup) rootView.findViewById(R.id.main_layout);
        emptyView = new PageStatusView(activity);
        emptyView.attach(mainLayout, this);
        emptyView.setEmptyText(R.string.qa_no_data);
        emptyView.setFailImage(R.drawable.load_fail);
        // Status 0 is also set before each reload from the fail button. It is later replaced by 2
        // once items arrive, or by 1 or 3 after a final empty result.
        if (qaList.size() <= 0) {
            emptyView.setStatus(0);
        }
        searchBar = rootView.findViewById(R.id.search_input_bar);
        searchBar.setOnClickListener(this);

    }

    private void initTitleBar() {
        View titleLayout = rootView.findViewById(R.id.main_title_layout);
        TitleBarUtils.setBackgroundColor(titleLayout, activity.getResources()
                .getColor(R.color.white));
        if (activity.getIntent() != null) {
            // When qa_gametitle is missing or empty, the title from the layout stays. gameTitle is
            // also passed on to the search and ask screens.
            gameTitle = activity.getIntent().getStringExtra("qa_gametitle");
            if (!TextUtils.isEmpty(gameTitle)) {
                TitleBarUtils.setTitle(titleLayout, gameTitle);
            }
        }
        TitleBarUtils.setClickListener(titleLayout, this);
        TitleBarUtils.setReturnBackground(titleLayout, R.color.title_view_back);
        TitleBarUtils.setBackIcon(titleLayout, R.drawable.back_meun);
        TitleBarUtils.setRightLayout(activity, titleLayout, R.layout.qa_game_title_right);
        questionsButton = titleLayout.findViewById(R.id.iv_questions);
        questionsButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_load_fail_button) {//加载失败后点击
            // A reload only happens while the list is empty, and status 0 is shown before the
            // request goes out.
            if (qaList.size() <= 0) {
                emptyView.setStatus(0);
                loadData(false);
            }
        } else if (id == R.id.title_turn_return) {//返回
            activity.finish();
            activity.overridePendingTransition(
                    R.anim.push_still, R.anim.push_right_out);
        } else if (id == R.id.search_input_bar) {
            // Opens SearchActivity with this game's title and id as extras, then logs the search
            // event.
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("search_type", 2);
            intent.putExtra("search_game_related_game",
                    gameTitle);
            intent.putExtra("search_game_related_game_id", gameId);
            startActivity(intent);
            ActionLogger.logEvent(getActivity(), AppConstants.PAGE_SEARCH, AppConstants.EVENT_QA_SEARCH, null);
        } else if (id == R.id.iv_questions) {
            AskActivity.start(getActivity(), gameId, gameTitle, null, null);
            ActionLogger.logEvent(getActivity(), AppConstants.PAGE_ASK, AppConstants.EVENT_QA_ASK, null);
        }
    }


    void loadData(boolean isRefresh) {
        // Asks for the page after the latest items already held: with a PAGE_SIZE of 20 and 40
        // latest items, page is 40 / 20 + 1 = 3. Hot items are left out of the count because only
        // page 1 adds them. A refresh always asks for page 1.
        int page = getNewCount() / ApiConstants.PAGE_SIZE + 1;
        if (isRefresh) {
            page = 1;
        }
        // A pull-up after a short last page means there is nothing more to load, so only the
        // footer animation is stopped and no request is sent. For example, 25 latest items with a
        // PAGE_SIZE of 20 leave a remainder of 5. On the first call from onCreate, refreshLayout
        // is still null, so the request is sent.
        if (refreshLayout != null && (getNewCount()) % ApiConstants.PAGE_SIZE > 0
                && refreshLayout.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            refreshLayout.onRefreshComplete();
        } else {
            String url = ApiConstants.BASE_URL;
            String path = ApiConstants.QA_LIST_PATH;
            // Cache and paging are on, and a page 1 served from the cache is refreshed from the
            // network. QaListTaskCallback supplies the saveCache and loadCache steps for this request.
            RequestOptions params = new RequestOptions().setHttpType(HttpTypeEnum.get)
                    .setCacheEnabled(true).setEncryptEnabled(false).setPagingEnabled(true).setAutoRefresh(page == 1)
                    .setDataKey(ApiConstants.DATA_KEY)
                    .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                    .setReturnClass(QAListModel.class);
            QAListRequestModel requestModel = new QAListRequestModel(url, path);
            requestModel.setGids(gameId);
            requestModel.setPage(page);
            requestModel.setCount(ApiConstants.PAGE_SIZE);
            // The result comes back to resultCallBack, and the cache steps for the request go
            // through QaListTaskCallback.
            RequestDispatcher.request(isRefresh, page, requestModel, params, this, new QaListTaskCallback(this));
        }
    }


    public List<QAModel> loadCachedList() {
        // The page to read follows the size of qaList, hot items included; with no items held it
        // is page 1.
        int page = qaList.size() / ApiConstants.PAGE_SIZE + 1;
        List<QAModel> cachedList = new ArrayList<QAModel>();
        Db4oHelper db4o = new Db4oHelper(getDbPath());
        Db4oHelper instance = db4o.open();
        // The predicate accepts every stored QAModel, and QaModelComparator ranks every pair as
        // equal.
        cachedList.addAll(instance.queryPage(page, ApiConstants.PAGE_SIZE, new Predicate<QAModel>() {
            @Override
            public boolean match(QAModel candidate) {
                return true;
            }
        }, new QaModelComparator(this)));
        instance.close();
        return cachedList;
    }


    void saveQa(QAModel qa) {
        Db4oHelper db4o = new Db4oHelper(getDbPath());
        Db4oHelper instance = db4o.open();
        // Kept as final locals for the anonymous predicate. A stored item counts as the same one
        // only when both absId and abstitle match, and TextUtils.equals treats two nulls as equal.
        final String absId = qa.getAbsId();
        final String abstitle = qa.getAbstitle();
        // 已缓存的同一条问答会被替换
        instance.saveOrUpdate(qa, new Predicate<QAModel>() {
            @Override
            public boolean match(QAModel qaModel) {
                return TextUtils.equals(absId, qaModel.getAbsId())
                        && TextUtils.equals(abstitle, qaModel.getAbstitle());
            }
        }, QAModel.class.getName());
        instance.close();
    }

    private String getDbPath() {
        return DBConstant.QA_SINGLE_LIST_DB_NAME.getPath(gameIdArray);
    }


    final void clearCache() {
        // Nothing is deleted while qaList is empty. Otherwise every object in this game's cache
        // file is removed, which QaListTaskCallback does before it saves a page 1.
        if (qaList == null || qaList.size() == 0) return;
        Db4oHelper db4o = new Db4oHelper(getDbPath());
        Db4oHelper temp = db4o.open();
        temp.deleteAll();
        temp.close();
    }


    @Override
    public void resultCallBack(TaskModel taskModel) {
        //页面不可用时不处理此回调
        if (isDetached() || activity == null || activity.isFinishing()) {
            return;
        }
        //任务类型
        TaskTypeEnum taskTypeEnum = taskModel.getReturnInfo().getTaskType();
        // Read before the result is handled, because the finally block uses it to choose between
        // scheduling a refresh and showing the empty state.
        boolean isTaskRun = taskModel.isTaskRun();
        try {
            Object result = taskModel.getReturnModel();
            if (null != result) {
                //问吧列表数据实体
                QAListModel data = (QAListModel) result;
                if (data != null) {
                    //热门问答
                    ArrayList<QAModel> hotQaList = (ArrayList<QAModel>) data.getHotList();
                    //最新问答
                    ArrayList<QAModel> newQaList = (ArrayList<QAModel>) data.getNewList();
                    // Page 1, whether it comes from the cache or the network, replaces the whole
                    // list; any other page only appends latest items.
                    if (taskModel.getPage() == 1/*刷新操作*/) {
                        qaList.clear();
                        //网络数据刷新时通知下拉监听
                        if (taskTypeEnum == TaskTypeEnum.getNet) {
                            loadingHelper.onRefreshFinished();
                        }
                        //把热门数据添加到集合中
                        if (hotQaList != null && hotQaList.size() > 0) {
                            // Hot items are flagged with setmIsHot and counted in hotCount, which
                            // keeps them out of the paging count.
                            for (int i = 0; i < hotQaList.size(); i++) {
                                QAModel qaModel = hotQaList.get(i);
                                qaModel.setmIsHot(true);
                            }
                            hotCount = hotQaList.size();
                            qaList.addAll(hotQaList);
                        } else {
                            hotCount = 0;
                        }
                    }
                    if (newQaList != null && newQaList.size() > 0) {
                        qaList.addAll(newQaList);
                    }
                    refreshAdapter();
                    if (qaList.size() > 0) {
                        // Status 2 is set only when items exist; with an empty list, the finally
                        // block decides the status.
                        emptyView.setStatus(2);
                    }
                }
            }
        } finally {
            //停止下拉刷新动画
            refreshLayout.onRefreshComplete();
            // When isTaskRun is false, an auto-refresh task posts QaRefreshRunnable, so
            // setRefreshing runs after this callback has returned. Otherwise an empty list shows
            // status 3 for a result of "200" and status 1 for any other result.
            if (!isTaskRun) {
                if (taskModel.getIsAutoRefresh()) {//自动刷新
                    new Handler().post(new QaRefreshRunnable(this));
                } else {
                    //没有数据时显示空页面或失败页面
                    if (qaList.size() <= 0) {
                        if (String.valueOf(200)
                                .equalsIgnoreCase(taskModel.getResult())) {
                            emptyView.setStatus(3);
                        } else {
                            emptyView.setStatus(1);
                        }
                    }
                }
            }
        }
    }

    private void refreshAdapter() {
        adapter.setData(qaList);
        adapter.notifyDataSetChanged();
        //是否隐藏上拉刷新
        refreshLayout.setHideFooterView((getNewCount()) % ApiConstants.PAGE_SIZE > 0);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent can set appLinkLaunch but never clears it. The list is then reloaded from
        // page 1 for the same gameId, which is not read again from the new intent.
        if (isAppLink(intent)) {
            appLinkLaunch = true;
        }
        loadData(true);
    }


    protected boolean isAppLink(Intent intent) {
        String action = intent.getAction();
        // Any action containing "applink" counts, and a null action does not.
        if (action == null || !action.contains("applink")) {
            return false;
        }
        return true;
    }


    public void restartMain() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front, clears the
        // activities above it and reuses that instance. This activity is then finished with the
        // slide-out animation.
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(i);
        finishWithAnimation();
    }

    public void finishWithAnimation() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_still,
                R.anim.push_right_out);
    }


    public void goToMainActivity() {
        // Follows the same steps as restartMain.
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(i);
        finishWithAnimation();
    }

    public boolean isBackHandled() {
        return false;
    }

    public boolean handleKeyBack(int keyCode, KeyEvent event) {
        // Returns true only for the back key, and only when isBackHandled is true. Because
        // isBackHandled returns false here, every key is left to the caller unless a subclass
        // overrides it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackHandled()) {
            return true;
        }
        return false;
    }

    public boolean isAppLinkLaunch() {
        return appLinkLaunch;
    }

    public Object getExtraData() {
        return null;
    }

    @Override
    public void onGameChanged(String currentGameId, String currentCode, String currentTitle) {
        // A null gameId ignores every change. Otherwise page 1 is reloaded only when currentGameId
        // equals this list's gameId, ignoring case; the code and title are not used.
        if (gameId != null) {
            boolean changed = gameId.equalsIgnoreCase(currentGameId);
            if (changed) {
                loadData(true);
            }
        }
    }

    /**
     * Selects the models whose game info absId equals the fragment's gameId. A null or empty gameId
     * matches nothing.
     */
    class GameQaPredicate extends Predicate<QAModel> {
        private static final long serialVersionUID = 1;

        @Override
        public boolean match(QAModel model) {
            return !TextUtils.isEmpty(gameId) && model.getGameInfo() != null && gameId.equals(model.getGameInfo().getAbsId());
        }
    }

    /**
     * Selects the model whose absId and title match id and title exactly, with case mattering. A
     * null or empty absId is rejected before the title is read.
     */
    static class QaByIdAndTitlePredicate extends Predicate<QAModel> {
        private static final long serialVersionUID = 1;
        final String id;
        final String title;

        QaByIdAndTitlePredicate(String id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public boolean match(QAModel model) {
            return model != null && !TextUtils.isEmpty(model.getAbsId()) && model.getAbsId().equals(this.id) && model.getAbstitle().equals(this.title);
        }
    }
}
