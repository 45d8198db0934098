package com.sina.sinaraider.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API backend (which can't be had): a JDK HttpServer on 127.0.0.1 that
 * answers the app's requests from the small data set in stubs/server/data and keeps what clients
 * post in memory. Start it with `main <port>` or, in tests, through TestServer.start().
 */
public class ApiServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final Map<String, JsonElement> data = new HashMap<String, JsonElement>();
    private final File dataDir = new File(System.getProperty("sinaraider.server.data", "stubs/server/data"));

    private ApiServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
        server.setExecutor(executor);
    }

    /** starts a server on the port (0 = a free port) with every area's endpoints */
    public static ApiServer start(int port) throws Exception {
        ApiServer apiServer = new ApiServer(port);
        for (Class<?> endpoints : Endpoints.ALL) {
            ((Endpoints) endpoints.getDeclaredConstructor().newInstance()).register(apiServer);
        }
        apiServer.server.start();
        return apiServer;
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in server at " + server.getBaseUrl());
    }

    /** "http://127.0.0.1:port/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** path relative to the base URL, e.g. "raider/detail" */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** the parsed stubs/server/data/&lt;name&gt;.json, read once */
    public synchronized JsonElement data(String name) {
        JsonElement element = data.get(name);
        if (element == null) {
            try {
                element = JsonParser.parseString(new String(file(name + ".json"), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("no data " + name, e);
            }
            data.put(name, element);
        }
        return element;
    }

    /** the object of the data array &lt;name&gt; whose key has the value, or null */
    public JsonObject find(String name, String key, String value) {
        for (JsonElement element : data(name).getAsJsonArray()) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** the bytes of a file under stubs/server/data, e.g. "images/r1.png" */
    public byte[] file(String path) throws IOException {
        return Files.readAllBytes(new File(dataDir, path).toPath());
    }

    private void serve(HttpExchange exchange) {
        Reply reply;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath().replaceFirst("^/+", ""));
            reply = route == null ? Reply.status(404) : route.handle(new Request(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }
}
