package com.sina.sinaraider.server;

/**
 * The endpoints of one area; each server gets fresh instances of the classes in ALL.
 */
public interface Endpoints {
    void register(ApiServer server);

    /** one line per area's endpoint class */
    Class<?>[] ALL = {
            VersionEndpoints.class,
            SearchEndpoints.class,
            AskEndpoints.class,
            QaEndpoints.class,
            ArticleEndpoints.class,
            CollectionEndpoints.class,
            CategoryEndpoints.class,
            AccountEndpoints.class,
            HomeEndpoints.class,
    };
}
