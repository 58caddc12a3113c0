package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;

/**
 * Part of the stand-in of the app's server: the user centre's routes (/AppMy/*, the follow routes
 * and the post-collection routes). It keeps, by user id, what each user published (their
 * dynamics), whom they follow, the posts they collected, their dynamic and system messages (with
 * how many are unread) and their points. Other areas hand it what it can't see itself: posts
 * published ({@link #published}), a post's fields for collecting ({@link #postLookup}) and the
 * events that make dynamic messages ({@link #notify}).
 */
public final class UserRoutes {

    private static final String LOGIN_FIRST = "请先登录";
    private static final int PAGE = 10;

    /** A post's fields by its id, from the area that holds the posts (null: only dynamics here). */
    public IntFunction<Map<String, Object>> postLookup;
    /** Told the id of a dynamic its owner deleted. */
    public IntConsumer onDeleted;

    private final Map<Integer, List<Map<String, Object>>> dynamics = new HashMap<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> collections = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> dtMessages = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> systemMessages = new HashMap<>();
    private final Map<Integer, Integer> unreadDt = new HashMap<>();
    private final Map<Integer, Integer> unreadSystem = new HashMap<>();
    private final Map<Integer, Integer> points = new HashMap<>();
    private final Map<Integer, Set<Integer>> footprints = new HashMap<>();
    private int nextId = 1;
    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.user = this;
        s.post("/AppMy/user_personal", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "msg", LOGIN_FIRST);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pink", fans(u.id).size());
            data.put("follow", followed(u.id).size());
            data.put("footprint", footprints.getOrDefault(u.id, Set.of()).size());
            data.put("integral", points.getOrDefault(u.id, 0));
            data.put("collect", list(collections, u.id).size());
            data.put("uname", u.uname);
            data.put("autograph", u.sign);
            data.put("tupload", u.tupload);
            data.put("meberf", u.meberf);
            data.put("my_cover", u.cover);
            return Map.of("code", 0, "data", data);
        });
        s.get("/AppMy/my_index/page/{page}/time/{time}/token/{token}", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            return Map.of("data", page(dynamics(u.id), req.i("page", 0)));
        });
        s.post("/AppMy/message_del", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            int id = req.i("message_id", 0);
            if (!list(dynamics, u.id).removeIf(p -> id(p, "message_id") == id)) {
                return Map.of("code", "1", "error", "信息不存在");
            }
            if (onDeleted != null) onDeleted.accept(id);
            return Map.of("code", "0", "data", "删除成功");
        });
        s.post("/AppMy/others_centre", req -> {
            Users.User other = s.users.byId(req.i("user_id", 0));
            if (other == null) return Map.of("code", 1, "msg", "用户不存在");
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uname", other.uname);
            user.put("tupload", other.tupload);
            user.put("user_id", other.id);
            user.put("my_cover", other.cover);
            user.put("follow", followed(other.id).size());
            user.put("pink", fans(other.id).size());
            Map<String, Object> data = new LinkedHashMap<>();
            // UserSpaceActivity counts this list's pages from 1, the other lists from 0
            data.put("message_data", page(dynamics(other.id), req.i("page", 1) - 1));
            data.put("user_data", List.of(user));
            return Map.of("code", 0, "data", data);
        });
        s.get("/Follow/{followID}/{token}/{time}", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            return follows(u.id, req.i("followID", 0)) ? Map.of("code", "0", "data", "已关注") : Map.of("code", "0");
        });
        s.post("/followG.html", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            Users.User other = s.users.byId(req.i("followG", 0));
            if (other == null) return Map.of("code", "1", "error", "用户不存在");
            if (other == u) return Map.of("code", "1", "error", "不能关注自己");
            follow(u.id, other.id);
            return Map.of("code", "0", "data", "关注成功");
        });
        s.post("/Qfollowg", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            followed(u.id).remove(req.i("qfollowG", 0));
            return Map.of("code", "0", "data", "已取消关注");
        });
        s.post("/AppMy/my_attention", req -> people(req, true));
        s.post("/AppMy/attention_my", req -> people(req, false));
        s.post("/AppMy/My_collection", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            return Map.of("data", page(list(collections, u.id), req.i("page", 0)));
        });
        s.post("/AppMy/collection_del", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            int id = req.i("collection_id", 0);
            if (!list(collections, u.id).removeIf(c -> id(c, "collection_id") == id)) {
                return Map.of("code", "1", "error", "收藏不存在");
            }
            return Map.of("code", "0", "data", "删除成功");
        });
        s.get("/Collection/{CollectionID}/{token}/{time}", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            return collected(u.id, req.i("CollectionID", 0)) != null ? Map.of("code", "0", "data", "已收藏") : Map.of("code", "0");
        });
        s.post("/CollectionS", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            return collect(u.id, req.i("CollectionID", 0))
                    ? Map.of("code", "0", "data", "收藏成功") : Map.of("code", "1", "error", "信息不存在");
        });
        s.post("/CollectionQ", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            list(collections, u.id).remove(collected(u.id, req.i("CollectionQID", 0)));
            return Map.of("code", "0", "data", "已取消收藏");
        });
        s.post("/AppMy/system_count", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            return Map.of("data", Map.of("system_comment", unreadDt.getOrDefault(u.id, 0),
                    "system_inform", unreadSystem.getOrDefault(u.id, 0)));
        });
        s.post("/AppMy/system_comment", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            unreadDt.remove(u.id);
            return Map.of("data", page(list(dtMessages, u.id), req.i("page", 0)));
        });
        s.post("/AppMy/system_inform", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            unreadSystem.remove(u.id);
            return Map.of("data", page(list(systemMessages, u.id), req.i("page", 0)));
        });
        s.post("/AppMy/system_inform_del", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            int id = req.i("id", 0);
            if (!list(systemMessages, u.id).removeIf(m -> id(m, "id") == id)) {
                return Map.of("code", "1", "error", "消息不存在");
            }
            return Map.of("code", "0", "data", "删除成功");
        });
    }

    /** The user published a post: it leads their dynamics. Missing MyDtBean fields get their start values. */
    public synchronized Map<String, Object> published(int userId, Map<String, Object> post) {
        Map<String, Object> p = new LinkedHashMap<>(post);
        p.putIfAbsent("message_id", nextId++);
        p.putIfAbsent("classify_id", 4);
        p.putIfAbsent("type_me", "text");
        p.putIfAbsent("message_content", "");
        p.putIfAbsent("issue_time", now());
        p.putIfAbsent("url", List.of());
        p.putIfAbsent("label", "其他");
        for (String count : new String[]{"comment_count", "like_count", "trample", "examine_count"}) {
            p.putIfAbsent(count, 0);
        }
        Users.User owner = server.users.byId(userId);
        p.putIfAbsent("uname", owner == null ? "" : owner.uname);
        list(dynamics, userId).add(0, p);
        return p;
    }

    /** A dynamic message for the user, from another (DtMessageAdapter's info: 1-7 as it reads them, 8 a follow). */
    public synchronized void notify(int toUserId, Users.User from, int info, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info", info);
        m.put("user_name", from.uname);
        m.put("user_img", List.of(from.tupload));
        m.put("content", content);
        m.put("time", now());
        list(dtMessages, toUserId).add(0, m);
        unreadDt.merge(toUserId, 1, Integer::sum);
    }

    /** A system message for the user. */
    public synchronized void inform(int userId, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("content", content);
        m.put("time", now());
        list(systemMessages, userId).add(0, m);
        unreadSystem.merge(userId, 1, Integer::sum);
    }

    /** The user read this post (their footprints). */
    public synchronized void viewed(int userId, int messageId) {
        footprints.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(messageId);
    }

    /** The user's points (integral), as the app's point rules left them. */
    public synchronized void points(int userId, int integral) {
        points.put(userId, integral);
    }

    public synchronized int points(int userId) {
        return points.getOrDefault(userId, 0);
    }

    /** The user collects the post (once); false when no such post is known. */
    public synchronized boolean collect(int userId, int messageId) {
        if (collected(userId, messageId) != null) return true;
        Map<String, Object> post = post(messageId);
        if (post == null) return false;
        Map<String, Object> c = new LinkedHashMap<>(post);
        c.put("collection_id", nextId++);
        c.put("message_id", messageId);
        list(collections, userId).add(0, c);
        return true;
    }

    /** The user follows the other (a follow message tells the other, once). */
    public synchronized void follow(int userId, int otherId) {
        if (followed(userId).add(otherId)) notify(otherId, server.users.byId(userId), 8, "");
    }

    public synchronized boolean follows(int userId, int otherId) {
        return followed(userId).contains(otherId);
    }

    /** The user's dynamics, newest first. */
    public synchronized List<Map<String, Object>> dynamics(int userId) {
        return list(dynamics, userId);
    }

    /** The user's collected posts, newest first. */
    public synchronized List<Map<String, Object>> collections(int userId) {
        return list(collections, userId);
    }

    public synchronized List<Map<String, Object>> systemMessages(int userId) {
        return list(systemMessages, userId);
    }

    /** The ids of the users who follow this one. */
    public synchronized List<Integer> fans(int userId) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) out.add(e.getKey());
        }
        return out;
    }

    private Set<Integer> followed(int userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** My follows (mine = true) or fans, or another user's (uid): user_info says whether the viewer follows the row's user. */
    private Object people(Req req, boolean mine) {
        Users.User viewer = req.user();
        int of = req.i("uid", 0);
        if (of == 0) {
            if (viewer == null) return Map.of("msg", LOGIN_FIRST);
            of = viewer.id;
        }
        List<Integer> ids = mine ? new ArrayList<>(followed(of)) : fans(of);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : ids) {
            Users.User p = server.users.byId(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", p.id);
            row.put("uname", p.uname);
            row.put("tupload", p.tupload);
            row.put("user_info", viewer != null && follows(viewer.id, p.id) ? 1 : 0);
            rows.add(row);
        }
        return Map.of("data", page(rows, req.i("page", 0)));
    }

    private Map<String, Object> collected(int userId, int messageId) {
        for (Map<String, Object> c : list(collections, userId)) {
            if (id(c, "message_id") == messageId) return c;
        }
        return null;
    }

    private Map<String, Object> post(int messageId) {
        Map<String, Object> p = postLookup == null ? null : postLookup.apply(messageId);
        if (p != null) return p;
        for (List<Map<String, Object>> posts : dynamics.values()) {
            for (Map<String, Object> d : posts) {
                if (id(d, "message_id") == messageId) return d;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> list(Map<Integer, List<Map<String, Object>>> by, int userId) {
        return by.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static int id(Map<String, Object> row, String key) {
        return ((Number) row.get(key)).intValue();
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
