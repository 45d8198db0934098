/*
 * Tests RequestDispatcher.request and JsonFetcher against routes on TestServer. It covers
 * single-object and paged list results, a non-200 result code, release of pooled HTTPS connections
 * after error statuses, and falling back to a cache when the server cannot be reached or the
 * request is not forced. setUp serves five numbered items: test/item picks one by its n parameter,
 * and test/items pages the list only when kind is all. Requests go through run, which blocks until
 * the callback fires on the main looper.
 */
package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.server.ApiServer;
import com.sina.sinaraider.server.Reply;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {
    /**
     * Row type for both routes; tests read name and n from the mapped results.
     */
    public static class Item {
        String name;
        int n;
    }

    /**
     * Its fields become request parameters: the routes read kind, and count=2 gives pages of two
     * items.
     */
    static class ItemsRequestModel extends RequestModel {
        String kind;
        Integer count;

        ItemsRequestModel(String serverUrl, String action, String kind) {
            super(serverUrl, action);
            this.kind = kind;
        }
    }

    /**
     * Holds one returned model in memory: saveCache stores what the task returned and loadCache
     * puts it back, so a test can preset saved to check what a cache hit delivers.
     */
    static class MemoryCache extends CacheCallback {
        Object saved;

        @Override
        public void saveCache(TaskModel taskModel) {
            saved = taskModel.getReturnModel();
        }

        @Override
        public void loadCache(TaskModel taskModel) {
            taskModel.setReturnModel(saved);
        }
    }

    @Before
    public void setUp() {
        ApiServer server = TestServer.start();
        final List<Item> items = new ArrayList<Item>();
        for (int i = 1; i <= 5; i++) {
            Item item = new Item();
            item.name = "item" + i;
            item.n = i;
            items.add(item);
        }
        // Only kind=all gets the paged list; any other kind gets the token error code with the
        // message bad token.
        server.route("test/items", request -> "all".equals(request.param("kind"))
                ? Reply.ok(request.page(items)) : Reply.fail(ApiConstants.RESULT_TOKEN_ERROR, "bad token"));
        // n is 1-based and defaults to 1, so n=3 returns the third item.
        server.route("test/item", request -> Reply.ok(items.get(request.intParam("n", 1) - 1)));
    }

    /**
     * Issues the request and polls up to 500 times, sleeping 10 ms and then idling the main looper
     * so the callback can run. The callback asserts it runs on the main looper. Returns null if no
     * callback came within about five seconds.
     */
    private static TaskModel run(boolean force, int page, RequestModel model, RequestOptions options,
            CacheCallback cache) throws Exception {
        final TaskModel[] out = new TaskModel[1];
        RequestDispatcher.request(force, page, model, options, task -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            out[0] = task;
        }, cache);
        for (int i = 0; i < 500 && out[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return out[0];
    }

    private static RequestOptions listOptions() {
        return new RequestOptions().setPagingEnabled(true).setCacheEnabled(true)
                .setReturnDataClassType(ReturnDataClassTypeEnum.list).setReturnClass(Item.class);
    }

    @Test
    public void objectAndPagedListResults() throws Exception {
        // The anonymous subclass adds a field n=3, which the route reads, so the third item comes
        // back.
        ItemsRequestModel one = new ItemsRequestModel(ApiConstants.SERVER_URL, "test/item", null) {
            int n = 3;
        };
        TaskModel task = run(true, 1, one, new RequestOptions().setReturnClass(Item.class), null);
        assertEquals("200", task.getResult());
        assertEquals("item3", ((Item) task.getReturnModel()).name);

        ItemsRequestModel all = new ItemsRequestModel(ApiConstants.SERVER_URL, "test/items", "all");
        all.count = 2;
        MemoryCache cache = new MemoryCache();
        // Page 3 with two items a page covers items five and six; only five exists, so one item
        // with n=5 arrives from the network, and that same list object is handed to saveCache.
        task = run(true, 3, all, listOptions(), cache);
        List<?> page3 = (List<?>) task.getReturnModel();
        assertEquals(1, page3.size());
        assertEquals(5, ((Item) page3.get(0)).n);
        assertEquals(TaskTypeEnum.getNet, task.getReturnInfo().getTaskType());
        assertSame(page3, cache.saved);
    }

    @Test
    public void non200ResultGivesCodeAndNoModel() throws Exception {
        MemoryCache cache = new MemoryCache();
        // kind=none takes the error branch: the task carries the route's code and message, no
        // model, and nothing is saved to the cache.
        TaskModel task = run(true, 1, new ItemsRequestModel(ApiConstants.SERVER_URL, "test/items", "none"),
                listOptions(), cache);
        assertEquals(ApiConstants.RESULT_TOKEN_ERROR, task.getResult());
        assertEquals("bad token", task.getMessage());
        assertNull(task.getReturnModel());
        assertNull(cache.saved);
    }

    /** HTTPS calls share one pool (two connections a host): error answers must give theirs back */
    @Test
    public void errorStatusesThroughTheSharedPoolReleaseTheirConnections() throws Exception {
        // The two error calls return null and must give back their connections; with two
        // connections a host, the third call depends on that.
        TaskModel task = new TaskModel(true, 1, null, new RequestOptions().setHttpMethod(HttpMethodEnum.HTTPS));
        String base = TestServer.start().getBaseUrl();
        assertNull(JsonFetcher.DEFAULT.get(base + "no/such/path", task));
        assertNull(JsonFetcher.DEFAULT.post(base + "no/such/path", new ArrayList<BasicNameValuePair>(), task));
        assertNotNull(JsonFetcher.DEFAULT.get(base + "test/item?n=1", task));
    }

    @Test
    public void cacheServesWhenServerIsDownOrRequestIsNotForced() throws Exception {
        // Binds port 0 to obtain a free port and then closes the socket, so nothing listens on the
        // port used below.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MemoryCache cache = new MemoryCache();
        cache.saved = new ArrayList<Item>();
        ItemsRequestModel down = new ItemsRequestModel("http://127.0.0.1:" + closedPort + "/", "test/items", "all");
        // Forced but unreachable, the request returns the preset cached list with task type
        // getCache.
        TaskModel task = run(true, 1, down, listOptions(), cache);
        assertSame(cache.saved, task.getReturnModel());
        assertEquals(TaskTypeEnum.getCache, task.getReturnInfo().getTaskType());

        ItemsRequestModel up = new ItemsRequestModel(ApiConstants.SERVER_URL, "test/items", "all");
        // Not forced and with auto refresh on, the first callback comes from the cache even though
        // the server is up, and the task is flagged as auto refresh.
        task = run(false, 1, up, listOptions().setAutoRefresh(true), cache);
        assertEquals(TaskTypeEnum.getCache, task.getReturnInfo().getTaskType());
        assertTrue(task.getIsAutoRefresh());
    }
}
