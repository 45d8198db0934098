/*
 * Runs keyword searches: search builds a SearchRequestModel and GET options that parse the data
 * key into one SearchResultModel, and SearchResultCallback turns the finished task into
 * onSearchResult or onSearchFailed.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.SearchRequestModel;
import com.sina.sinaraider.returnmodel.SearchResultModel;

/**
 * 搜索请求：按关键字在攻略、问题（以及要求时的游戏）标题中查找，可限定到某个游戏。结果在UI线程上回调。
 */
public class SearchProcess {
    private static final SearchProcess instance = new SearchProcess();

    public static SearchProcess getInstance() {
        return instance;
    }

    /**
     * @param type 要搜的内容，逗号分隔的 game、raider、question；null 表示攻略和问题
     */
    public void search(int page, int count, String keyword, String type, String gameId,
                       SearchListener listener) {
        // Callbacks are posted to the UI thread, so listener methods may touch views; no cache
        // callback is passed, so a failed search is never answered from cache.
        RequestOptions options = new RequestOptions().setHttpType(HttpTypeEnum.get)
                .setCallbackOnUiThread(true).setDataKey(ApiConstants.DATA_KEY)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                .setReturnClass(SearchResultModel.class);
        // BASE_URL and SEARCH_PATH become the model's server address and action, joined with a
        // slash by buildUrl.
        SearchRequestModel requestModel = new SearchRequestModel(ApiConstants.BASE_URL, ApiConstants.SEARCH_PATH);
        requestModel.setPage(page);
        requestModel.setCount(count);
        requestModel.setKeyword(keyword);
        requestModel.setType(type);
        requestModel.setGid(gameId);
        // isTaskRun is true, so every search goes to the network.
        RequestDispatcher.request(true, page, requestModel, options, new SearchResultCallback(listener), null);
    }

    public interface SearchListener {
        void onSearchResult(SearchResultModel result);

        void onSearchFailed();
    }

    static class SearchResultCallback implements RequestCallback {
        final SearchListener listener;

        SearchResultCallback(SearchListener listener) {
            this.listener = listener;
        }

        @Override
        public void resultCallBack(TaskModel task) {
            // Both checks are needed: a success result with missing or null data leaves no model,
            // a non-success result never gets one, and instanceof also rejects a null model.
            if (ApiConstants.RESULT_SUCCESS.equals(task.getResult())
                    && task.getReturnModel() instanceof SearchResultModel) {
                listener.onSearchResult((SearchResultModel) task.getReturnModel());
            } else {
                listener.onSearchFailed();
            }
        }
    }
}
