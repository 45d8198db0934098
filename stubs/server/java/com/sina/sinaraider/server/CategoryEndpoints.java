package com.sina.sinaraider.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A strategy category's articles: "raider/classify" pages the articles of one (sub-)category
 * (cid) of a game (gid), newest first, from data/classify.json.
 */
public class CategoryEndpoints implements Endpoints {
    @Override
    public void register(final ApiServer server) {
        server.route("raider/classify", new Route() {
            @Override
            public Reply handle(Request request) {
                String gid = request.param("gid");
                String cid = request.param("cid");
                if (cid == null) {
                    return Reply.fail("301", "缺少参数");
                }
                List<JsonObject> articles = new ArrayList<JsonObject>();
                JsonArray all = server.data("classify").getAsJsonArray();
                for (JsonElement element : all) {
                    JsonObject article = element.getAsJsonObject();
                    if (cid.equals(article.get("cid").getAsString())
                            && (gid == null || gid.equals(article.get("gid").getAsString()))) {
                        articles.add(article);
                    }
                }
                articles.sort((a, b) -> Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
                return Reply.ok(request.page(articles));
            }
        });
    }
}
