/*
 * Mutable bag of request settings built by chaining setters, each returning this. Defaults are GET
 * over HTTP, data under the key "data", a single object as return type, callbacks on the UI
 * thread, and every other flag false with no URL, path or return class. The class only stores
 * values; nothing here checks combinations or acts on them.
 */
package com.sina.engine.base.request.options;

import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;

/**
 * 请求选项：每个含义只有一个设置方法，均返回自身以便链式调用。
 */
public class RequestOptions {
    /**
     * With these defaults a bare new RequestOptions() describes a plain GET over HTTP.
     */
    private HttpTypeEnum httpType = HttpTypeEnum.get;
    private HttpMethodEnum httpMethod = HttpMethodEnum.HTTP;
    private boolean cacheEnabled;
    private boolean loginRequired;
    private boolean encryptEnabled;
    private boolean needSign;
    private boolean needZip;
    private boolean pagingEnabled;
    private boolean autoRefresh;
    /**
     * The only flag that defaults to true.
     */
    private boolean callbackOnUiThread = true;
    private boolean timedOut;
    private String url;
    private String requestPath;
    private String dataKey = "data";
    private ReturnDataClassTypeEnum returnDataClassType = ReturnDataClassTypeEnum.object;
    /**
     * Class used for parsing return data, read together with returnDataClassType, which picks
     * object or list.
     */
    private Class<?> returnClass;

    /** GET 或 POST */
    public RequestOptions setHttpType(HttpTypeEnum httpType) {
        // Returning this lets calls chain, as in new
        // RequestOptions().setHttpType(HttpTypeEnum.post).setCacheEnabled(true).
        this.httpType = httpType;
        return this;
    }

    public HttpTypeEnum getHttpType() {
        return httpType;
    }

    /** HTTP 或 HTTPS，由请求地址决定 */
    public RequestOptions setHttpMethod(HttpMethodEnum httpMethod) {
        // Stored as given; this class does not derive it from url.
        this.httpMethod = httpMethod;
        return this;
    }

    public HttpMethodEnum getHttpMethod() {
        return httpMethod;
    }

    /** 成功的结果交给缓存回调保存；非强制请求或网络失败时从缓存读取 */
    public RequestOptions setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public RequestOptions setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
        return this;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public RequestOptions setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
        return this;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public RequestOptions setNeedSign(boolean needSign) {
        this.needSign = needSign;
        return this;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public RequestOptions setNeedZip(boolean needZip) {
        this.needZip = needZip;
        return this;
    }

    public boolean isNeedZip() {
        return needZip;
    }

    /** 分页：请求模型没有 page 参数时，带上分发时给出的页码 */
    public RequestOptions setPagingEnabled(boolean pagingEnabled) {
        // Only the flag is kept here; the page number itself travels on the task model.
        this.pagingEnabled = pagingEnabled;
        return this;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    /** 非强制请求先返回缓存时，任务标记为需要自动刷新 */
    public RequestOptions setAutoRefresh(boolean autoRefresh) {
        // This is the per-request setting; TaskModel's own isAutoRefresh marks one particular
        // result.
        this.autoRefresh = autoRefresh;
        return this;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public RequestOptions setCallbackOnUiThread(boolean callbackOnUiThread) {
        this.callbackOnUiThread = callbackOnUiThread;
        return this;
    }

    public boolean isCallbackOnUiThread() {
        return callbackOnUiThread;
    }

    public RequestOptions setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
        return this;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    /** 完整的请求地址；请求模型的地址与动作接在其后 */
    public RequestOptions setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** 接在请求模型的地址与动作之间的路径 */
    public RequestOptions setRequestPath(String requestPath) {
        // Only stored here; no joining of paths happens in this class.
        this.requestPath = requestPath;
        return this;
    }

    public String getRequestPath() {
        return requestPath;
    }

    /** 返回数据在 JSON 中的键 */
    public RequestOptions setDataKey(String dataKey) {
        this.dataKey = dataKey;
        return this;
    }

    public String getDataKey() {
        return dataKey;
    }

    public RequestOptions setReturnDataClassType(ReturnDataClassTypeEnum returnDataClassType) {
        // Picks whether the parsed data should be one object or a list; defaults to object.
        this.returnDataClassType = returnDataClassType;
        return this;
    }

    public ReturnDataClassTypeEnum getReturnDataClassType() {
        return returnDataClassType;
    }

    public RequestOptions setReturnClass(Class<?> returnClass) {
        this.returnClass = returnClass;
        return this;
    }

    public Class<?> getReturnClass() {
        return returnClass;
    }
}
