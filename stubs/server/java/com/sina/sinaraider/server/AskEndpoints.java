package com.sina.sinaraider.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app server's ask and answer APIs: a posted question (text with [!--IMG_n--] markers,
 * game, and the uploaded images image0, image1, ...) or answer (qid) is stored through QaEndpoints, so
 * the game's Q&A list and the question page show it; the uploaded images are served at qa/ask/image.
 */
public class AskEndpoints implements Endpoints {
    /** uploaded images; the id is the index */
    private static final List<byte[]> IMAGES = new ArrayList<>();

    @Override
    public void register(ApiServer server) {
        server.route("qa/ask", request -> {
            String content = text(request);
            if (content == null) {
                return Reply.fail("301", "content");
            }
            List<String> urls = new ArrayList<>();
            for (int i = 0; request.file("image" + i) != null; i++) {
                urls.add("qa/ask/image?id=" + keep(request.file("image" + i)));
            }
            return Reply.ok(QaEndpoints.addQuestion(request.param("gid"), content, content, "网友", urls));
        });
        server.route("qa/answer/post", request -> {
            String content = text(request);
            if (request.param("qid") == null || content == null) {
                return Reply.fail("301", "qid/content");
            }
            String id = QaEndpoints.addAnswer(request.param("qid"), content, "网友");
            return id == null ? Reply.fail("404", "问题不存在") : Reply.ok(id);
        });
        server.route("qa/ask/image", request -> {
            synchronized (IMAGES) {
                int id = request.intParam("id", -1);
                return id < 0 || id >= IMAGES.size() ? Reply.status(404) : Reply.bytes(IMAGES.get(id), "image/png");
            }
        });
    }

    /** the posted text without its image markers, or null when there is none */
    private static String text(Request request) {
        String content = request.param("content");
        content = content == null ? "" : content.replaceAll("\\[!--IMG_\\d+--\\]", "").trim();
        return content.isEmpty() && request.file("image0") == null ? null : content;
    }

    private static int keep(byte[] image) {
        synchronized (IMAGES) {
            IMAGES.add(image);
            return IMAGES.size() - 1;
        }
    }
}
