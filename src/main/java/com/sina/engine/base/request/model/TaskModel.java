/*
 * Carries one request through its life: the inputs (forced flag, page, request model, options) are
 * fixed at construction, while the outcome (result text, message, parsed return model,
 * auto-refresh flag and the source held in ReturnInfo) is filled in afterwards.
 */
package com.sina.engine.base.request.model;

import com.sina.engine.base.request.options.RequestOptions;

/**
 * 一次请求的状态与结果
 */
public class TaskModel {
    private final boolean taskRun;
    private final int page;
    private final RequestModel requestModel;
    private final RequestOptions requestOptions;
    /**
     * Created with the task, so getReturnInfo never returns null; its source starts as getNet.
     */
    private final ReturnInfo returnInfo = new ReturnInfo();
    private boolean isAutoRefresh;
    private String result;
    private String message;
    /**
     * Typed as Object, so callers cast it to the type they expect.
     */
    private Object returnModel;

    public TaskModel(boolean taskRun, int page, RequestModel requestModel, RequestOptions requestOptions) {
        this.taskRun = taskRun;
        this.page = page;
        this.requestModel = requestModel;
        this.requestOptions = requestOptions;
    }

    /** 分发时给出的第一个参数：强制走网络的请求 */
    public boolean isTaskRun() {
        return taskRun;
    }

    public int getPage() {
        return page;
    }

    public RequestModel getRequestModel() {
        return requestModel;
    }

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public ReturnInfo getReturnInfo() {
        return returnInfo;
    }

    /** 结果来自缓存且需要再从网络刷新 */
    public boolean getIsAutoRefresh() {
        return isAutoRefresh;
    }

    public void setIsAutoRefresh(boolean isAutoRefresh) {
        this.isAutoRefresh = isAutoRefresh;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getReturnModel() {
        return returnModel;
    }

    public void setReturnModel(Object returnModel) {
        this.returnModel = returnModel;
    }
}
