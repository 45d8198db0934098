package com.sina.sinaraider.server;

import com.google.gson.JsonObject;

/**
 * The game zone's mash-up (game info, banner, recommendations, shortcuts, strategy categories)
 * and the user's followed games.
 */
public class HomeEndpoints implements Endpoints {
    @Override
    public void register(final ApiServer server) {
        server.route("game/mashup", new Route() {
            @Override
            public Reply handle(Request request) {
                JsonObject game = server.find("mashup", "gameId", request.param("gameId"));
                return game != null ? Reply.ok(game) : Reply.fail("404", "no such game");
            }
        });
        server.route("game/attention/list", new Route() {
            @Override
            public Reply handle(Request request) {
                return Reply.ok(server.data("attention_games"));
            }
        });
    }
}
