/*
 * Shows a question and its answers in a pinned-section pull-to-refresh list. onCreateView builds
 * the title bar, list, status view and three dialogs, then calls refreshAll, which sends a detail
 * request and a first answer-page request through RequestDispatcher. DetailResultListener fills
 * questionDetail, question and imageUrls. ListResultListener fills hotList and appends to newList.
 * Both then call refreshAdapter, and AnswerListAdapter lists the question row, then hot answers,
 * then new answers. The package-visible save and load methods keep these models in a Db4o file per
 * question, and the nested predicates choose which records are replaced, deleted or read.
 */
package com.sina.sinaraider.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.listener.ResultListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.QaDetailRequestModel;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;
import com.sina.sinaraider.returnmodel.ImageModel;
import com.sina.sinaraider.returnmodel.QuestionListModel;
import com.sina.sinaraider.returnmodel.QuestionModel;
import com.sina.sinaraider.usercredit.QuestionType;
import com.sina.sinaraider.util.DensityUtils;
import com.sina.sinaraider.util.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情：问题本身（含图片），下面是热门回答与最新回答，可下拉刷新、上拉加载，数据缓存在本地
 */
public class QuestionDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the "id" extra. It is the request id, the key of the database file and part of the
     * share URL.
     */
    String questionId;
    /**
     * Read from the "game_id" extra. It may be null until DetailResultListener fills it from the
     * question's game info.
     */
    String gameId;
    /** 问题详情，未加载时为空 */
    AnswerDetailModel questionDetail;
    /** 问题本身，作为列表第一项（无分组标题） */
    QuestionModel question;
    /** 回答草稿 */
    String answerContent;
    /** 问题图片地址，与问题图片一一对应 */
    List<String> imageUrls = new ArrayList<String>();
    /**
     * Built once in onCreateView by popup() and only shown or dismissed afterwards.
     */
    Dialog menuPopup;
    Dialog answerPopup;
    Dialog invitePopup;
    PullToRefreshPinnedSectionListView pullListView;
    /**
     * Replaced only when page 1 arrives; later pages never touch it.
     */
    private final List<QuestionModel> hotList = new ArrayList<QuestionModel>();
    /**
     * Cleared on page 1 and appended to on later pages. Its size decides the next page number and
     * whether the footer is hidden.
     */
    private final List<QuestionModel> newList = new ArrayList<QuestionModel>();
    private AnswerListAdapter adapter;
    /**
     * Attached over main_layout. It shows LOADING until DetailResultListener sets SUCCESS or FAIL.
     */
    private PageStatusView statusView;
    /** 正在请求的回答页码 */
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity comes from BaseFragment, so the extras are read from the hosting activity's
        // intent.
        questionId = activity.getIntent().getStringExtra("id");
        gameId = activity.getIntent().getStringExtra("game_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView() is false, the existing rootView is returned and none of the setup
        // below repeats.
        if (!needCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.question_detail_fragment, container, false);
        View titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtils.setTitleRes(titleLayout, R.string.qa_question_title);
        TitleBarUtils.setClickListener(titleLayout, this);
        TitleBarUtils.setRightLayout(activity, titleLayout, R.layout.question_detail_title_right);
        titleLayout.findViewById(R.id.tv_more).setOnClickListener(this);
        pullListView = (PullToRefreshPinnedSectionListView) rootView.findViewById(R.id.listview_question);
        pullListView.setOnRefreshListener(new QuestionListRefreshListener(this));
        adapter = new AnswerListAdapter();
        // The list's adapter is a QuestionSectionAdapter wrapping AnswerListAdapter;
        // refreshAdapter notifies the inner adapter.
        pullListView.getRefreshableView().setAdapter(new QuestionSectionAdapter(this, inflater, adapter));
        statusView = new PageStatusView(activity);
        statusView.attach((ViewGroup) rootView.findViewById(R.id.main_layout), this);
        statusView.setStatus(PageStatusView.LOADING);
        // ids and listeners pair by index: menu_answer goes to LoginClickListener, while
        // menu_invite and menu_share come back to this fragment's onClick.
        menuPopup = popup(R.layout.question_menu_popup, new int[]{R.id.menu_answer, R.id.menu_invite, R.id.menu_share},
                new LoginClickListener(this), this, this);
        answerPopup = popup(R.layout.question_answer_popup, new int[]{R.id.answer_write}, new AskClickListener(this));
        invitePopup = popup(R.layout.question_invite_popup, new int[]{R.id.invite_qq, R.id.invite_wechat, R.id.invite_weibo},
                new QqInviteClickListener(this), new WechatInviteClickListener(this), new WeiboInviteClickListener(this));
        // With false, loadList asks for page 1 because newList is empty, and 0 divided by the page
        // size plus 1 is 1.
        refreshAll(false);
        return rootView;
    }

    /**
     * listeners must have at least as many entries as ids, or indexing throws
     * ArrayIndexOutOfBoundsException. Each id must exist in the layout, or findViewById returns
     * null.
     */
    private Dialog popup(int layout, int[] ids, View.OnClickListener... listeners) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        for (int i = 0; i < ids.length; i++) {
            dialog.findViewById(ids[i]).setOnClickListener(listeners[i]);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The load-fail button belongs to the PageStatusView attached with this fragment as its
        // listener. A retry shows LOADING again and re-requests everything.
        if (id == R.id.custom_load_fail_button) {
            statusView.setStatus(PageStatusView.LOADING);
            refreshAll(false);
        } else if (id == R.id.title_turn_return) {
            activity.finish();
        } else if (id == R.id.tv_more) {
            menuPopup.show();
        } else if (id == R.id.menu_invite) {
            // The menu is dismissed before the invite dialog opens, so only one dialog is visible
            // at a time.
            menuPopup.dismiss();
            invitePopup.show();
        } else if (id == R.id.menu_share) {
            menuPopup.dismiss();
            // Opens the one-key share panel for this question id; the chosen platform is reported
            // to QuestionSharePlatformListener.
            ShareManager.getInstance().getRaiderPageOneKeyShare(getActivity(), new QuestionSharePlatformListener(this))
                    .show(getActivity(), questionId);
        }
    }

    /** 重新请求问题详情与第一页回答 */
    void refreshAll(boolean isRefresh) {
        QaDetailRequestModel requestModel = new QaDetailRequestModel(ApiConstants.BASE_URL, ApiConstants.QA_QUESTION_PATH);
        requestModel.setId(questionId);
        // The detail request always uses page 1 and gets the same isRefresh flag that loadList
        // receives.
        RequestDispatcher.request(isRefresh, 1, requestModel, options(AnswerDetailModel.class),
                new DetailResultListener(), new AnswerDetailTaskCallback(this));
        loadList(isRefresh);
    }

    /** 请求回答列表：刷新时请求第一页，否则请求下一页（上一页不满时只停止动画） */
    void loadList(boolean isRefresh) {
        // A remainder means the last page came back short, so there is nothing more to fetch. With
        // a page size of 10, 25 loaded answers leave 5 and stop here, while 20 leave 0 and page 3
        // is requested.
        if (!isRefresh && newList.size() % ApiConstants.PAGE_SIZE > 0) {
            pullListView.onRefreshComplete();
            return;
        }
        // Each full page counts once. With 20 answers and a page size of 10, page becomes 20 / 10
        // + 1 = 3. A refresh always restarts at 1.
        page = isRefresh ? 1 : newList.size() / ApiConstants.PAGE_SIZE + 1;
        QaDetailRequestModel requestModel = new QaDetailRequestModel(ApiConstants.BASE_URL, ApiConstants.QA_ANSWER_LIST_PATH);
        requestModel.setId(questionId);
        requestModel.setPage(page);
        requestModel.setCount(ApiConstants.PAGE_SIZE);
        // 下一页跳过缓存，向服务器要
        RequestDispatcher.request(isRefresh || page > 1, page, requestModel, options(QuestionListModel.class).setPagingEnabled(true).setAutoRefresh(page == 1),
                new ListResultListener(), new QuestionListTaskCallback(this));
    }

    private RequestOptions options(Class<?> returnClass) {
        // Both requests use GET with caching on and no encryption, and parse one object of
        // returnClass found under DATA_KEY.
        return new RequestOptions().setHttpType(HttpTypeEnum.get).setCacheEnabled(true)
                .setEncryptEnabled(false).setDataKey(ApiConstants.DATA_KEY)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnClass(returnClass);
    }

    private boolean unavailable() {
        // Results can arrive after the fragment is detached or the activity is finishing. Each
        // listener checks this first so it never touches views that are gone.
        return isDetached() || activity == null || activity.isFinishing();
    }

    private class DetailResultListener implements ResultListener {
        @Override
        public void resultCallBack(TaskModel taskModel) {
            if (unavailable()) {
                return;
            }
            // A null or wrong-typed result fails this test and keeps any detail already shown.
            // FAIL is set only when nothing has been loaded yet.
            if (taskModel.getReturnModel() instanceof AnswerDetailModel) {
                questionDetail = (AnswerDetailModel) taskModel.getReturnModel();
                // 从专区推荐打开时没有 game_id，取问题所属的游戏
                if (gameId == null && questionDetail.getGameInfo() != null) {
                    gameId = questionDetail.getGameInfo().getAbsId();
                }
                // Cleared first so a repeated result, such as cache followed by network, does not
                // duplicate images.
                imageUrls.clear();
                if (questionDetail.getAttribute() != null && questionDetail.getAttribute().getImages() != null) {
                    for (ImageModel image : questionDetail.getAttribute().getImages()) {
                        imageUrls.add(image.getUrl());
                    }
                }
                // The question row is a new object of type EMPTY. Section lookup and getView
                // recognise it by identity against this field.
                question = new QuestionModel();
                question.setAbsId(questionDetail.getAbsId());
                question.setAbstitle(questionDetail.getAbstitle());
                question.setContent(questionDetail.getContent());
                question.setAuthor(questionDetail.getAuthor());
                question.setmType(QuestionType.EMPTY);
                statusView.setStatus(PageStatusView.SUCCESS);
                refreshAdapter();
            } else if (questionDetail == null) {
                statusView.setStatus(PageStatusView.FAIL);
            }
        }
    }

    private class ListResultListener implements ResultListener {
        @Override
        public void resultCallBack(TaskModel taskModel) {
            if (unavailable()) {
                return;
            }
            // The pull animation stops even when the result is null.
            pullListView.onRefreshComplete();
            QuestionListModel data = (QuestionListModel) taskModel.getReturnModel();
            if (data != null) {
                // Page 1 replaces both lists. Later pages only append new answers, so hot answers
                // come from page 1 alone.
                if (taskModel.getPage() == 1) {
                    hotList.clear();
                    newList.clear();
                    if (data.getHotList() != null) {
                        hotList.addAll(data.getHotList());
                    }
                }
                if (data.getNewList() != null) {
                    newList.addAll(data.getNewList());
                }
                refreshAdapter();
            }
            // loadList sets auto-refresh only for page 1. When the task reports it is not running,
            // QuestionRefreshRunnable is posted on a Handler for the callback thread's Looper, so
            // it runs after this callback returns.
            if (!taskModel.isTaskRun() && taskModel.getIsAutoRefresh()) {
                new Handler().post(new QuestionRefreshRunnable(QuestionDetailFragment.this));
            }
        }
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        // Uses the same remainder test as loadList: a short last page hides the load-more footer.
        pullListView.setHideFooterView(newList.size() % ApiConstants.PAGE_SIZE > 0);
    }

    ShareParams buildShareParams() {
        ShareParams params = new ShareParams();
        // Before the detail has loaded, the title and text are empty strings.
        params.title = questionDetail == null ? "" : questionDetail.getAbstitle();
        params.text = params.title;
        // The shared link is BASE_URL + QA_QUESTION_PATH + "?id=" + questionId.
        params.setWeb_url(ApiConstants.BASE_URL + ApiConstants.QA_QUESTION_PATH + "?id=" + questionId);
        return params;
    }

    void shareTo(PlatformType type) {
        // Parameters are rebuilt on each share, so they use whatever detail is loaded at that
        // moment.
        ShareManager.getInstance().goToShare(getActivity(), type, buildShareParams(), new ShareCallback());
    }

    private Db4oHelper openDb() {
        // Each question has its own database file, named from questionId. Every caller closes the
        // helper after its single operation.
        return new Db4oHelper(DBConstant.QUESTION_DETAIL_DB_NAME.getPath(questionId)).open();
    }

    void saveAnswerDetail(AnswerDetailModel model) {
        Db4oHelper db = openDb();
        // AnswerByAbsIdPredicate picks the stored record with the same absId as the model being
        // saved.
        db.saveOrUpdate(model, new AnswerByAbsIdPredicate(model), AnswerDetailModel.class.getName());
        db.close();
    }

    AnswerDetailModel loadAnswerDetail() {
        Db4oHelper db = openDb();
        List<AnswerDetailModel> list = db.query(new AnswerByQuestionIdPredicate());
        db.close();
        // Returns the first stored detail whose absId matches questionId, or null when nothing is
        // cached.
        return list.size() > 0 ? list.get(0) : null;
    }

    /** 第一页到来时先删去本问题旧的回答缓存，再保存问题本身 */
    void saveQuestion(QuestionModel model) {
        Db4oHelper db = openDb();
        // Deletes every record bound to this question that has an absId, which includes saved new
        // answers, before the question itself is stored.
        db.delete(new QuestionByBindIdPredicate(questionId), QuestionModel.class.getName());
        // A null model leaves the file with the bound records deleted and nothing new saved.
        if (model != null) {
            db.saveOrUpdate(model, new QuestionByAbsIdPredicate(model.getAbsId()), QuestionModel.class.getName());
        }
        db.close();
    }

    void saveHotList(List<QuestionModel> list) {
        saveList(list, QuestionType.HOT);
    }

    void saveNewList(List<QuestionModel> list) {
        saveList(list, QuestionType.NEW);
    }

    /**
     * Sets the type on each caller's model before saving it. The list must not be null, or the
     * for-each throws NullPointerException.
     */
    private void saveList(List<QuestionModel> list, QuestionType type) {
        Db4oHelper db = openDb();
        for (QuestionModel model : list) {
            model.setmType(type);
            db.saveOrUpdate(model, new QuestionByAbsIdPredicate(model.getAbsId()), QuestionModel.class.getName());
        }
        db.close();
    }

    List<QuestionModel> loadHotList() {
        Db4oHelper db = openDb();
        // Reads every HOT record with an absId in this question's file, ordered by
        // QuestionModelComparator. Hot records are not filtered by bindId.
        List<QuestionModel> list = db.query(new HotQuestionPredicate(), new QuestionModelComparator(this));
        db.close();
        return list;
    }

    List<QuestionModel> loadNewList() {
        Db4oHelper db = openDb();
        // Uses the page field, so it returns the cached slice for the page being requested, copied
        // into a new list.
        List<QuestionModel> list = new ArrayList<QuestionModel>(db.queryPage(page, ApiConstants.PAGE_SIZE, new NewAnswerPredicate(), new QuestionModelComparator(this)));
        db.close();
        return list;
    }

    /** 列表项：问题本身、热门回答、最新回答 */
    private class AnswerListAdapter extends BaseAdapter implements SectionIndexer {
        @Override
        public int getCount() {
            // With the question loaded, 3 hot and 10 new answers, the count is 1 + 3 + 10 = 14.
            return (question == null ? 0 : 1) + hotList.size() + newList.size();
        }

        @Override
        public QuestionModel getItem(int position) {
            // The post-decrement tests the original position against 0, then shifts past the
            // question row. With the question and 3 hot answers, position 4 becomes 3, which is
            // not below 3, so newList.get(0) is returned.
            if (question != null && position-- == 0) {
                return question;
            }
            return position < hotList.size() ? hotList.get(position) : newList.get(position - hotList.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** 分组：问题本身（EMPTY，不显示标题）、热门回答、最新回答 */
        @Override
        public Object[] getSections() {
            // Indexes 0, 1 and 2 match the values getSectionForPosition returns. Section 0 uses
            // the EMPTY name because the question row has no header.
            return new String[]{QuestionType.EMPTY.name(), getString(R.string.qa_section_hot_answer),
                    getString(R.string.qa_section_new_answer)};
        }

        @Override
        public int getSectionForPosition(int position) {
            QuestionModel model = getItem(position);
            // The question row is section 0. Anything hotList.contains finds is section 1, and
            // everything else is section 2.
            return model == question ? 0 : hotList.contains(model) ? 1 : 2;
        }

        @Override
        public int getPositionForSection(int section) {
            int position = 0;
            // Walks forward to the first row whose section reaches the one asked for. With the
            // question, no hot answers and 5 new, section 1 returns 1, the first new answer. An
            // empty list returns 0.
            while (position < getCount() && getSectionForPosition(position) < section) {
                position++;
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.qa_list_item, parent, false);
            }
            final QuestionModel model = getItem(position);
            // The question row sets a null listener, which clears any listener left on a recycled
            // view. Answer rows open AnswerDetailActivity with their absId.
            convertView.setOnClickListener(model == question ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AnswerDetailActivity.class);
                    intent.putExtra("answer_id", model.getAbsId());
                    intent.putExtra("from", "question_detail");
                    startActivity(intent);
                }
            });
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            // The question row shows its title over its content; answer rows show their content
            // over the author.
            title.setText(model == question ? model.getAbstitle() : model.getContent());
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(
                    model == question ? model.getContent() : model.getAuthor());
            // 问题的图片排在问题下面
            ViewGroup images = (ViewGroup) convertView.findViewById(R.id.ll_images);
            // A recycled view may still hold the question's images, so they are removed before any
            // are added.
            images.removeAllViews();
            images.setVisibility(model == question && !imageUrls.isEmpty() ? View.VISIBLE : View.GONE);
            for (int i = 0; model == question && i < imageUrls.size(); i++) {
                ImageView image = new ImageView(activity);
                // Each image is a square 80 dp wide, converted to pixels for this screen.
                int size = DensityUtils.dip2px(activity, 80);
                images.addView(image, new LinearLayout.LayoutParams(size, size));
                ImageLoader.getInstance().displayImage(imageUrls.get(i), image);
            }
            return convertView;
        }
    }

    /**
     * Selects the stored answer whose absId equals model's absId, ignoring case. model must not be
     * null when a candidate has an absId.
     */
    private static class AnswerByAbsIdPredicate extends Predicate<AnswerDetailModel> {
        final AnswerDetailModel model;

        AnswerByAbsIdPredicate(AnswerDetailModel model) {
            this.model = model;
        }

        @Override
        public boolean match(AnswerDetailModel candidate) {
            return candidate != null && candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(this.model.getAbsId());
        }
    }

    /**
     * Selects the stored answer whose absId equals the fragment's questionId, ignoring case.
     * questionId is read at match time.
     */
    private class AnswerByQuestionIdPredicate extends Predicate<AnswerDetailModel> {
        @Override
        public boolean match(AnswerDetailModel model) {
            return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(questionId);
        }
    }

    /**
     * Selects by bindId equal to id, ignoring case. id must not be null, and a model that has an
     * absId but a null bindId does not match.
     */
    private static class QuestionByBindIdPredicate extends Predicate<QuestionModel> {
        final String id;

        QuestionByBindIdPredicate(String id) {
            this.id = id;
        }

        @Override
        public boolean match(QuestionModel model) {
            return model != null && model.getAbsId() != null && this.id.equalsIgnoreCase(model.getBindId());
        }
    }

    /**
     * Selects the question whose absId equals absId, ignoring case. absId must not be null; a null
     * model absId simply fails.
     */
    private static class QuestionByAbsIdPredicate extends Predicate<QuestionModel> {
        final String absId;

        QuestionByAbsIdPredicate(String absId) {
            this.absId = absId;
        }

        @Override
        public boolean match(QuestionModel model) {
            return model != null && this.absId.equalsIgnoreCase(model.getAbsId());
        }
    }

    /**
     * Selects the stored hot questions that have an absId. The type is compared with ==, so getmType
     * must return the HOT instance itself.
     */
    private static class HotQuestionPredicate extends Predicate<QuestionModel> {
        @Override
        public boolean match(QuestionModel model) {
            return model != null && model.getAbsId() != null && QuestionType.HOT == model.getmType();
        }
    }

    /**
     * Selects new-type questions bound to the fragment's questionId, ignoring case. A null absId or a
     * null bindId excludes the model.
     */
    private class NewAnswerPredicate extends Predicate<QuestionModel> {
        @Override
        public boolean match(QuestionModel model) {
            return model != null && model.getAbsId() != null && model.getBindId() != null && model.getBindId().equalsIgnoreCase(questionId) && QuestionType.NEW == model.getmType();
        }
    }
}
