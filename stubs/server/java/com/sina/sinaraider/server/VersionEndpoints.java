package com.sina.sinaraider.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Version check, the update package it points to, and the start-up status check.
 */
public class VersionEndpoints implements Endpoints {
    @Override
    public void register(final ApiServer server) {
        server.route("version/update", new Route() {
            @Override
            public Reply handle(Request request) {
                JsonObject version = server.data("version").getAsJsonObject().deepCopy();
                version.addProperty("url", server.getBaseUrl() + version.get("url").getAsString());
                return Reply.ok(version);
            }
        });
        server.route("version/apk", new Route() {
            @Override
            public Reply handle(Request request) {
                JsonObject version = server.data("version").getAsJsonObject();
                byte[] apk = ("stand-in update package " + version.get("version").getAsString())
                        .getBytes(StandardCharsets.UTF_8);
                return Reply.bytes(apk, "application/vnd.android.package-archive");
            }
        });
        server.route("status/check", new Route() {
            @Override
            public Reply handle(Request request) {
                return Reply.ok(server.data("status"));
            }
        });
    }
}
