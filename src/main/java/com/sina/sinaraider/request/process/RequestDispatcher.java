/*
 * Turns a request model plus options into an HTTP call run on the engine's executor. dispatch
 * wraps everything in a TaskModel, runTask chooses between cache and network, and fetch builds the
 * URL and parameters, calls JsonFetcher and parses the JSON envelope. The callback then receives
 * that same task on the UI thread or on the worker. The task is the only state carried along:
 * result, message, return model and task type are all written into it.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.RunningEnvironment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.manager.EngineManager;
import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求入口：由请求模型与选项组成请求，在工作线程中取数据、解析、读写缓存，再回调结果。
 * 第一个参数为 true 时强制走网络；否则开启缓存时先读缓存，缓存为空才走网络。
 * 网络失败时读缓存。回调默认在主线程。
 */
public class RequestDispatcher {
    /**
     * One Gson instance reused for every parse.
     */
    private static final Gson GSON = new Gson();

    public static void request(boolean isTaskRun, int page, RequestModel requestModel, RequestOptions options,
            RequestCallback callback, CacheCallback cacheCallback) {
        dispatch(isTaskRun, page, requestModel, options, callback, cacheCallback);
    }

    /** 没有页码的请求（页码为 1） */
    public static void sendRequest(boolean isTaskRun, RequestModel requestModel, RequestOptions options,
            RequestCallback callback, CacheCallback cacheCallback) {
        dispatch(isTaskRun, 1, requestModel, options, callback, cacheCallback);
    }

    /** 只发出请求，不关心结果 */
    public static void requestWithoutCallback(RequestModel requestModel) {
        // Default options and no callbacks: the task still runs on the executor, but nobody is
        // notified of the outcome.
        dispatch(true, 1, requestModel, new RequestOptions(), null, null);
    }

    public static void dispatch(boolean isTaskRun, int page, RequestModel requestModel, RequestOptions options,
            final RequestCallback callback, final CacheCallback cacheCallback) {
        // The task carries isTaskRun, page, model and options to the worker and then collects the
        // results handed to the callback.
        final TaskModel task = new TaskModel(isTaskRun, page, requestModel, options);
        EngineManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                runTask(task, cacheCallback);
                // runTask, including any cache save, has finished before this check, so a null
                // callback still performs the full request.
                if (callback == null) {
                    return;
                }
                // Only the callback hop moves to the UI thread; network and cache work stay on the
                // executor.
                if (task.getRequestOptions().isCallbackOnUiThread()) {
                    RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.resultCallBack(task);
                        }
                    });
                } else {
                    callback.resultCallBack(task);
                }
            }
        });
    }

    static void runTask(TaskModel task, CacheCallback cacheCallback) {
        RequestOptions options = task.getRequestOptions();
        // Cache is used only when the options enable it and a CacheCallback is given; otherwise
        // the result comes from the network alone.
        boolean useCache = options.isCacheEnabled() && cacheCallback != null;
        // With isTaskRun false, a cache hit skips the network entirely; loadCache returns true
        // only when it left a model on the task.
        if (!task.isTaskRun() && useCache && loadCache(task, cacheCallback)) {
            // The auto-refresh flag is passed on to the receiver; this class starts no refresh
            // itself.
            task.setIsAutoRefresh(options.isAutoRefresh());
            return;
        }
        boolean fetched = fetch(task);
        // Only a fetched response whose result equals RESULT_SUCCESS is saved; a well-formed error
        // response neither saves nor falls back to cache.
        if (fetched && useCache && ApiConstants.RESULT_SUCCESS.equals(task.getResult())) {
            try {
                // A failing save is logged, and the network result is still delivered.
                cacheCallback.saveCache(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!fetched && useCache) {
            // A network failure or an unparsable body falls back to cache; on a hit the task type
            // becomes getCache.
            loadCache(task, cacheCallback);
        }
    }

    /**
     * Exceptions from the cache callback are logged, and the outcome depends only on whether a
     * return model is present afterwards.
     */
    private static boolean loadCache(TaskModel task, CacheCallback cacheCallback) {
        try {
            cacheCallback.loadCache(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (task.getReturnModel() == null) {
            return false;
        }
        task.getReturnInfo().setTaskType(TaskTypeEnum.getCache);
        return true;
    }

    /** 请求网络并解析；网络失败或返回的不是 JSON 时返回 false */
    private static boolean fetch(TaskModel task) {
        RequestOptions options = task.getRequestOptions();
        String url = buildUrl(task.getRequestModel(), options);
        // The scheme decides the method: a URL starting with "https:" uses HTTPS, anything else
        // HTTP; the options object is changed in place.
        options.setHttpMethod(url.startsWith("https:") ? HttpMethodEnum.HTTPS : HttpMethodEnum.HTTP);
        List<BasicNameValuePair> params = buildParams(task);
        String body;
        // POST sends the params in the body; any other type, including null, is treated as GET.
        if (options.getHttpType() == HttpTypeEnum.post) {
            body = JsonFetcher.DEFAULT.post(url, params, task);
        } else {
            // Parameters are URL-encoded as UTF-8 and appended after "?" or, if a query already
            // exists, after "&"; e.g. ".../s?x=1" with keyword "a b" becomes
            // ".../s?x=1&keyword=a+b".
            String query = URLEncodedUtils.format(params, "UTF-8");
            if (query.length() > 0) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + query;
            }
            body = JsonFetcher.DEFAULT.get(url, task);
        }
        // A null body means the fetch failed, so nothing is parsed.
        if (body == null) {
            return false;
        }
        try {
            // The body must be a JSON object; an array, a bare value or invalid JSON throws and
            // ends in the catch.
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            // result and message are optional and become null when absent; a null result never
            // equals RESULT_SUCCESS.
            task.setResult(envelope.has("result") ? envelope.get("result").getAsString() : null);
            task.setMessage(envelope.has("message") ? envelope.get("message").getAsString() : null);
            // The payload key comes from the options, so each endpoint can name its data field.
            JsonElement data = envelope.get(options.getDataKey());
            Class<?> cls = options.getReturnClass();
            // A model is built only when the result is success, the data is present and not JSON
            // null, and a return class is set; otherwise the model is left untouched while the
            // request still counts as fetched.
            if (ApiConstants.RESULT_SUCCESS.equals(task.getResult()) && data != null && !data.isJsonNull()
                    && cls != null) {
                // List mode parses into List<cls> through a parameterized TypeToken; any other
                // mode parses a single object.
                if (options.getReturnDataClassType() == ReturnDataClassTypeEnum.list) {
                    task.setReturnModel(GSON.fromJson(data, TypeToken.getParameterized(List.class, cls).getType()));
                } else {
                    task.setReturnModel(GSON.fromJson(data, cls));
                }
            }
            // Reached for every well-formed envelope, success or not, so getNet marks a completed
            // network round trip rather than success.
            task.getReturnInfo().setTaskType(TaskTypeEnum.getNet);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A data mismatch during Gson parsing also lands here; result and message already set
            // stay on the task, but the model is cleared.
            task.setReturnModel(null);
            return false;
        }
    }

    /** 选项的 url + 模型的服务地址 + 选项的 requestPath + 模型的动作 */
    static String buildUrl(RequestModel model, RequestOptions options) {
        String url = "";
        String[] parts = {options.getUrl(), model.getServerUrl(), options.getRequestPath(), model.getAction()};
        for (String part : parts) {
            if (part == null || part.length() == 0) {
                continue;
            }
            if (url.length() > 0 && !url.endsWith("/") && !part.startsWith("/")) {
                url += "/";
            }
            url += part;
        }
        return url;
    }

    /** 模型各字段（非空）即参数；开启分页且模型没有 page 时带上任务的页码 */
    private static List<BasicNameValuePair> buildParams(TaskModel task) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        boolean hasPage = false;
        // Walks the model's class and every superclass below Object, so inherited fields such as
        // those of ArticleRequestModel are sent too, as are any fields RequestModel itself
        // declares.
        for (Class<?> c = task.getRequestModel().getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Static, transient and synthetic fields (such as an inner class's outer
                // reference) are never sent.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(task.getRequestModel());
                    // Null fields are dropped, while a primitive field is always sent: an unset
                    // int goes out as 0.
                    if (value != null) {
                        params.add(new BasicNameValuePair(f.getName(), String.valueOf(value)));
                        // A non-null page field on the model takes the place of the task's page.
                        hasPage |= "page".equals(f.getName());
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: paging enabled, a model without a page value, and task page 3 add page=3; a
        // model with an int page always sends its own value instead.
        if (task.getRequestOptions().isPagingEnabled() && !hasPage) {
            params.add(new BasicNameValuePair("page", String.valueOf(task.getPage())));
        }
        return params;
    }
}
