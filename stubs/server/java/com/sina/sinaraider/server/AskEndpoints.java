package com.sina.sinaraider.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server's ask and answer APIs: keeps each posted question or answer (text with
 * [!--IMG_n--] markers, game, and the uploaded images image0, image1, ...) in memory.
 */
public class AskEndpoints implements Endpoints {
    /** posted questions and answers, oldest first */
    public final List<Map<String, Object>> questions = new ArrayList<>();
    public final List<Map<String, Object>> answers = new ArrayList<>();

    @Override
    public void register(ApiServer server) {
        server.route("qa/ask", request -> post(request, questions, "q"));
        server.route("qa/answer/post", request -> {
            if (request.param("qid") == null) {
                return Reply.fail("301", "qid");
            }
            return post(request, answers, "a");
        });
    }

    private synchronized Reply post(Request request, List<Map<String, Object>> store, String prefix) {
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("301", "content");
        }
        List<byte[]> images = new ArrayList<>();
        for (int i = 0; request.file("image" + i) != null; i++) {
            images.add(request.file("image" + i));
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("absId", prefix + (store.size() + 1));
        post.put("abstitle", content.replaceAll("\\[!--IMG_\\d+--\\]", "").trim());
        post.put("content", content);
        post.put("gameId", request.param("gid"));
        post.put("gameTitle", request.param("gameTitle"));
        post.put("questionId", request.param("qid"));
        post.put("imageCount", images.size());
        post.put("time", System.currentTimeMillis());
        store.add(post);
        return Reply.ok(post);
    }
}
