package com.sina.sinaraider.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the Q&A part of the app's API: a game's question list (hot, then latest, paged),
 * one question, its answers (hot, then latest, paged) and one answer, computed from
 * data/qa.json and from what clients post. The ask endpoint (search area) posts through
 * {@link #addQuestion} and {@link #addAnswer}.
 */
public class QaEndpoints implements Endpoints {
    public static final String QUESTION_LIST = "qa/list";
    public static final String QUESTION = "qa/question";
    public static final String ANSWER_LIST = "qa/answers";
    public static final String ANSWER = "qa/answer";

    /** Questions, newest first; each holds its answers, newest first. */
    private static final List<JsonObject> QUESTIONS = new ArrayList<JsonObject>();
    private static final Map<String, String> GAMES = new LinkedHashMap<String, String>();
    private static int nextId = 5000;
    private static String baseUrl;

    @Override
    public void register(ApiServer server) {
        load(server);
        server.route(QUESTION_LIST, new Route() {
            @Override
            public Reply handle(Request request) {
                return questionList(request);
            }
        });
        server.route(QUESTION, new Route() {
            @Override
            public Reply handle(Request request) {
                JsonObject q = findQuestion(request.param("id"));
                return q == null ? Reply.fail("404", "问题不存在") : Reply.ok(detail(q, q));
            }
        });
        server.route(ANSWER_LIST, new Route() {
            @Override
            public Reply handle(Request request) {
                return answerList(request);
            }
        });
        server.route(ANSWER, new Route() {
            @Override
            public Reply handle(Request request) {
                String id = request.param("id");
                synchronized (QaEndpoints.class) {
                    for (JsonObject q : QUESTIONS) {
                        for (JsonElement a : q.getAsJsonArray("answers")) {
                            if (a.getAsJsonObject().get("id").getAsString().equals(id)) {
                                return Reply.ok(detail(q, a.getAsJsonObject()));
                            }
                        }
                    }
                }
                return Reply.fail("404", "回答不存在");
            }
        });
    }

    private static synchronized void load(ApiServer server) {
        baseUrl = server.getBaseUrl();
        if (!QUESTIONS.isEmpty()) {
            return;
        }
        JsonObject data = server.data("qa").getAsJsonObject();
        for (Map.Entry<String, JsonElement> game : data.getAsJsonObject("games").entrySet()) {
            GAMES.put(game.getKey(), game.getValue().getAsString());
        }
        for (JsonElement q : data.getAsJsonArray("questions")) {
            QUESTIONS.add(q.getAsJsonObject());
        }
    }

    /** Adds a posted question in front of the list and returns its id. */
    public static synchronized String addQuestion(String gameId, String title, String content,
                                                  String author, List<String> imageUrls) {
        JsonObject q = new JsonObject();
        q.addProperty("id", String.valueOf(nextId++));
        q.addProperty("gid", gameId == null ? "" : gameId);
        q.addProperty("title", title);
        q.addProperty("content", content);
        q.addProperty("author", author);
        JsonArray images = new JsonArray();
        if (imageUrls != null) {
            for (String url : imageUrls) {
                images.add(url);
            }
        }
        q.add("images", images);
        q.add("answers", new JsonArray());
        QUESTIONS.add(0, q);
        return q.get("id").getAsString();
    }

    /** Adds a posted answer in front of a question's answers; returns its id, or null. */
    public static synchronized String addAnswer(String questionId, String content, String author) {
        JsonObject q = findQuestion(questionId);
        if (q == null) {
            return null;
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(nextId++));
        a.addProperty("content", content);
        a.addProperty("author", author);
        JsonArray answers = new JsonArray();
        answers.add(a);
        answers.addAll(q.getAsJsonArray("answers"));
        q.add("answers", answers);
        return a.get("id").getAsString();
    }

    private static synchronized Reply questionList(Request request) {
        String gid = request.param("gids");
        List<JsonObject> hot = new ArrayList<JsonObject>();
        List<JsonObject> latest = new ArrayList<JsonObject>();
        for (JsonObject q : QUESTIONS) {
            if (gid == null || gid.length() == 0 || gid.equals(str(q, "gid"))) {
                (isHot(q) ? hot : latest).add(q);
            }
        }
        return hotAndNew(request, hot, latest, q -> listItem(q));
    }

    private static synchronized Reply answerList(Request request) {
        JsonObject q = findQuestion(request.param("id"));
        if (q == null) {
            return Reply.fail("404", "问题不存在");
        }
        List<JsonObject> hot = new ArrayList<JsonObject>();
        List<JsonObject> latest = new ArrayList<JsonObject>();
        for (JsonElement e : q.getAsJsonArray("answers")) {
            (isHot(e.getAsJsonObject()) ? hot : latest).add(e.getAsJsonObject());
        }
        return hotAndNew(request, hot, latest, a -> answerItem(q, a));
    }

    /** hotList (on page 1 only) and the page of newList, each entry in the list item's shape */
    private static Reply hotAndNew(Request request, List<JsonObject> hot, List<JsonObject> latest,
                                   Function<JsonObject, Object> item) {
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        List<Object> hotItems = new ArrayList<Object>();
        if (request.intParam("page", 1) == 1) {
            for (JsonObject o : hot) {
                hotItems.add(item.apply(o));
            }
        }
        list.put("hotList", hotItems);
        List<Object> items = new ArrayList<Object>();
        for (JsonObject o : request.page(latest)) {
            items.add(item.apply(o));
        }
        list.put("newList", items);
        return Reply.ok(list);
    }

    private static JsonObject findQuestion(String id) {
        synchronized (QaEndpoints.class) {
            for (JsonObject q : QUESTIONS) {
                if (str(q, "id").equals(id)) {
                    return q;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> listItem(JsonObject q) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("absId", str(q, "id"));
        item.put("abstitle", str(q, "title"));
        item.put("answerCount", q.getAsJsonArray("answers").size());
        item.put("gameInfo", gameInfo(q));
        return item;
    }

    private static Map<String, Object> answerItem(JsonObject q, JsonObject a) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("absId", str(a, "id"));
        item.put("bindId", str(q, "id"));
        item.put("abstitle", str(q, "title"));
        item.put("content", str(a, "content"));
        item.put("author", str(a, "author"));
        return item;
    }

    /** A question (item == question) or one of its answers, in the detail shape. */
    private static Map<String, Object> detail(JsonObject q, JsonObject item) {
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("absId", str(item, "id"));
        detail.put("abstitle", str(q, "title"));
        detail.put("content", str(item, "content"));
        detail.put("author", str(item, "author"));
        detail.put("gameInfo", gameInfo(q));
        List<Object> images = new ArrayList<Object>();
        if (item == q && q.has("images")) {
            for (JsonElement e : q.getAsJsonArray("images")) {
                String url = e.getAsString();
                Map<String, Object> image = new LinkedHashMap<String, Object>();
                image.put("url", url.startsWith("http") ? url : baseUrl + url);
                images.add(image);
            }
        }
        Map<String, Object> attribute = new LinkedHashMap<String, Object>();
        attribute.put("images", images);
        detail.put("attribute", attribute);
        return detail;
    }

    private static Map<String, Object> gameInfo(JsonObject q) {
        Map<String, Object> game = new LinkedHashMap<String, Object>();
        game.put("absId", str(q, "gid"));
        game.put("abstitle", GAMES.get(str(q, "gid")));
        return game;
    }

    private static boolean isHot(JsonObject o) {
        return o.has("hot") && o.get("hot").getAsBoolean();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
