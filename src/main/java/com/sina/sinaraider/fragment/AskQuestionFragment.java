/*
 * Hosts the screen for asking a question or posting an answer: a title bar with cancel and submit,
 * plus an AskEditFragment child that holds the editor. onCreate reads the game, the question and
 * any content passed in the Intent, and loads the saved draft for a new question. On submit, the
 * editor's text and image paths go to a SubmitTask, which uploads them on a background thread and
 * passes the server's result code back to resultCallBack on the main thread. A successful new
 * question also deletes the draft.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.google.gson.JsonParser;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CustomToast;
import com.sina.sinaraider.request.process.QADraftProcess;
import com.sina.sinaraider.returnmodel.AskContentModel;
import com.sina.sinaraider.returnmodel.QADraftModel;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问/回答页：标题栏（取消、提交）与编辑页AskEditFragment。参数来自Intent：game_id、game_title、
 * question_id（有则为回答）、qa_content、qa_array。新提问没有带入内容时，同一游戏的草稿被带入。
 */
public class AskQuestionFragment extends BaseFragment implements View.OnClickListener, RequestCallback {
    private String gameId;
    private String gameTitle;
    private String questionId;
    private String intentContent;
    private ArrayList<String> intentImages;
    private AskEditFragment editFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        gameId = intent.getStringExtra("game_id");
        gameTitle = intent.getStringExtra("game_title");
        questionId = intent.getStringExtra("question_id");
        intentContent = intent.getStringExtra("qa_content");
        intentImages = intent.getStringArrayListExtra("qa_array");
        // The draft is used only for a new question (no question_id) when no content came in, and
        // only if its game id equals this one. TextUtils.equals counts two nulls as equal, so a
        // draft with no game matches a question with no game.
        if (questionId == null && intentContent == null) {
            QADraftModel draft = QADraftProcess.loadDraft();
            if (draft != null && TextUtils.equals(draft.getGameId(), gameId)) {
                intentContent = draft.getHtmlText();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and the child editor are created only once; later calls return the same root
        // view.
        if (needCreateView()) {
            rootView = inflater.inflate(R.layout.ask_question_fragment, container, false);
            ((TextView) rootView.findViewById(R.id.tv_ask_title)).setText(questionId == null ? "提问" : "回答");
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
            // The editor is a child fragment in ask_edit_frame, so the submit steps below need it
            // to exist. submit and onActivityResult both rely on onCreateView having run first.
            editFragment = new AskEditFragment();
            getChildFragmentManager().beginTransaction().add(R.id.ask_edit_frame, editFragment).commit();
        }
        return rootView;
    }

    public String getIntentContent() {
        return intentContent;
    }

    public ArrayList<String> getIntentImages() {
        return intentImages;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    /** 没有游戏时为"其他游戏"，要填游戏名 */
    public String getGameType() {
        // A null or empty game id counts as "other_game", and submit then takes the game name from
        // the editor's title field.
        return TextUtils.isEmpty(gameId) ? "other_game" : "normal_game";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that reach this fragment are handed on to the editor unchanged.
        editFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    /** 把编辑的内容连同图片（image0、image1…）用引擎的多段上传发到服务器；内容为空时只提示 */
    void submit() {
        AskContentModel content = editFragment.collectContent();
        // Empty text never reaches the server; the hint depends on whether this is a question or
        // an answer.
        if (TextUtils.isEmpty(content.getText())) {
            new CustomToast(getActivity()).setMessage(questionId == null ? "请写下你的问题" : "请写下你的回答").show();
            return;
        }
        // addParam drops null values, so fields such as qid are simply left out when absent, for
        // example qid for a new question.
        List<BasicNameValuePair> texts = new ArrayList<BasicNameValuePair>();
        addParam(texts, "gid", gameId);
        addParam(texts, "gameTitle", getGameType().equals("other_game") ? editFragment.getTitleText() : gameTitle);
        addParam(texts, "qid", questionId);
        addParam(texts, "content", content.getConvertedContent());
        List<BasicNameValuePair> files = new ArrayList<BasicNameValuePair>();
        List<String> images = content.getEditorData();
        // Images become file parts named by their position: three paths are sent as image0, image1
        // and image2.
        for (int i = 0; i < images.size(); i++) {
            files.add(new BasicNameValuePair("image" + i, images.get(i)));
        }
        // A new question posts to ASK_PATH and an answer posts to ANSWER_POST_PATH.
        String url = ApiConstants.BASE_URL + (questionId == null ? ApiConstants.ASK_PATH : ApiConstants.ANSWER_POST_PATH);
        // The upload runs off the main thread; the result comes back later through resultCallBack.
        RunningEnvironment.getInstance().runInBackground(new SubmitTask(url, files, texts));
    }

    private static void addParam(List<BasicNameValuePair> params, String name, String value) {
        if (value != null) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    /** 在工作线程上传，结果码在主线程交给resultCallBack */
    class SubmitTask implements Runnable {
        final String url;
        final List<BasicNameValuePair> files;
        final List<BasicNameValuePair> texts;
        /**
         * One TaskModel per upload; it carries the result code from the worker thread to
         * resultCallBack.
         */
        final TaskModel task = new TaskModel(true, 1, null, new RequestOptions());

        SubmitTask(String url, List<BasicNameValuePair> files, List<BasicNameValuePair> texts) {
            this.url = url;
            this.files = files;
            this.texts = texts;
        }

        @Override
        public void run() {
            // Blocks until the server replies, which is why this runs on a background thread.
            String body = JsonFetcher.DEFAULT.post(url, files, texts, task);
            // Any failure to parse the body, a body that is not a JSON object, or a missing
            // "result" field throws, and is turned into a null result.
            try {
                task.setResult(JsonParser.parseString(body).getAsJsonObject().get("result").getAsString());
            } catch (Exception e) {
                task.setResult(null);
            }
            // resultCallBack shows toasts and finishes the activity, so it is posted back to the
            // UI thread.
            RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resultCallBack(task);
                }
            });
        }
    }

    @Override
    public void resultCallBack(TaskModel task) {
        // The upload can finish after the fragment has been removed, and then nothing is shown.
        if (!isAdded()) {
            return;
        }
        // Only a result equal to RESULT_SUCCESS counts as success; a null or any other code shows
        // the retry message and keeps the screen open.
        if (ApiConstants.RESULT_SUCCESS.equals(task.getResult())) {
            new CustomToast(getActivity()).setMessage("提交成功").show();
            // Answers never touch the draft, matching onCreate, which loads a draft only for new
            // questions.
            if (questionId == null) {
                QADraftProcess.deleteDraft();
            }
            getActivity().finish();
        } else {
            new CustomToast(getActivity()).setMessage("提交失败，请重试").show();
        }
    }
}
