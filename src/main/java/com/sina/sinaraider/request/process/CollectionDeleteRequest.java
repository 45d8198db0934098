/*
 * Deletes the current user's guide favourites, either by comma-separated ids (type 1) or all at
 * once (type 2), by building a CollectionDeleteRequestModel with the user's credentials and
 * dispatching it.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.request.callback.RequestResultCallback;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.CollectionDeleteRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * 取消当前用户的攻略收藏
 */
public class CollectionDeleteRequest {

    /** @param ids 逗号分隔的攻略 id */
    public static void deleteByIds(String ids, RequestResultCallback callback) {
        delete(1, ids, callback);
    }

    public static void deleteAll(RequestResultCallback callback) {
        // ids is null here, so buildParams leaves it out of the sent parameters entirely.
        delete(2, null, callback);
    }

    private static void delete(int type, String ids, RequestResultCallback callback) {
        UserManager user = UserManager.getInstance();
        CollectionDeleteRequestModel model = new CollectionDeleteRequestModel(ApiConstants.REQUEST_MOD,
                ApiConstants.ACTION_COLLECTION_DELETE, type, ids, user.getCurrentGuid(), user.getCurrentGtoken(),
                user.getCurrentDeadLine());
        // REQUEST_URL is the first URL part, followed by the model's mod and act, joined with
        // slashes by buildUrl.
        RequestDispatcher.dispatch(true, 1, model, new RequestOptions().setUrl(ApiConstants.REQUEST_URL), callback,
                null);
    }
}
