/*
 * Loads the comment list of one item, identified by the absid and type extras, into a plain string
 * list, and posts new comments with the current user's guid, token and deadline. A successful post
 * increases postedCount, clears the editor and reloads the list. Both the title back button and
 * the back key leave through finishWithCount, which returns result code 1101 with the number of
 * comments posted during this visit.
 */
package com.sina.sinaraider.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CustomToast;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.CommentRequestModel;
import com.sina.sinaraider.returnmodel.CommentModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.util.TitleBarUtils;

import java.util.List;

/**
 * 评论页：列出文章的评论并发表新评论；离开时以1101返回本次发表的条数（comment_count）
 */
public class CommentActivity extends Activity implements View.OnClickListener {
	/**
	 * Id of the commented item, from the comment_reletive_absid extra; sent with every list and
	 * post request.
	 */
	private String absId;
	/**
	 * Item type from comment_reletive_type, 1 when that extra is absent.
	 */
	private int type;
	/**
	 * Comments successfully posted since the page opened; it only grows and is returned on exit.
	 */
	private int postedCount;
	private ArrayAdapter<String> adapter;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		absId = getIntent().getStringExtra("comment_reletive_absid");
		type = getIntent().getIntExtra("comment_reletive_type", 1);
		View titleBar = findViewById(R.id.title_layout);
		TitleBarUtils.setTitle(titleBar, "评论");
		TitleBarUtils.setClickListener(titleBar, this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.comment_list)).setAdapter(adapter);
		editText = (EditText) findViewById(R.id.comment_edit);
		findViewById(R.id.comment_send).setOnClickListener(this);
		requestComments();
	}

	private void requestComments() {
		// Asks for count = PAGE_SIZE (20); no other paging parameter is set on this request.
		CommentRequestModel model = new CommentRequestModel(ApiConstants.SERVER_URL, ApiConstants.ACTION_COMMENT_LIST, absId, type);
		model.setCount(ApiConstants.PAGE_SIZE);
		RequestDispatcher.request(true, 1, model, new RequestOptions().setHttpType(HttpTypeEnum.get)
				.setReturnDataClassType(ReturnDataClassTypeEnum.list).setReturnClass(CommentModel.class),
				new RequestCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void resultCallBack(TaskModel taskModel) {
						// The activity may have finished while the request ran, and a null return
						// model leaves the current list as it is.
						if (isFinishing() || taskModel.getReturnModel() == null) {
							return;
						}
						// Cleared before refilling so that a reload after posting replaces the
						// rows instead of appending to them.
						adapter.clear();
						for (CommentModel comment : (List<CommentModel>) taskModel.getReturnModel()) {
							adapter.add(comment.getNickname() + "：" + comment.getContent() + "  " + comment.getTime());
						}
					}
				}, null);
	}

	private void postComment(String content) {
		CommentRequestModel model = new CommentRequestModel(ApiConstants.SERVER_URL, ApiConstants.ACTION_COMMENT_POST, absId, type);
		model.setContent(content);
		UserManager user = UserManager.getInstance();
		// The post carries the login state held by UserManager as guid, gtoken and deadline.
		model.setUser(user.getCurrentGuid(), user.getCurrentGtoken(), user.getCurrentDeadLine());
		RequestDispatcher.request(true, 1, model, new RequestOptions().setHttpType(HttpTypeEnum.post),
				new RequestCallback() {
					@Override
					public void resultCallBack(TaskModel taskModel) {
						if (isFinishing()) {
							return;
						}
						// Success is the result string "200"; any other result shows the server's
						// message in a toast and keeps the typed text in the editor.
						if (ApiConstants.RESULT_SUCCESS.equals(taskModel.getResult())) {
							postedCount++;
							editText.setText("");
							requestComments();
						} else {
							new CustomToast(CommentActivity.this).setMessage(taskModel.getMessage()).show();
						}
					}
				}, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_send) {
			// Trimmed, so input made only of spaces sends nothing.
			String content = editText.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				postComment(content);
			}
		} else if (v.getId() == R.id.title_turn_return) {
			finishWithCount();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the result is always set before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithCount();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishWithCount() {
		Intent data = new Intent();
		data.putExtra("comment_count", postedCount);
		// Result code 1101 is used instead of RESULT_OK, so the caller has to check for 1101 and
		// read comment_count from the data.
		setResult(1101, data);
		finish();
	}
}
