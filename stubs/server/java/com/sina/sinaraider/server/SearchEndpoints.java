package com.sina.sinaraider.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server's search API: matches the keyword in the titles of the games, strategy
 * articles and questions of the shared data (attention_games.json, articles.json, qa.json), narrowed to a game (gid) and to the kinds asked for (type: comma list of game, raider,
 * question; none means raider and question), each list paged by page/count.
 */
public class SearchEndpoints implements Endpoints {

    @Override
    public void register(ApiServer server) {
        server.route("search", request -> {
            String keyword = request.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                return Reply.fail("301", "keyword");
            }
            String type = request.param("type");
            if (type == null || type.isEmpty()) {
                type = "raider,question";
            }
            String gid = request.param("gid");
            Map<String, Object> result = new LinkedHashMap<>();
            if (type.contains("game")) {
                result.put("games", request.page(match(items(server, "games"), keyword, null)));
            }
            if (type.contains("raider")) {
                result.put("raiders", list(request.page(match(items(server, "raiders"), keyword, gid))));
            }
            if (type.contains("question")) {
                result.put("question", list(request.page(match(items(server, "questions"), keyword, gid))));
            }
            return Reply.ok(result);
        });
    }

    /** the searchable items of one kind as {absId, gameId, abstitle} */
    private static List<JsonObject> items(ApiServer server, String kind) {
        List<JsonObject> items = new ArrayList<>();
        if (kind.equals("raiders")) {
            for (JsonElement e : server.data("articles").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                items.add(item(o.get("absId"), o.get("gameId"), o.get("abstitle")));
            }
        } else if (kind.equals("questions")) {
            for (JsonElement e : server.data("qa").getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject o = e.getAsJsonObject();
                items.add(item(o.get("id"), o.get("gid"), o.get("title")));
            }
        } else {
            for (JsonElement e : server.data("attention_games").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                items.add(item(o.get("gameId"), o.get("gameId"), o.get("abstitle")));
            }
        }
        return items;
    }

    private static JsonObject item(JsonElement absId, JsonElement gameId, JsonElement title) {
        JsonObject item = new JsonObject();
        item.add("absId", absId);
        item.add("gameId", gameId);
        item.add("abstitle", title);
        return item;
    }

    private static Map<String, Object> list(List<JsonObject> items) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("count", items.size());
        list.put("resultList", items);
        return list;
    }

    private static List<JsonObject> match(List<JsonObject> items, String keyword, String gid) {
        List<JsonObject> found = new ArrayList<>();
        String key = keyword.trim().toLowerCase();
        for (JsonObject o : items) {
            boolean sameGame = gid == null || gid.isEmpty() || gid.equals(o.get("gameId").getAsString());
            if (sameGame && o.get("abstitle").getAsString().toLowerCase().contains(key)) {
                found.add(o);
            }
        }
        return found;
    }
}
