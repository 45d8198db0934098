/*
 * Collects or un-collects a guide for the current user: both public methods go through send, which
 * fills an ArticleRequestModel with the news id and the user's guid, gtoken and deadline and
 * dispatches it as a signed, network-only request.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.ArticleRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * 攻略的收藏与取消收藏
 */
public class CollectProcess {

	public static void collect(String newsId, RequestCallback callback) {
		send(ApiConstants.ACTION_COLLECT, newsId, callback);
	}

	public static void cancelCollect(String newsId, RequestCallback callback) {
		send(ApiConstants.ACTION_CANCEL_COLLECT, newsId, callback);
	}

	private static void send(String action, String newsId, RequestCallback callback) {
		ArticleRequestModel model = new ArticleRequestModel(ApiConstants.SERVER_URL, action);
		model.setNewsid(newsId);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		// Page 1 only becomes a query parameter if these options enable paging, as decided in
		// buildParams.
		RequestDispatcher.request(true, 1, model, new RequestOptions().setNeedSign(true), callback, null);
	}
}
