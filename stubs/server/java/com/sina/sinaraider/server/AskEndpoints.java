package com.sina.sinaraider.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ask part of the app's API: posting a question (title, content, game, images
 * as multipart files pic0..picN) or an answer (qid, content), stored through QaEndpoints so the
 * Q&A screens show them; the uploaded images (ask/image?id=); and the search the question editor
 * runs while typing: articles (data/articles.json) and questions (data/qa.json) of the game whose
 * title contains the keyword (or is contained in it).
 */
public class AskEndpoints implements Endpoints {
    private static final Map<String, byte[]> IMAGES = new LinkedHashMap<String, byte[]>();

    @Override
    public void register(final ApiServer server) {
        server.route("ask/question", new Route() {
            @Override
            public Reply handle(Request request) {
                String title = request.param("title");
                if (title == null || title.trim().length() == 0) {
                    return Reply.fail("301", "问题不能为空");
                }
                List<String> urls = new ArrayList<String>();
                for (int n = 0; request.file("pic" + n) != null; n++) {
                    urls.add(server.getBaseUrl() + "ask/image?id=" + keep(request.file("pic" + n)));
                }
                String id = QaEndpoints.addQuestion(request.param("gid"), title.trim(), text(request.param("content")),
                        author(request), urls);
                return Reply.ok(id);
            }
        });
        server.route("ask/answer", new Route() {
            @Override
            public Reply handle(Request request) {
                String content = text(request.param("content"));
                if (content.length() == 0) {
                    return Reply.fail("301", "回答不能为空");
                }
                String id = QaEndpoints.addAnswer(request.param("qid"), content, author(request));
                return id == null ? Reply.fail("404", "问题不存在") : Reply.ok(id);
            }
        });
        server.route("ask/image", new Route() {
            @Override
            public Reply handle(Request request) {
                synchronized (IMAGES) {
                    byte[] image = IMAGES.get(request.param("id"));
                    return image == null ? Reply.status(404) : Reply.bytes(image, "image/jpeg");
                }
            }
        });
        server.route("ask/search", new Route() {
            @Override
            public Reply handle(Request request) {
                String keyword = request.param("keyword");
                String gid = request.param("gid");
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("raiders", matches(server.data("articles").getAsJsonArray(), "absId", "gameId", "abstitle",
                        keyword, gid, request));
                result.put("question", matches(server.data("qa").getAsJsonObject().getAsJsonArray("questions"), "id",
                        "gid", "title", keyword, gid, request));
                return Reply.ok(result);
            }
        });
    }

    private static String keep(byte[] image) {
        synchronized (IMAGES) {
            String id = String.valueOf(IMAGES.size() + 1);
            IMAGES.put(id, image);
            return id;
        }
    }

    /** the posted content without its image markers */
    private static String text(String content) {
        return content == null ? "" : content.replaceAll("<!--IMG_\\d+-->", "").trim();
    }

    private static String author(Request request) {
        String author = request.param("author");
        return author == null || author.length() == 0 ? "游客" : author;
    }

    private static Map<String, Object> matches(JsonArray all, String idKey, String gidKey, String titleKey,
                                               String keyword, String gid, Request request) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            String title = o.get(titleKey).getAsString();
            if (keyword != null && keyword.length() > 0 && (title.toLowerCase().contains(keyword.toLowerCase())
                    || keyword.toLowerCase().contains(title.toLowerCase()))
                    && (gid == null || gid.equals(o.get(gidKey).getAsString()))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("absId", o.get(idKey).getAsString());
                item.put("abstitle", title);
                found.add(item);
            }
        }
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("count", found.size());
        list.put("resultList", request.page(found));
        return list;
    }
}
