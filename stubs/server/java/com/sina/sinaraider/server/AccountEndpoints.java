package com.sina.sinaraider.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users: the exchange of a platform login (protocol, openid, token) for the app's guid, gtoken
 * and deadline; the token check; the user's info; nickname update. Users are kept in memory per
 * guid. Other areas' endpoints check a request's guid/gtoken/deadline with checkUser or signedIn.
 */
public class AccountEndpoints implements Endpoints {
    /** a session lasts 30 days */
    static final long SESSION_SECONDS = 30L * 24 * 3600;

    static class User {
        String guid;
        String gtoken;
        String deadline;
        String nickname;
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<String, User>();
    private static final AtomicLong NEXT_GUID = new AtomicLong(1000000);
    private static final Map<String, String> GUIDS = new ConcurrentHashMap<String, String>();

    /**
     * null when the request's guid, gtoken and deadline name a signed-in user, else the failure
     * (lack of parameters, no such user, wrong token, session over)
     */
    public static Reply checkUser(Request request) {
        String guid = request.param("guid");
        String gtoken = request.param("gtoken");
        if (guid == null || gtoken == null || guid.isEmpty() || gtoken.isEmpty()) {
            return Reply.fail("301", "缺少参数");
        }
        User user = USERS.get(guid);
        if (user == null) {
            return Reply.fail("303", "用户不存在");
        }
        if (!gtoken.equals(user.gtoken)) {
            return Reply.fail("304", "登录信息错误，请重新登录");
        }
        if (Long.parseLong(user.deadline) * 1000 <= System.currentTimeMillis()) {
            return Reply.fail("305", "登录已过期，请重新登录");
        }
        return null;
    }

    /** the route behind checkUser: a request that fails the check gets the failure */
    public static Route signedIn(Route route) {
        return request -> {
            Reply denied = checkUser(request);
            return denied != null ? denied : route.handle(request);
        };
    }

    /** the stored nickname of a guid, or null */
    public static String nickname(String guid) {
        User user = guid == null ? null : USERS.get(guid);
        return user == null ? null : user.nickname;
    }

    @Override
    public void register(ApiServer server) {
        server.route("user/login", new Route() {
            @Override
            public Reply handle(Request request) {
                String protocol = request.param("protocol");
                String openid = request.param("openid");
                String token = request.param("token");
                if (protocol == null || openid == null || token == null || openid.isEmpty() || token.isEmpty()) {
                    return Reply.fail("301", "缺少参数");
                }
                String key = protocol + ":" + openid;
                String guid = GUIDS.get(key);
                if (guid == null) {
                    guid = String.valueOf(NEXT_GUID.incrementAndGet());
                    GUIDS.put(key, guid);
                }
                User user = USERS.get(guid);
                if (user == null) {
                    user = new User();
                    user.guid = guid;
                    String nickname = request.param("nickname");
                    user.nickname = nickname == null || nickname.isEmpty() ? "用户" + guid : nickname;
                    USERS.put(guid, user);
                }
                user.gtoken = UUID.randomUUID().toString().replace("-", "");
                user.deadline = String.valueOf(System.currentTimeMillis() / 1000 + SESSION_SECONDS);
                return Reply.ok(user);
            }
        });
        server.route("user/checktoken", signedIn(request -> Reply.ok(null)));
        server.route("user/info", signedIn(request -> Reply.ok(USERS.get(request.param("guid")))));
        server.route("user/update", signedIn(new Route() {
            @Override
            public Reply handle(Request request) {
                String nickname = request.param("nickname");
                if (request.intParam("type", 0) == 2) {
                    if (nickname == null || nickname.isEmpty()) {
                        return Reply.fail("301", "昵称不能为空");
                    }
                    USERS.get(request.param("guid")).nickname = nickname;
                }
                return Reply.ok(null);
            }
        }));
    }
}
