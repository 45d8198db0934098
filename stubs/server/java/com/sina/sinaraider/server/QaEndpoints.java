package com.sina.sinaraider.server;

import java.util.List;

/** shell: the qa area's QaEndpoints (question store) replaces it */
public class QaEndpoints implements Endpoints {
    private static int nextId = 5000;

    @Override
    public void register(ApiServer server) {
    }

    public static synchronized String addQuestion(String gameId, String title, String content,
                                                  String author, List<String> imageUrls) {
        return String.valueOf(nextId++);
    }

    public static synchronized String addAnswer(String questionId, String content, String author) {
        return String.valueOf(nextId++);
    }
}
