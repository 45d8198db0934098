package com.sina.sinaraider.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The articles each user has collected, per server: the article page's collect endpoint records
 * them, the collection endpoints list and delete them.
 */
public class CollectStore {
    private static final Map<ApiServer, CollectStore> STORES = new WeakHashMap<ApiServer, CollectStore>();

    /** one collected article, in the shape the app's collection list reads */
    public static class Collect {
        final String absId;
        final String abstitle;
        final long updateTime;

        Collect(String absId, String abstitle, long updateTime) {
            this.absId = absId;
            this.abstitle = abstitle;
            this.updateTime = updateTime;
        }
    }

    private final Map<String, Map<String, Collect>> byUser = new LinkedHashMap<String, Map<String, Collect>>();
    private long lastTime;

    public static synchronized CollectStore of(ApiServer server) {
        CollectStore store = STORES.get(server);
        if (store == null) {
            store = new CollectStore();
            STORES.put(server, store);
        }
        return store;
    }

    private Map<String, Collect> user(String guid) {
        Map<String, Collect> collects = byUser.get(guid);
        if (collects == null) {
            collects = new LinkedHashMap<String, Collect>();
            byUser.put(guid, collects);
        }
        return collects;
    }

    public synchronized void collect(String guid, String articleId, String title) {
        // strictly increasing times keep "newest first" exact for collects within one millisecond
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        user(guid).remove(articleId);
        user(guid).put(articleId, new Collect(articleId, title, lastTime));
    }

    public synchronized boolean isCollected(String guid, String articleId) {
        return user(guid).containsKey(articleId);
    }

    public synchronized void remove(String guid, String articleId) {
        user(guid).remove(articleId);
    }

    public synchronized void clear(String guid) {
        user(guid).clear();
    }

    /** the user's collects, newest first */
    public synchronized List<Collect> list(String guid) {
        List<Collect> list = new ArrayList<Collect>(user(guid).values());
        Collections.reverse(list);
        return list;
    }
}
