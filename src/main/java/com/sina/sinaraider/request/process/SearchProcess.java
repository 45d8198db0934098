package com.sina.sinaraider.request.process;

import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.returnmodel.SearchResultModel;

/**
 * 搜索攻略与问题（关键字匹配标题），结果在主线程回调
 */
public class SearchProcess {
    private static final SearchProcess instance = new SearchProcess();

    public interface SearchListener {
        void onSearchResult(SearchResultModel result);

        void onSearchFailed();
    }

    public static SearchProcess getInstance() {
        return instance;
    }

    /**
     * @param type   搜索类型（null 为攻略与问题）
     * @param gameId 限定的游戏
     */
    public void search(int page, int count, String keyword, String type, String gameId, final SearchListener listener) {
        RequestOptions options = new RequestOptions().setUrl(ApiConstants.BASE_URL)
                .setDataKey(ApiConstants.DATA_KEY).setReturnClass(SearchResultModel.class);
        RequestDispatcher.request(true, page, new SearchRequestModel(page, count, keyword, type, gameId), options,
                new RequestCallback() {
                    @Override
                    public void resultCallBack(TaskModel task) {
                        if (listener == null) {
                            return;
                        }
                        if (ApiConstants.RESULT_SUCCESS.equals(task.getResult()) && task.getReturnModel() != null) {
                            listener.onSearchResult((SearchResultModel) task.getReturnModel());
                        } else {
                            listener.onSearchFailed();
                        }
                    }
                }, null);
    }

    static class SearchRequestModel extends RequestModel {
        final int page;
        final int count;
        final String keyword;
        final String type;
        final String gid;

        SearchRequestModel(int page, int count, String keyword, String type, String gid) {
            super(null, ApiConstants.ASK_SEARCH_PATH);
            this.page = page;
            this.count = count;
            this.keyword = keyword;
            this.type = type;
            this.gid = gid;
        }
    }
}
