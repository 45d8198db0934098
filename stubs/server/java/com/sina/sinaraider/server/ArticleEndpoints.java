package com.sina.sinaraider.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's article API: detail (body HTML, images, related articles), image files,
 * comments (list and post), praise/tread/collect per user after AccountEndpoints.signedIn.
 * Data: data/articles.json, data/comments.json, data/images; posts are kept in memory.
 */
public class ArticleEndpoints implements Endpoints {
    private ApiServer server;
    /** 每篇文章：有用、鄙视的用户（收藏记在 CollectStore，收藏列表也读它） */
    private final Map<String, Set<String>> praised = new HashMap<>();
    private final Map<String, Set<String>> treaded = new HashMap<>();
    /** 客户端发表的评论 */
    private final Map<String, List<JsonObject>> posted = new HashMap<>();

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.route("raider/detail", this::detail);
        server.route("raider/image", request -> Reply.bytes(server.file("images/"
                + new File(request.param("name")).getName()), "image/png"));
        server.route("raider/praise", AccountEndpoints.signedIn(request -> toggle(request, praised, treaded)));
        server.route("raider/tread", AccountEndpoints.signedIn(request -> toggle(request, treaded, praised)));
        server.route("raider/collect", AccountEndpoints.signedIn(request -> collect(request, true)));
        server.route("raider/uncollect", AccountEndpoints.signedIn(request -> collect(request, false)));
        server.route("comment/list", this::comments);
        server.route("comment/post", this::postComment);
    }

    private JsonObject article(String id) {
        return server.find("articles", "absId", id);
    }

    private String imageUrl(String name) {
        return server.getBaseUrl() + "raider/image?name=" + name;
    }

    private JsonObject image(String name) {
        JsonObject image = new JsonObject();
        image.addProperty("url", imageUrl(name));
        return image;
    }

    private Reply detail(Request request) {
        JsonObject a = article(request.param("newsid"));
        if (a == null) {
            return Reply.fail("404", "文章不存在");
        }
        String id = a.get("absId").getAsString();
        String user = AccountEndpoints.checkUser(request) == null ? request.param("guid") : null;
        JsonObject d = new JsonObject();
        for (String key : new String[]{"absId", "abstitle", "source", "updateTime", "content", "shareContent"}) {
            d.add(key, a.get(key));
        }
        d.addProperty("shareUrl", server.getBaseUrl() + "raider/share?id=" + id);
        d.addProperty("praised", user != null && users(praised, id).contains(user));
        d.addProperty("treaded", user != null && users(treaded, id).contains(user));
        d.addProperty("collected", user != null && CollectStore.of(server).isCollected(user, id));
        d.addProperty("commentCount", commentList(id).size());
        JsonObject attribute = new JsonObject();
        JsonArray images = new JsonArray();
        for (JsonElement name : a.getAsJsonArray("images")) {
            images.add(image(name.getAsString()));
        }
        attribute.add("images", images);
        JsonArray groups = new JsonArray();
        for (JsonElement g : a.getAsJsonArray("imgGroup")) {
            JsonArray list = new JsonArray();
            for (JsonElement name : g.getAsJsonArray()) {
                list.add(image(name.getAsString()));
            }
            JsonObject group = new JsonObject();
            group.add("list", list);
            groups.add(group);
        }
        attribute.add("imgGroup", groups);
        JsonArray videos = new JsonArray();
        for (JsonElement v : a.getAsJsonArray("videos")) {
            JsonObject video = new JsonObject();
            video.addProperty("img_url", imageUrl(v.getAsJsonObject().get("img_url").getAsString()));
            video.add("url", v.getAsJsonObject().get("url"));
            videos.add(video);
        }
        attribute.add("videos", videos);
        d.add("attribute", attribute);
        // 相关阅读：同一游戏的其他文章
        JsonArray related = new JsonArray();
        for (JsonElement e : server.data("articles").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("gameId").equals(a.get("gameId")) && !o.get("absId").getAsString().equals(id)) {
                JsonObject item = new JsonObject();
                item.add("absId", o.get("absId"));
                item.add("abstitle", o.get("abstitle"));
                related.add(item);
            }
        }
        d.add("relateNews", related);
        return Reply.ok(d);
    }

    private static Set<String> users(Map<String, Set<String>> map, String id) {
        return map.computeIfAbsent(id, k -> new HashSet<>());
    }

    /** type=1 加上、0 取消；加上时清掉对立的状态（有用与鄙视互斥） */
    private synchronized Reply toggle(Request request, Map<String, Set<String>> own, Map<String, Set<String>> opposite) {
        String id = request.param("newsid");
        if (article(id) == null) {
            return Reply.fail("301", "");
        }
        String user = request.param("guid");
        if (request.intParam("type", 1) == 1) {
            users(own, id).add(user);
            users(opposite, id).remove(user);
        } else {
            users(own, id).remove(user);
        }
        return Reply.ok(null);
    }

    private Reply collect(Request request, boolean add) {
        JsonObject a = article(request.param("newsid"));
        if (a == null) {
            return Reply.fail("301", "文章不存在");
        }
        if (add) {
            CollectStore.of(server).collect(request.param("guid"), a.get("absId").getAsString(), a.get("abstitle").getAsString());
        } else {
            CollectStore.of(server).remove(request.param("guid"), a.get("absId").getAsString());
        }
        return Reply.ok(null);
    }

    private synchronized List<JsonObject> commentList(String id) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement data = server.data("comments").getAsJsonObject().get(id);
        if (data != null) {
            for (JsonElement e : data.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        list.addAll(posted.getOrDefault(id, new ArrayList<>()));
        return list;
    }

    /** 评论列表，最新的在前，按 page/count 分页 */
    private Reply comments(Request request) {
        List<JsonObject> all = commentList(request.param("absid"));
        Collections.reverse(all);
        return Reply.ok(request.page(all));
    }

    private synchronized Reply postComment(Request request) {
        String id = request.param("absid");
        String content = request.param("content");
        if (article(id) == null || content == null || content.trim().isEmpty()) {
            return Reply.fail("301", "评论内容不能为空");
        }
        String user = AccountEndpoints.checkUser(request) == null ? request.param("guid") : null;
        JsonObject c = new JsonObject();
        c.addProperty("id", "p" + System.nanoTime());
        c.addProperty("nickname", user == null ? "网友" : AccountEndpoints.nickname(user));
        c.addProperty("content", content.trim());
        c.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        posted.computeIfAbsent(id, k -> new ArrayList<>()).add(c);
        return Reply.ok(c);
    }
}
