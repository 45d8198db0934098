package com.sina.sinaraider.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * An answer: the JSON envelope {"result","message","data"} or raw bytes.
 */
public class Reply {
    private static final Gson GSON = new Gson();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** result "200" with data (Gson-serialised) under the data key */
    public static Reply ok(Object data) {
        return envelope("200", "ok", data);
    }

    public static Reply fail(String result, String message) {
        return envelope(result, message, null);
    }

    /** raw bytes, e.g. a file or an image */
    public static Reply bytes(byte[] body, String contentType) {
        return new Reply(200, contentType, body);
    }

    /** an HTTP error status without an envelope */
    public static Reply status(int status) {
        return new Reply(status, "text/plain", new byte[0]);
    }

    private static Reply envelope(String result, String message, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("result", result);
        json.addProperty("message", message);
        json.add("data", GSON.toJsonTree(data));
        return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
