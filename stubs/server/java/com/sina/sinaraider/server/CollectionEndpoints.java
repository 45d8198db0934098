package com.sina.sinaraider.server;

/**
 * My collected strategies: the list (newest first, paged) and deleting by ids or all, over the
 * collects the article page records in CollectStore. Both check the user
 * (AccountEndpoints.signedIn).
 */
public class CollectionEndpoints implements Endpoints {
    @Override
    public void register(final ApiServer server) {
        server.route("collection/list", AccountEndpoints.signedIn(
                request -> Reply.ok(request.page(CollectStore.of(server).list(request.param("guid"))))));
        server.route("collection/delete", AccountEndpoints.signedIn(new Route() {
            @Override
            public Reply handle(Request request) {
                String guid = request.param("guid");
                CollectStore store = CollectStore.of(server);
                if (request.intParam("type", 1) == 2) {
                    store.clear(guid);
                } else if (request.param("ids") != null) {
                    for (String id : request.param("ids").split(",")) {
                        store.remove(guid, id);
                    }
                } else {
                    return Reply.fail("301", "缺少参数");
                }
                return Reply.ok(null);
            }
        }));
    }
}
