package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.overlay.RunningEnvironment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CustomToast;
import com.sina.sinaraider.returnmodel.AskContentModel;
import com.sina.sinaraider.util.TitleBarUtils;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问/回答页：标题栏（返回、发布）与编辑区 AskEditFragment。
 * 发布时把问题（或带问题 id 的回答）连同图片以 multipart 上传，成功后关闭页面。
 */
public class AskQuestionFragment extends BaseFragment implements View.OnClickListener {
    private String gameId;
    private String gameTitle;
    private String questionId;
    private String intentContent;
    private ArrayList<String> intentImages;
    private AskEditFragment editFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("game_id");
        gameTitle = intent.getStringExtra("game_title");
        questionId = intent.getStringExtra("question_id");
        intentContent = intent.getStringExtra("qa_content");
        intentImages = intent.getStringArrayListExtra("qa_array");
        editFragment = (AskEditFragment) getChildFragmentManager().findFragmentById(R.id.ask_edit_frame);
        if (editFragment == null) {
            editFragment = new AskEditFragment();
            getChildFragmentManager().beginTransaction().add(R.id.ask_edit_frame, editFragment).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            rootView = inflater.inflate(R.layout.ask_question_fragment, container, false);
            View titleBar = rootView.findViewById(R.id.main_title_layout);
            TitleBarUtils.setTitleRes(titleBar, questionId == null ? R.string.ask_title : R.string.answer_title);
            TitleBarUtils.setClickListener(titleBar, this);
            TitleBarUtils.setRightLayout(activity, titleBar, R.layout.ask_question_title_right);
            titleBar.findViewById(R.id.ask_submit).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_turn_return) {
            activity.finish();
        } else if (v.getId() == R.id.ask_submit) {
            submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editFragment.onActivityResult(requestCode, resultCode, data);
    }

    /** 发布：空内容只提示；否则上传文字与图片 */
    private void submit() {
        AskContentModel content = editFragment.collectContent();
        if (TextUtils.isEmpty(content.getText())) {
            new CustomToast(activity).setMessage(getString(questionId == null ? R.string.ask_empty : R.string.answer_empty)).show();
            return;
        }
        final List<BasicNameValuePair> texts = new ArrayList<BasicNameValuePair>();
        final List<BasicNameValuePair> files = new ArrayList<BasicNameValuePair>();
        String path;
        if (questionId == null) {
            path = ApiConstants.ASK_QUESTION_PATH;
            String title = editFragment.getTitleText();
            texts.add(new BasicNameValuePair("gid", gameId == null ? "" : gameId));
            texts.add(new BasicNameValuePair("game_title", title != null ? title : gameTitle == null ? "" : gameTitle));
            texts.add(new BasicNameValuePair("title", content.getRawContent().replace(jp.wasabeef.richeditor.a.IMG_MARKER, "").trim()));
        } else {
            path = ApiConstants.ASK_ANSWER_PATH;
            texts.add(new BasicNameValuePair("qid", questionId));
        }
        texts.add(new BasicNameValuePair("content", content.getConvertedContent()));
        for (int n = 0; n < content.getEditorData().size(); n++) {
            files.add(new BasicNameValuePair("pic" + n, content.getEditorData().get(n)));
        }
        final String url = ApiConstants.BASE_URL + path;
        RunningEnvironment.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                TaskModel task = new TaskModel(true, 1, null, new RequestOptions());
                String body = JsonFetcher.DEFAULT.post(url, files, texts, task);
                boolean ok = false;
                try {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    ok = ApiConstants.RESULT_SUCCESS.equals(json.get("result").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean sent = ok;
                RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        new CustomToast(activity).setMessage(getString(sent ? R.string.ask_sent : R.string.ask_send_fail)).show();
                        if (sent) {
                            activity.finish();
                        }
                    }
                });
            }
        });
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

    /** 没有游戏时为“其他游戏”，需要填写游戏名 */
    public String getGameType() {
        return TextUtils.isEmpty(gameId) ? "other_game" : "normal_game";
    }
}
