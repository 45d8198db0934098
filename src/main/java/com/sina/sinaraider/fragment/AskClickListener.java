/*
 * Opens the answer editor for the owning question detail fragment. On click it closes the menu
 * popup, then starts AskActivity with the game id, game title, question id, any draft answer and
 * one image URL per question image, all read from the owner's fields; nothing happens until
 * questionDetail is loaded.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sinaraider.activity.AskActivity;
import com.sina.sinaraider.returnmodel.ImageModel;
import com.sina.sinaraider.usercredit.MouldManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答点击监听
 */
class AskClickListener implements View.OnClickListener {

	final QuestionDetailFragment owner;

	AskClickListener(QuestionDetailFragment fragment)
	{
		this.owner = fragment;
	}
	@Override
	public void onClick(View v)
	{
		if (owner.questionDetail == null)
		{
			return;
		}
		owner.menuPopup.dismiss();
		// 弹出回答框

		Intent intent = new Intent(owner.getActivity(),
				AskActivity.class);
		intent.putExtra("game_id", owner.gameId);
		intent.putExtra("game_title", owner.questionDetail.getGameInfo().getAbstitle());
		intent.putExtra("question_id", owner.questionId);
		// 带入已有内容
		if (null == owner.answerContent || owner.answerContent.length() <= 0)
		{
			intent.putExtra("qa_content", owner.answerContent);
		}
		else
		{
			// A non-empty draft gets an HTML line-break block appended after it; an empty or null
			// draft is passed unchanged.
			intent.putExtra("qa_content",
					owner.answerContent + "<div><br></div>");
		}
		ArrayList<String> allImgUrl = new ArrayList<String>();
		if (owner.questionDetail.getAttribute() != null)
		{
			List<ImageModel> images = owner.questionDetail.getAttribute()
					.getImages();
			if ((images != null) && (images.size() > 0))
			{
				for (int n = 0; n < images.size(); n++)
				{
					// owner.imageUrls is read by the same index as the images list; a null or
					// empty URL becomes the default image URI, so each image still gets one entry.
					String imgName = owner.imageUrls.get(n);
					if (null != imgName && imgName.length() > 0) {
						allImgUrl.add(imgName);
					} else {
						allImgUrl.add(MouldManager
								.getInstance()
								.getDefaultImageUri());
					}
				}
			}
		}
		intent.putStringArrayListExtra("qa_array", allImgUrl);

		owner.getActivity().startActivity(intent);

	}

}
