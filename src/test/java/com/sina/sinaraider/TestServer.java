package com.sina.sinaraider;

import com.sina.sinaraider.server.ApiServer;

/**
 * Starts the API stand-in server once (per class loader) on a free port and points the app's
 * base URL setting (read once by ApiConstants) at it. Call TestServer.start() before the app's
 * first request.
 */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("sinaraider.api.base", server.getBaseUrl());
        }
        return server;
    }
}
