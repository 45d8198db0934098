package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CustomToast;
import com.sina.sinaraider.request.process.QADraftProcess;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AskRequestModel;
import com.sina.sinaraider.returnmodel.AskContentModel;
import com.sina.sinaraider.returnmodel.QADraftModel;

import java.io.File;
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
        if (questionId == null && intentContent == null) {
            QADraftModel draft = QADraftProcess.loadDraft();
            if (draft != null && TextUtils.equals(draft.getGameId(), gameId)) {
                intentContent = draft.getHtmlText();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            rootView = inflater.inflate(R.layout.ask_question_fragment, container, false);
            ((TextView) rootView.findViewById(R.id.tv_ask_title)).setText(questionId == null ? "提问" : "回答");
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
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
        return TextUtils.isEmpty(gameId) ? "other_game" : "normal_game";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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

    /** 把编辑的内容连同图片发到服务器；内容为空时只提示 */
    void submit() {
        AskContentModel content = editFragment.collectContent();
        if (TextUtils.isEmpty(content.getText())) {
            new CustomToast(getActivity()).setMessage(questionId == null ? "请写下你的问题" : "请写下你的回答").show();
            return;
        }
        AskRequestModel requestModel = new AskRequestModel(ApiConstants.BASE_URL,
                questionId == null ? ApiConstants.ASK_PATH : ApiConstants.ANSWER_POST_PATH);
        requestModel.setGid(gameId);
        requestModel.setGameTitle(getGameType().equals("other_game") ? editFragment.getTitleText() : gameTitle);
        requestModel.setQid(questionId);
        requestModel.setContent(content.getConvertedContent());
        List<File> images = new ArrayList<File>();
        for (String path : content.getEditorData()) {
            images.add(new File(path));
        }
        RequestOptions options = new RequestOptions().setHttpType(HttpTypeEnum.post)
                .setCallbackOnUiThread(true).setDataKey(ApiConstants.DATA_KEY);
        RequestDispatcher.upload(requestModel, options, images, this);
    }

    @Override
    public void resultCallBack(TaskModel task) {
        if (!isAdded()) {
            return;
        }
        if (ApiConstants.RESULT_SUCCESS.equals(task.getResult())) {
            new CustomToast(getActivity()).setMessage("提交成功").show();
            if (questionId == null) {
                QADraftProcess.deleteDraft();
            }
            getActivity().finish();
        } else {
            new CustomToast(getActivity()).setMessage("提交失败，请重试").show();
        }
    }
}
