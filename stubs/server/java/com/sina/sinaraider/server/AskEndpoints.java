package com.sina.sinaraider.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server's ask and answer APIs: a posted question (text with [!--IMG_n--] markers,
 * game, uploaded images image0, image1, ...) or answer goes into the Q&A store of QaEndpoints, so the
 * lists and pages show it; the uploaded images are served at qa/upload?name=...
 */
public class AskEndpoints implements Endpoints {
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    @Override
    public void register(ApiServer server) {
        server.route("qa/upload", request -> {
            byte[] image = UPLOADS.get(String.valueOf(request.param("name")));
            return image == null ? Reply.status(404) : Reply.bytes(image, "image/jpeg");
        });
        server.route("qa/ask", request -> {
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("301", "content");
            }
            List<String> images = new ArrayList<>();
            for (int i = 0; request.file("image" + i) != null; i++) {
                String name = UPLOADS.size() + ".jpeg";
                UPLOADS.put(name, request.file("image" + i));
                images.add("qa/upload?name=" + name);
            }
            String title = content.replaceAll("\\[!--IMG_\\d+--\\]", "").trim();
            return Reply.ok(QaEndpoints.addQuestion(request.param("gid"), title, "", "网友", images));
        });
        server.route("qa/answer/post", request -> {
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("301", "content");
            }
            String id = QaEndpoints.addAnswer(request.param("qid"), content, "网友");
            return id == null ? Reply.fail("404", "问题不存在") : Reply.ok(id);
        });
    }
}
