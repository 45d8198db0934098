/*
 * Loads one answer by the answer_id from the host Intent, shows its title and its content with an
 * author line, and keeps it in a local db4o store. onCreateView builds the title bar and a
 * PageStatusView, then calls requestAnswer, which hands a cached GET request to RequestDispatcher.
 * The dispatcher reports back to resultCallBack, and AnswerCacheCallback saves answers to the
 * database and reads them back. The retry button on the status view and the title bar's back arrow
 * both reach onClick.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.listener.ResultListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.QaDetailRequestModel;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;
import com.sina.sinaraider.util.TitleBarUtils;

import java.util.List;

/**
 * 回答详情：按 answer_id 从服务器读取一条回答，并缓存在本地
 */
public class AnswerDetailFragment extends BaseFragment implements View.OnClickListener, ResultListener {
    String answerId;
    private PageStatusView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is already set here because onAttach runs before onCreate; a missing extra
        // leaves answerId null, and it goes into the request as is.
        answerId = activity.getIntent().getStringExtra("answer_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.answer_detail_fragment, container, false);
        View titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtils.setTitleRes(titleLayout, R.string.qa_answer_title);
        TitleBarUtils.setClickListener(titleLayout, this);
        // The status view is attached to main_layout with this fragment as its click listener, so
        // its retry button reaches onClick.
        statusView = new PageStatusView(activity);
        statusView.attach((ViewGroup) rootView.findViewById(R.id.main_layout), this);
        requestAnswer();
        return rootView;
    }

    private void requestAnswer() {
        // Each request, including a retry, first puts the page back into the loading state.
        statusView.setStatus(PageStatusView.LOADING);
        QaDetailRequestModel requestModel = new QaDetailRequestModel(ApiConstants.BASE_URL, ApiConstants.QA_ANSWER_PATH);
        requestModel.setId(answerId);
        // A plain GET with caching on and encryption off; the reply's DATA_KEY field is read as a
        // single AnswerDetailModel object.
        RequestOptions options = new RequestOptions().setHttpType(HttpTypeEnum.get).setCacheEnabled(true)
                .setEncryptEnabled(false).setDataKey(ApiConstants.DATA_KEY)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnClass(AnswerDetailModel.class);
        RequestDispatcher.request(false, 1, requestModel, options, this, new AnswerCacheCallback());
    }

    @Override
    public void onClick(View v) {
        // The fail button reruns the whole request, which shows the loading state again.
        if (v.getId() == R.id.custom_load_fail_button) {
            requestAnswer();
        } else if (v.getId() == R.id.title_turn_return) {
            activity.finish();
        }
    }

    @Override
    public void resultCallBack(TaskModel taskModel) {
        // The reply can arrive after the user has left, so nothing is drawn once the fragment is
        // detached or the activity is gone or finishing.
        if (isDetached() || activity == null || activity.isFinishing()) {
            return;
        }
        AnswerDetailModel answer = (AnswerDetailModel) taskModel.getReturnModel();
        // A null model covers both a failed request and a cache with no match, and both show the
        // fail state.
        if (answer != null) {
            ((TextView) rootView.findViewById(R.id.tv_title)).setText(answer.getAbstitle());
            ((TextView) rootView.findViewById(R.id.tv_desc)).setText(answer.getContent() + "\n—— " + answer.getAuthor());
            statusView.setStatus(PageStatusView.SUCCESS);
        } else {
            statusView.setStatus(PageStatusView.FAIL);
        }
    }

    /** 回答的本地缓存 */
    private class AnswerCacheCallback extends CacheCallback {
        @Override
        public void saveCache(TaskModel taskModel) {
            // Only a non-null answer is written, so a failed request never changes the stored
            // copy.
            AnswerDetailModel answer = (AnswerDetailModel) taskModel.getReturnModel();
            if (answer != null) {
                Db4oHelper db = new Db4oHelper(DBConstant.ANSWER_DETAIL_DB_NAME.getPath()).open();
                // saveOrUpdate is given a predicate built from this answer so that an existing
                // record is updated rather than added twice.
                db.saveOrUpdate(answer, new AnswerAbsIdPredicate(AnswerDetailFragment.this, answer),
                        AnswerDetailModel.class.getName());
                db.close();
            }
        }

        @Override
        public void loadCache(TaskModel taskModel) {
            Db4oHelper db = new Db4oHelper(DBConstant.ANSWER_DETAIL_DB_NAME.getPath()).open();
            // The query is built from this fragment, so it depends on the answerId read in
            // onCreate.
            List<AnswerDetailModel> list = db.query(new AnswerIdMatchPredicate(AnswerDetailFragment.this));
            db.close();
            // With no match the return model is left as it was, and resultCallBack then sees
            // whatever the request produced.
            if (list.size() > 0) {
                taskModel.setReturnModel(list.get(0));
            }
        }
    }
}
