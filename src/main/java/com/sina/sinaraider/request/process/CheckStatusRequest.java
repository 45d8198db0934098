/*
 * Performs a GET to the status-check address and parses the response object into a
 * CheckStatusModel handed to the caller's Callback. The request always goes to the network and
 * passes no cache callback, so there is no cache fallback.
 */
package com.sina.sinaraider.request.process;

import android.content.Context;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.returnmodel.CheckStatusModel;

/**
 * 启动时的状态检查
 */
public class CheckStatusRequest {

    public interface Callback {
        void onStatusChecked(CheckStatusModel model);

        void onStatusFailed();
    }

    /**
     * The address comes from the options' url, because the factory model is built without a server
     * address or action of its own; see buildUrl.
     */
    public static void request(Context context, final Callback callback) {
        RequestOptions options = new RequestOptions()
                .setHttpType(HttpTypeEnum.get)
                .setUrl(ApiConstants.CHECK_STATUS_URL)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                .setReturnClass(CheckStatusModel.class);
        RequestDispatcher.sendRequest(true, RequestModelFactory.createRequestModel(), options, new RequestCallback() {
            @Override
            public void resultCallBack(TaskModel taskModel) {
                // A null model covers a network failure, a non-success result, missing data and an
                // unparsable body, since fetch sets the model only on a successful parse.
                if (taskModel.getReturnModel() != null) {
                    callback.onStatusChecked((CheckStatusModel) taskModel.getReturnModel());
                } else {
                    callback.onStatusFailed();
                }
            }
        }, null);
    }
}
